/*
 * Shows a category's departments as rows, each with a name and a coloured letter badge in place of
 * a picture. onCreateViewHolder inflates v3_adapter_deparment_list and caches its views in the
 * holder. onBindViewHolder reads the "lang" preference twice per row, once for the name and once
 * for the badge letter, so both come from the same language. Each bind also hides the rounded
 * image and colours the badge card.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.CatWiseDeptModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DepartmentAdapterV4 extends RecyclerView.Adapter<DepartmentAdapterV4.MyViewHolder> {

    /**
     * Held by reference, so the item count and the rows follow the caller's list as it stands at
     * each call.
     */
    private final List<CatWiseDeptModel.DataEntity> dataEntityList;
    private final SharedPreferences preferences;

    private final Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainView;
        RoundedImageView image;
        AppCompatTextView name;
        CardView cardOuterDept;
        AppCompatTextView cardTextMainDept;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            image = view.findViewById(R.id.imageDept);
            name = view.findViewById(R.id.deptName);
            cardOuterDept = view.findViewById(R.id.cardOuterDept);
            cardTextMainDept = view.findViewById(R.id.cardTextMainDept);

        }
    }

    public DepartmentAdapterV4(Context context, List<CatWiseDeptModel.DataEntity> deptList) {
        this.dataEntityList = deptList;
        this.mContext = context;
        // The preferences object is kept, but the "lang" value is read at each bind, so a later
        // language change shows on rows bound afterwards.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final DepartmentAdapterV4.MyViewHolder holder, final int position) {

        final CatWiseDeptModel.DataEntity data = dataEntityList.get(position);

        // With "H" the Hindi name is set as plain text. Any other value, including the "" default,
        // parses the English name as HTML.
        if (preferences.getString("lang", "").equals("H"))
            holder.name.setText(data.getHDepname());
        else
            holder.name.setText(Html.fromHtml(data.getDepartment()));


        // The badge letter below comes from charAt(0) of the raw name, before any HTML parsing, so
        // an English name that begins with "&amp;" shows "&" as its badge. The leading "" turns
        // the char into a String for setText.
        holder.cardOuterDept.setVisibility(View.VISIBLE);

        // The card shows the first letter of the department name
        if (preferences.getString("lang", "").equals("H"))
            holder.cardTextMainDept.setText("" + data.getHDepname().charAt(0));
        else
            holder.cardTextMainDept.setText("" + data.getDepartment().charAt(0));

        // The image is hidden on every bind, so the badge card is the only visual in the row.
        holder.image.setVisibility(View.GONE);
        // colorAccent is applied on each bind. HomeApiDepartmentAdapter uses colorPrimaryDark for
        // the same kind of badge.
        holder.cardOuterDept.setCardBackgroundColor(mContext.getColor(R.color.colorAccent));

    }

    @Override
    public @NonNull
    MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v3_adapter_deparment_list, parent, false);
        return new MyViewHolder(itemView);
    }
}
