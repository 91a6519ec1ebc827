/*
 * Shows proactive service sub-menu entries as image tiles with a name, using
 * v4_item_home_proactive_grid. onCreateViewHolder inflates each tile and caches its views in the
 * holder. onBindViewHolder then sets the name and starts the image load for each position. The
 * list is held by reference, and the shared "lang" preference decides how the name is rendered.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.MainMenuAPIModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeApiProActiveAdapter extends RecyclerView.Adapter<HomeApiProActiveAdapter.MyViewHolder> {

    /**
     * Held by reference, so the item count and the bound rows follow whatever the caller's list
     * holds when RecyclerView asks.
     */
    private final List<MainMenuAPIModel.OSub> dataList;
    private final SharedPreferences preferences;
    private final Context context;

    public HomeApiProActiveAdapter(Context context, List<MainMenuAPIModel.OSub> dataList) {
        this.dataList = dataList;
        this.context = context;
        // The preferences object is kept, but the "lang" value is read again at each bind.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainView;
        AppCompatImageView image;
        AppCompatTextView name;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainViewV4);
            image = view.findViewById(R.id.imageAdV4);
            name = view.findViewById(R.id.nameV4);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, final int position) {

        final MainMenuAPIModel.OSub data = dataList.get(position);

        // Both branches show the same getSub_Menu text. "H" parses it as HTML, while any other
        // value, including the "" default for a missing key, sets it as plain text, so "&amp;"
        // renders only under "H".
        if (preferences.getString("lang", "").equals("H"))
            holder.name.setText(Html.fromHtml(data.getSub_Menu()));
        else
            holder.name.setText(data.getSub_Menu());

        // Only a non-null URL starts a Glide load, and a failed load puts gray_rect in the image
        // view.
        if (data.getImgUrl() != null) {
            Glide.with(context)
                    .load(data.getImgUrl())
                    .error(R.drawable.gray_rect)
                    .into(holder.image);
        }

    }

    @Override
    public @NonNull
    MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the tile itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v4_item_home_proactive_grid, parent, false);
        return new MyViewHolder(itemView);
    }

}
