/*
 * Lists downloadable items, each with a title, an image and an action label whose text follows the
 * chosen language. The list is held by reference and sized straight from it. onCreateViewHolder
 * inflates item_download_list, and onBindViewHolder fills the cached views for each position. The
 * title and the action label switch together on the shared "lang" preference.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.DownloadModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DownloadAdapterV4 extends RecyclerView.Adapter<DownloadAdapterV4.MyViewHolder> {

    /**
     * Stored by reference, not copied, so the count and the bound rows reflect the caller's list
     * at each call.
     */
    private final List<DownloadModel.DataEntity> dataList;

    private final SharedPreferences preferences;
    private final Context context;


    public DownloadAdapterV4(Context context, List<DownloadModel.DataEntity> dataList) {
        this.dataList = dataList;
        this.context = context;
        // The preferences object is fetched once, and the "lang" value is read on each bind.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image;
        TextView installClick;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            installClick = view.findViewById(R.id.installClick);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, final int position) {

        final DownloadModel.DataEntity data = dataList.get(position);

        // One check drives both texts, so a row never mixes languages. "H" picks the Hindi title
        // as plain text and the ad_view_hi string. Any other value, including the "" default, uses
        // the English title parsed as HTML and the ad_view string.
        if (preferences.getString("lang", "").equals("H")) {
            holder.title.setText(data.getHinTitle());
            holder.installClick.setText(context.getString(R.string.ad_view_hi));
        } else {
            holder.title.setText(Html.fromHtml(data.getEngTitle()));
            holder.installClick.setText(context.getString(R.string.ad_view));
        }

        // Only a non-null URL starts a Glide load, and a failed load shows the gray_rect drawable.
        if (data.getImageUrl() != null) {
            Glide.with(context)
                    .load(data.getImageUrl())
                    .error(R.drawable.gray_rect)
                    .into(holder.image);
        }

    }

    @Override
    public @NonNull
    MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_list, parent, false);
        return new MyViewHolder(itemView);
    }
}
