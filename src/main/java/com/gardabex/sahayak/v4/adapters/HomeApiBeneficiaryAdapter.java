/*
 * Shows the home screen's category grid, ending with a "view all" tile. Each row from
 * v4_item_home_beneficiary_grid holds both a category view and the view-all view. onBindViewHolder
 * shows exactly one of them depending on position, so the last list element only reserves the slot
 * for the tile and its own data is not displayed. Category names follow the shared "lang"
 * preference, and images load through Glide.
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

public class HomeApiBeneficiaryAdapter extends RecyclerView.Adapter<HomeApiBeneficiaryAdapter.MyViewHolder> {

    /**
     * The item count is the full list size, tile included. For example, a list of 5 shows 4
     * category tiles followed by the view-all tile.
     */
    private final List<MainMenuAPIModel.OCategory> dataList;
    private final SharedPreferences preferences;
    private final Context context;

    public HomeApiBeneficiaryAdapter(Context context, List<MainMenuAPIModel.OCategory> dataList) {
        this.dataList = dataList;
        this.context = context;
        // The preferences object is fetched once, but the "lang" value is read at every bind.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainView;
        LinearLayout fullViewV4;
        AppCompatImageView image;
        AppCompatTextView name;
        LinearLayout beniV4;

        public MyViewHolder(View view) {
            super(view);

            mainView = view.findViewById(R.id.mainViewV4);
            fullViewV4 = view.findViewById(R.id.fullViewV4);
            image = view.findViewById(R.id.imageAdV4);
            name = view.findViewById(R.id.nameV4);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final HomeApiBeneficiaryAdapter.MyViewHolder holder, final int position) {

        final MainMenuAPIModel.OCategory data = dataList.get(position);

        // The last item shows the "view all" entry instead of a category
        if (position == dataList.size() - 1) {
            // Both branches set both visibilities because a recycled holder may last have shown
            // the other view. A one-element list shows only the view-all tile.
            holder.fullViewV4.setVisibility(View.VISIBLE);
            holder.mainView.setVisibility(View.GONE);
        } else {
            holder.fullViewV4.setVisibility(View.GONE);
            holder.mainView.setVisibility(View.VISIBLE);

            // Here the Hindi name is parsed as HTML and the English name is set as plain text, the
            // reverse of AllServicesAdapterV4. Only the exact value "H" selects Hindi.
            if (preferences.getString("lang", "").equals("H"))
                holder.name.setText(Html.fromHtml(data.getCategory_hindi()));
            else
                holder.name.setText(data.getCategory());


            // A null URL starts no load and clears the picture a recycled row may still show. A
            // failed load shows gray_rect.
            if (data.getImgUrl() != null) {
                Glide.with(context)
                        .load(data.getImgUrl())
                        .error(R.drawable.gray_rect)
                        .into(holder.image);
            } else {
                Glide.with(context).clear(holder.image);
            }
        }

    }

    @Override
    public @NonNull
    HomeApiBeneficiaryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v4_item_home_beneficiary_grid, parent, false);
        return new HomeApiBeneficiaryAdapter.MyViewHolder(itemView);
    }

}
