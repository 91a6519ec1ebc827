/*
 * Binds generic items, each with a string title and an image resource ID, into rows of a general
 * list layout. The list is held by reference and read live on each count and bind. Rows are
 * inflated from the parent's context.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.v4.model.GeneralModelClass;

import java.util.List;

public class RecycleAdapterGeneralV4 extends RecyclerView.Adapter<RecycleAdapterGeneralV4.MyViewHolder> {
    private final List<GeneralModelClass> dataList;
    Context context;

    public RecycleAdapterGeneralV4(Context context, List<GeneralModelClass> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecycleAdapterGeneralV4.MyViewHolder holder, int position) {
        // The position comes from RecyclerView and stays within the list's current size as long as
        // changes were notified.
        GeneralModelClass gmc = dataList.get(position);
        holder.title.setText(gmc.getTitle());
        // getImage must return a drawable resource ID. setImageResource decodes it synchronously
        // on the UI thread, unlike the Glide loads used by other adapters.
        holder.image.setImageResource(gmc.getImage());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from parent's context gives the row the RecyclerView's theme; attachToRoot is
        // false so RecyclerView attaches it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_list_v3, parent, false);
        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, update;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.v3image);
            title = view.findViewById(R.id.v3title);
            update = view.findViewById(R.id.v3update);
        }
    }
}
