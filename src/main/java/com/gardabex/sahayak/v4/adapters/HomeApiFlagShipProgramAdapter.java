/*
 * Shows flagship programme sub-menu entries as image tiles with a name. It uses the
 * v4_item_home_proactive_grid layout and the same binding as HomeApiProActiveAdapter.
 * onCreateViewHolder inflates a tile, and onBindViewHolder sets the text and starts an image load
 * for each position. The list is held by reference and sized straight from it.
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

public class HomeApiFlagShipProgramAdapter extends RecyclerView.Adapter<HomeApiFlagShipProgramAdapter.MyViewHolder> {

    /**
     * Stored by reference, not copied, so the item count and the rows follow the caller's list at
     * each call.
     */
    private final List<MainMenuAPIModel.OSub> dataList;

    private final SharedPreferences preferences;
    private final Context context;

    public HomeApiFlagShipProgramAdapter(Context context, List<MainMenuAPIModel.OSub> dataList) {
        this.dataList = dataList;
        this.context = context;
        // The preferences object is fetched once, and the "lang" value is read on every bind.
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

        // Both branches read the same getSub_Menu text. Only "H" parses it as HTML. Any other
        // value, including the "" default, sets it as plain text, so an entity such as "&amp;"
        // shows literally there.
        if (preferences.getString("lang", "").equals("H"))
            holder.name.setText(Html.fromHtml(data.getSub_Menu()));
        else
            holder.name.setText(data.getSub_Menu());

        // Only a non-null URL starts a Glide load, and a failed load shows the gray_rect drawable.
        if (data.getImgUrl() != null) {
            Glide.with(context)
                    .load(data.getImgUrl())
                    .error(R.drawable.gray_rect)
                    .into(holder.image);
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the tile itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_item_home_proactive_grid, parent, false);
        return new MyViewHolder(itemView);
    }
}
