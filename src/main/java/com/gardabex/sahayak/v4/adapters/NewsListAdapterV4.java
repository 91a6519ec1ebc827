/*
 * Lists news entries by title. Every row shows the same date string given to the constructor, not
 * a date from the entry. Rows are inflated with the stored context, and the list is read live on
 * each count and bind.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.v4.thirdparty.news.DPRONewsListModel;

import java.util.ArrayList;

public class NewsListAdapterV4 extends RecyclerView.Adapter<NewsListAdapterV4.NewsViewHolder> {
    /**
     * Held by reference; additions or removals need a notify call before RecyclerView sees them.
     */
    private final ArrayList<DPRONewsListModel.DataEntity> newsList;
    private final Context context;
    private final String mDate;

    public NewsListAdapterV4(Context context, ArrayList<DPRONewsListModel.DataEntity> newsList, String mDate) {
        this.context = context;
        this.newsList = newsList;
        this.mDate = mDate;
    }


    @Override public int getItemCount() {
        return newsList.size();
    }

    @Override public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        final DPRONewsListModel.DataEntity newsEntity = newsList.get(position);

        // The date is shared by all rows, so changing it means building a new adapter. A null
        // mDate prints "Date : null", because string concatenation turns null into that text.
        holder.newsDateTime.setText("Date : " + mDate);

        holder.newsTitle.setText(newsEntity.getTitle());
    }

    @NonNull @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so theme attributes
        // resolve against that context. attachToRoot is false, leaving attachment to RecyclerView.
        View v = LayoutInflater
                .from(context)
                .inflate(R.layout.news_items_v3, parent, false);

        return new NewsViewHolder(v);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        private final TextView newsTitle, newsDateTime;
        private final CardView mainLyCard;


        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            newsTitle = itemView.findViewById(R.id.v3textNewstitle);
            newsDateTime = itemView.findViewById(R.id.v3textNewsdateTime);
            mainLyCard = itemView.findViewById(R.id.v3mainLyCard);
        }
    }
}
