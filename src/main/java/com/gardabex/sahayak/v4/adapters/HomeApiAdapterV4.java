/*
 * Binds the home screen's service entries into grid tiles, each with a name and a remote image,
 * using the same item_home_color_grid layout and holder shape as AllServicesAdapterV4. The list is
 * held by reference and sized straight from it. onCreateViewHolder inflates a tile, and
 * onBindViewHolder sets its text and starts its image load for each position.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.HomeApiDataModelV4;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeApiAdapterV4 extends RecyclerView.Adapter<HomeApiAdapterV4.MyViewHolder> {

    /**
     * Stored by reference, so the item count and the bound rows follow whatever the caller's list
     * holds at each call.
     */
    private final List<HomeApiDataModelV4.OserviceEntity> dataList;

    private final SharedPreferences preferences;
    private final Context context;

    public HomeApiAdapterV4(Context context, List<HomeApiDataModelV4.OserviceEntity> dataList) {
        this.dataList = dataList;
        this.context = context;
        // The preferences object is kept here, and the "lang" value is read again at each bind.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainView;
        ImageView image;
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            image = view.findViewById(R.id.imageAd);
            name = view.findViewById(R.id.name);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, final int position) {

        final HomeApiDataModelV4.OserviceEntity data = dataList.get(position);

        // Only "H" selects the Hindi name, which is set as plain text. Any other value, including
        // the "" default for a missing key, parses the English name as HTML, so entities such as
        // "&amp;" render as "&".
        if (preferences.getString("lang", "").equals("H"))
            holder.name.setText(data.getServiceHindi());
        else
            holder.name.setText(Html.fromHtml(data.getService()));


        // Only a non-null URL starts a Glide load, and a failed load shows the gray_rect drawable
        // instead.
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
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // gives it layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_color_grid, parent, false);
        return new MyViewHolder(itemView);
    }
}
