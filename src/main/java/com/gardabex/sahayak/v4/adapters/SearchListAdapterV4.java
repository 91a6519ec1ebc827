/*
 * Shows service search results. Each row is either an image loaded through Glide or, when there is
 * no usable image URL, a coloured card holding the first letter of the service name. Every path
 * through binding sets both the image and the card to VISIBLE or GONE, so a recycled row does not
 * keep the other mode's visibility. The "lang" preference is read on each bind: "H" sets the name
 * as plain text, and any other value parses it as HTML.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.MainSearchModelV3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchListAdapterV4 extends RecyclerView.Adapter<SearchListAdapterV4.MyViewHolder> {
    private final List<MainSearchModelV3.DataEntity> serviceDataList;
    private final Context mContext;
    /**
     * Taken once from JanSahayak.getInstance() at construction; each bind reads the current "lang"
     * value from it.
     */
    private final SharedPreferences preferences;

    public SearchListAdapterV4(Context mContext, List<MainSearchModelV3.DataEntity> serviceDataList) {
        this.serviceDataList = serviceDataList;
        this.mContext = mContext;
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainView;
        ImageView imageService;
        TextView dataServiceName, cardTextMainSer;
        CardView cardOuterService;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            cardOuterService = view.findViewById(R.id.cardOuterService);
            imageService = view.findViewById(R.id.imageService);
            dataServiceName = view.findViewById(R.id.dataServiceName);
            cardTextMainSer = view.findViewById(R.id.cardTextMainSer);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v3_search_adapter_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {
        final MainSearchModelV3.DataEntity data = serviceDataList.get(position);
        //service_name
        if (preferences.getString("lang", "").equals("H"))
            holder.dataServiceName.setText(data.getServicename());
        else
            holder.dataServiceName.setText(Html.fromHtml(data.getServicename()));
        // A non-null URL first switches the row to image mode; the inner else reverses that when
        // the URL lacks a known extension.
        if (data.getImgUrl() != null) {
            holder.imageService.setVisibility(View.VISIBLE);
            holder.cardOuterService.setVisibility(View.GONE);
            // A substring test, so an extension anywhere in the URL, such as before a query
            // string, counts. Glide's default caching applies, and a failed load shows the logo.
            if (data.getImgUrl().contains(".png") || data.getImgUrl().contains(".jpeg") || data.getImgUrl().contains(".jpg")) {
                Glide.with(mContext)
                        .load(data.getImgUrl())
                        .error(R.drawable.jan_sahay_logo)
                        .into(holder.imageService);

            } else {

                // The image view is hidden before the card is filled, so the row shows only the
                // letter badge.
                holder.cardOuterService.setVisibility(View.VISIBLE);
                holder.imageService.setVisibility(View.GONE);
                // The raw name is used, not the HTML-parsed one, so a name starting with "<b>"
                // shows "<". An empty name throws StringIndexOutOfBoundsException.
                holder.cardTextMainSer.setText(data.getServicename().charAt(0) + "");
                holder.cardOuterService.setCardBackgroundColor(mContext.getColor(R.color.colorAccent));
            }

        } else {
            // A null URL takes the same letter-card path as an unrecognised one, with the same
            // non-empty name requirement.
            holder.cardOuterService.setVisibility(View.VISIBLE);
            holder.imageService.setVisibility(View.GONE);
            holder.cardTextMainSer.setText(data.getServicename().charAt(0) + "");
            holder.cardOuterService.setCardBackgroundColor(mContext.getColor(R.color.colorAccent));

        }
    }


    @Override public int getItemCount() {
        return serviceDataList.size();
    }
}
