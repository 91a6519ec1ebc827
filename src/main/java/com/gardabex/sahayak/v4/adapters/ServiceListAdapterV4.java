/*
 * Shows a list of services as rows: each row has the service name in Hindi or English, a logo
 * image or a one-letter badge, and an apply label. The chosen language comes from the shared
 * preferences. The adapter only reads the list it is given; each bind looks up the item at the
 * row's position, so the caller owns the list and any change to it. Every row binds the same way,
 * inside one try block, so a bad item leaves that row partly bound and writes only a log line.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.CategoryWiseServicesModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ServiceListAdapterV4 extends RecyclerView.Adapter<ServiceListAdapterV4.MyViewHolder> {
    /**
     * Kept by reference, not copied: getItemCount and onBindViewHolder both read this same list.
     */
    private final List<CategoryWiseServicesModel.DataEntity> serviceDataList;
    private final Context mContext;
    private final SharedPreferences preferences;

    public ServiceListAdapterV4(Context mContext, List<CategoryWiseServicesModel.DataEntity> serviceDataList) {
        this.serviceDataList = serviceDataList;
        this.mContext = mContext;
        // The preferences object is fetched once here, but "lang" is read again on every bind, so
        // a language change shows on rows bound after it.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        return serviceDataList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {
        CategoryWiseServicesModel.DataEntity services = serviceDataList.get(position);

        try {
            // Only the value "H" picks Hindi; any other value, including the "" returned when the
            // key is missing, falls through to English.
            if (preferences.getString("lang", "").equals("H")) {
                holder.dataServiceName.setText(services.getHSername());
            } else {
                // Only the English name is run through Html.fromHtml, so markup in it is rendered;
                // the Hindi name is shown as plain text.
                holder.dataServiceName.setText(Html.fromHtml(services.getESername()));
            }
            // Every branch below sets the visibility of both the image and the badge card, because
            // a recycled holder may still carry either state from an earlier row.
            if (services.getServiceLogo() != null) {
                holder.imageService.setVisibility(View.VISIBLE);
                holder.cardOuterService.setVisibility(View.GONE);
                // A logo counts as an image only if the string contains ".png", ".jpeg" or ".jpg"
                // anywhere in it; Glide shows the app logo drawable if loading fails.
                if (services.getServiceLogo().contains(".png") || services.getServiceLogo().contains(".jpeg") || services.getServiceLogo().contains(".jpg")) {
                    Glide.with(mContext)
                            .load(services.getServiceLogo())
                            .error(R.drawable.jan_sahay_logo)
                            .into(holder.imageService);
                } else {
                    holder.cardOuterService.setVisibility(View.VISIBLE);
                    holder.imageService.setVisibility(View.GONE);
                    if (preferences.getString("lang", "").equals("H")) {
                        // charAt(0) on an empty name throws, and the catch below only logs it, so
                        // the badge keeps whatever text the recycled holder had.
                        holder.cardTextMainSer.setText("" + services.getHSername().charAt(0));
                    } else {
                        holder.cardTextMainSer.setText("" + services.getESername().charAt(0));
                    }
                    holder.cardOuterService.setCardBackgroundColor(mContext.getColor(R.color.colorAccent));
                }
            } else {
                // With no logo at all, the row falls back to the same accent-coloured first-letter
                // badge used for non-image logos.
                holder.cardOuterService.setVisibility(View.VISIBLE);
                holder.imageService.setVisibility(View.GONE);
                if (preferences.getString("lang", "").equals("H")) {
                    holder.cardTextMainSer.setText("" + services.getHSername().charAt(0));
                } else {
                    holder.cardTextMainSer.setText("" + services.getESername().charAt(0));
                }
                holder.cardOuterService.setCardBackgroundColor(mContext.getColor(R.color.colorAccent));
            }
            // Only "N" hides the apply label; any other value shows it, and a null value throws
            // into the catch below.
            if (services.getIssaralService().equals("N")) {
                holder.adApplySS.setVisibility(View.GONE);
            } else {
                holder.adApplySS.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure is only logged, so the steps before it stay applied and the steps after
            // it are skipped for this row.
            Log.e(" Exception V3ServiceListAdapter", "" + e.getMessage());
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView itself adds the row view to the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v3_service_adapter_list, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Looks up each row's child views once when the holder is created, so binds only set values;
     * mainView and favService are found but not used by this adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainView;
        CardView cardOuterService;
        AppCompatTextView cardTextMainSer, dataServiceName, adApplySS;
        ImageView favService, imageService;

        public MyViewHolder(View view) {
            super(view);
            mainView = view.findViewById(R.id.mainView);
            cardOuterService = view.findViewById(R.id.cardOuterServiceV3);
            favService = view.findViewById(R.id.favService);
            imageService = view.findViewById(R.id.imageService);
            dataServiceName = view.findViewById(R.id.dataServiceName);
            cardTextMainSer = view.findViewById(R.id.cardTextMainSerV3);
            adApplySS = view.findViewById(R.id.adApplySS);
        }
    }

}
