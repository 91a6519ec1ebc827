/*
 * Renders home screen shortcut items, each with a localized title and an icon taken from the
 * item's image ID. Binding reads the "lang" preference from the SharedPreferences captured at
 * construction. Any value other than "H", including a missing one, shows the English title. The
 * icon goes through Glide with the launcher icon as its error image.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.gardabex.sahayak.v4.model.HomeUIItemsModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeSubItemsAdapterV4 extends RecyclerView.Adapter<HomeSubItemsAdapterV4.MyViewHolder> {

    /**
     * Held by reference; getItemCount reads its live size, so changes need an adapter
     * notification.
     */
    private final List<HomeUIItemsModel> itemsModelList;
    private final Context context;
    private final SharedPreferences preferences;

    /**
     * The context is kept for Glide.with, which scopes image requests to it; an Activity context
     * ties loads to that activity's lifecycle.
     */
    public HomeSubItemsAdapterV4(Context mContext, List<HomeUIItemsModel> dataList) {
        this.itemsModelList = dataList;
        this.context = mContext;
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView v3nameUIItem;
        ImageView v3imageUIItem;
        private LinearLayout mainLyForColor;

        public MyViewHolder(View view) {
            super(view);
            v3nameUIItem = view.findViewById(R.id.v3nameUIItem);
            v3imageUIItem = view.findViewById(R.id.v3imageUIItem);
            mainLyForColor = view.findViewById(R.id.mainLyForColor);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_recycler_ui_s, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {
        final HomeUIItemsModel widgetItemsList = itemsModelList.get(position);
        // The test is negated: English is the default, and only an exact "H" switches to the Hindi
        // title.
        if (!preferences.getString("lang", "").equals("H"))
            holder.v3nameUIItem.setText(widgetItemsList.getTitleNameEng());
        else
            holder.v3nameUIItem.setText(widgetItemsList.getTitleNameHindi());

        // Integer.valueOf gives Glide an Integer, which its load overload treats as an Android
        // resource ID rather than a URL. A failed load shows the launcher icon.
        Glide.with(context)
                .load(Integer.valueOf(widgetItemsList.getImageID()))
                .error(R.mipmap.ic_launcher)
                .into(holder.v3imageUIItem);
    }

    @Override public int getItemCount() {
        return itemsModelList.size();
    }
}
