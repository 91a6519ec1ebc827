/*
 * Supplies a RecyclerView with one row per event entity from the list given to the constructor.
 * Each row is inflated from the programs layout, and its holder looks up the image, container and
 * text views once. The item count follows the list's size whenever RecyclerView asks, so the
 * caller owns the list and must notify the adapter after changing it.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.HomeScreenDataModelV3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeEventsAdapterV4 extends RecyclerView.Adapter<HomeEventsAdapterV4.MyViewHolder> {

    /**
     * Held by reference, not copied, and must be non-null because getItemCount reads its size
     * directly.
     */
    private final List<HomeScreenDataModelV3.OEventsEntity> eventDataList;

    public HomeEventsAdapterV4(Context mContext, List<HomeScreenDataModelV3.OEventsEntity> eventDataList) {
        this.eventDataList = eventDataList;
        JanSahayak.getInstance().getPreferences();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView adProImage;
        LinearLayout mainView;
        TextView textHomeService;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            adProImage = view.findViewById(R.id.adProImage);
            mainView = view.findViewById(R.id.mainCardViewEvent);
            textHomeService = view.findViewById(R.id.textHomeService);
        }
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing parent still
     * lets the row root's layout params resolve against the RecyclerView.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_programs, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Reads the entity at the given position; RecyclerView only passes positions from 0 to
     * getItemCount() minus one, and any other value makes List.get throw.
     */
    @Override public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {

        final HomeScreenDataModelV3.OEventsEntity eventsEntity = eventDataList.get(position);
    }


    @Override public int getItemCount() {
        return eventDataList.size();
    }
}
