/*
 * Shows departments on the home screen as letter badges with names, ending with a "view all" tile.
 * Each row from v4_home_adapter_department_list holds both views, and onBindViewHolder picks one
 * by position, so the last list entry only provides the slot for the tile. Names and badge letters
 * follow the shared "lang" preference. Both are guarded with TextUtils.isEmpty, so a department
 * with a null or empty name still binds, showing blank text.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.MainMenuAPIModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeApiDepartmentAdapter extends RecyclerView.Adapter<HomeApiDepartmentAdapter.MyViewHolder> {

    private final SharedPreferences preferences;
    /**
     * Held by reference, and its size includes the view-all slot. For example, 6 entries give 5
     * department rows plus the tile.
     */
    private final List<MainMenuAPIModel.Odt> dataList;
    private final Context mContext;

    public HomeApiDepartmentAdapter(Context mContext, List<MainMenuAPIModel.Odt> dataEntityList) {
        this.dataList = dataEntityList;
        this.mContext = mContext;
        // The preferences object is kept, and the "lang" value is read again at each bind.
        this.preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final HomeApiDepartmentAdapter.MyViewHolder holder, final int position) {

        final MainMenuAPIModel.Odt data = dataList.get(position);

        // The last item shows the "view all" entry instead of a department
        if (position == dataList.size()-1) {
            // Each branch sets both views' visibility because a recycled holder may have shown the
            // other one. A single-entry list shows only the view-all tile.
            holder.fullViewV4.setVisibility(View.VISIBLE);
            holder.mainView.setVisibility(View.GONE);
        } else {
            holder.fullViewV4.setVisibility(View.GONE);

            holder.mainView.setVisibility(View.VISIBLE);

            // The Hindi name is parsed as HTML and the English name is shown as raw text. A missing
            // name shows as empty.
            if (preferences.getString("lang", "").equals("H"))
                holder.name.setText(Html.fromHtml(TextUtils.isEmpty(data.getH_DepName()) ? "" : data.getH_DepName()));
            else
                holder.name.setText(data.getDepartment());


            // The card stays visible even when the badge letter is empty. For example, a
            // department with a null Hindi name under "H" shows a blank coloured card next to an
            // empty name.
            holder.cardOuterDept.setVisibility(View.VISIBLE);

            // The badge is the first letter of the name in the chosen language, and empty when
            // that name is empty or missing.
            if (preferences.getString("lang", "").equals("H"))
                holder.cardTextMainDept.setText(TextUtils.isEmpty(data.getH_DepName()) ? "" : "" + data.getH_DepName().charAt(0));
            else
                holder.cardTextMainDept.setText(TextUtils.isEmpty(data.getDepartment()) ? "" : "" + data.getDepartment().charAt(0));

            // Set on every bind in the department branch, using colorPrimaryDark, where
            // DepartmentAdapterV4 uses colorAccent.
            holder.cardOuterDept.setCardBackgroundColor(mContext.getColor(R.color.colorPrimaryDark));
        }


    }

    @Override
    public @NonNull
    HomeApiDepartmentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v4_home_adapter_department_list, parent, false);
        return new HomeApiDepartmentAdapter.MyViewHolder(itemView);
    }


    /**
     * Caches the row's views once per inflation. Both mainViewV4 and fullViewV4 are kept because
     * binding toggles between them by position.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainView;
        LinearLayout fullViewV4;

        AppCompatTextView name;
        CardView cardOuterDept;
        AppCompatTextView cardTextMainDept;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainViewV4);
            fullViewV4 = view.findViewById(R.id.fullViewV4);
            name = view.findViewById(R.id.deptNameV4);

            cardOuterDept = view.findViewById(R.id.cardOuterDeptV4);
            cardTextMainDept = view.findViewById(R.id.cardTextMainDeptV4);
        }
    }

}
