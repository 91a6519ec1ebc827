/*
 * Shows service categories as rows with an icon and a name. Each bind picks the Hindi or the
 * HTML-parsed default name from the stored "lang" preference. It then loads the category image
 * through Glide, or the app logo drawable when the URL does not contain a jpeg, png or jpg
 * extension. The SharedPreferences object is fetched once in the constructor from
 * JanSahayak.getInstance(), and each bind reads its current stored value.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.HomeScreenDataModelV3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeServicesAdapterV4 extends RecyclerView.Adapter<HomeServicesAdapterV4.MyViewHolder> {

    private final List<HomeScreenDataModelV3.OCategoryEntity> serviceDataList;
    private final Context mContext;
    /**
     * Captured once at construction; each bind reads the value stored at that moment, so a
     * language change shows as rows are rebound.
     */
    private final SharedPreferences preferences;

    public HomeServicesAdapterV4(Context mContext, List<HomeScreenDataModelV3.OCategoryEntity> serviceDataList) {
        this.serviceDataList = serviceDataList;
        this.mContext = mContext;
        preferences = JanSahayak.getInstance().getPreferences();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainView;
        ImageView image;
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.v3mainView);
            image = view.findViewById(R.id.v3imageAd);
            name = view.findViewById(R.id.v3name);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_cat_v4, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {
        final HomeScreenDataModelV3.OCategoryEntity data = serviceDataList.get(position);
        // Only an exact "H" selects Hindi, and a missing key yields the empty string, which falls
        // to the default branch. The default name goes through Html.fromHtml, so tags and entities
        // render as styled text, while the Hindi name is set as plain text.
        if (preferences.getString("lang", "").equals("H"))
            holder.name.setText(data.getCategoryHindi());
        else
            holder.name.setText(Html.fromHtml(data.getCategory()));

        // With a null URL neither Glide call runs, so a recycled holder keeps the image its
        // previous bind set.
        if (data.getImgurl() != null) {
            // A substring test anywhere in the URL, so "a.png?w=2" counts as an image while a URL
            // with no such extension goes to the logo branch.
            if (data.getImgurl().contains(".jpeg") || data.getImgurl().contains(".png") || data.getImgurl().contains(".jpg")) {
                // Disk and memory caching are both off, so every bind loads the image from its
                // source again; a failed load shows the logo.
                Glide.with(mContext)
                        .load(data.getImgurl())
                        .error(R.drawable.jan_sahay_logo)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.image);

            } else {
                Glide.with(mContext)
                        .load(R.drawable.jan_sahay_logo)
                        .into(holder.image);
            }
        }
    }


    @Override public int getItemCount() {
        return serviceDataList.size();
    }
}
