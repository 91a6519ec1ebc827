/*
 * Binds a list of service entries into grid tiles, each with a name and a remote image. The list
 * is held by reference and sized straight from it. onCreateViewHolder inflates
 * item_home_color_grid once per recycled view, and onBindViewHolder fills that view for each
 * position. The text language is chosen on every bind from the shared "lang" preference.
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
import com.gardabex.sahayak.v4.model.AllServiceApiDataModelV4;

import java.util.List;

public class AllServicesAdapterV4 extends RecyclerView.Adapter<AllServicesAdapterV4.MyViewHolder> {

    /**
     * Stored by reference, not copied, so getItemCount and every bind follow whatever the caller's
     * list holds when RecyclerView asks.
     */
    private final List<AllServiceApiDataModelV4.DataEntity> dataList;

    private final SharedPreferences preferences;
    Context context;

    public AllServicesAdapterV4(Context context, List<AllServiceApiDataModelV4.DataEntity> dataList) {
        this.dataList = dataList;
        this.context = context;
        // The shared preferences object is fetched once here, but the "lang" value is read again
        // on every bind.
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
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final AllServiceApiDataModelV4.DataEntity data = dataList.get(position);

        // Only the exact value "H" picks Hindi, which is set as plain text. A missing key defaults
        // to "", so it falls to the English name, which is parsed as HTML; for example "&amp;"
        // renders as "&".
        if (preferences.getString("lang", "").equals("H"))
            holder.name.setText(data.getServiceHindi());
        else
            holder.name.setText(Html.fromHtml(data.getService()));


        // Only a non-null URL starts a Glide load, and a failed load puts the gray_rect drawable
        // in the image view.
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
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_color_grid, parent, false);
        return new MyViewHolder(itemView);
    }
}
