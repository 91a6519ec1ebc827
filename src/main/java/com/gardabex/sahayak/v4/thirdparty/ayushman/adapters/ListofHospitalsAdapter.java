/*
 * Shows hospital entries in a RecyclerView, one row per entry of the given list, read by position.
 * Each bind picks the header labels from the "lang" preference and a coloured type badge from the
 * entry's type code, then fills in the name and contact. Click listeners are attached once when a
 * row is created and look up the row's current position when tapped. Tapping the contact starts a
 * phone call through a CALL_PHONE permission request, and tapping the row opens the details screen
 * with that entry.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.thirdparty.ayushman.activity.HospitalDetailsActivity;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;

import java.util.ArrayList;

public class ListofHospitalsAdapter extends RecyclerView.Adapter<ListofHospitalsAdapter.HospitalView> {
    private final Activity mContext;
    /**
     * Held by reference, not copied. getItemCount and every click read it live, so any change to
     * the list needs a matching notify call for the rows to follow.
     */
    private final ArrayList<LocalHospitalMaster.DataEntity> dataList;
    public SharedPreferences preferences;

    public ListofHospitalsAdapter(Activity myContext, ArrayList<LocalHospitalMaster.DataEntity> dataResponse) {
        this.mContext = myContext;
        this.dataList = dataResponse;
        // Read once here from the app singleton. The "lang" value is queried again on each bind,
        // so a language change shows on rows bound afterwards.
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final HospitalView holder, final int position) {
        final LocalHospitalMaster.DataEntity mHospitalData=dataList.get(position);

        // Only the exact value "E" gives the plain labels. Any other value, including a missing
        // key read as "", falls back to the _h strings; "e" also takes the _h branch because
        // equals is case-sensitive.
        if(!TextUtils.isEmpty(preferences.getString("lang", "")) && preferences.getString("lang", "").equals("E")){
            holder.headHospitalName.setText(mContext.getText(R.string.hospital));
            holder.headHospitalContact.setText(mContext.getText(R.string.contact));
        }else {
            holder.headHospitalName.setText(mContext.getText(R.string.hospital_h));
            holder.headHospitalContact.setText(mContext.getText(R.string.contact_h));
        }
        // Type code to badge: "1" gives Public, "3" gives not-for-profit and "2" gives for-profit.
        // Anything else, such as "4" or "", shows Government Of India. For digit codes,
        // equalsIgnoreCase matches exactly as equals does.
        if(mHospitalData.getHType().equalsIgnoreCase("1")){
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.public_j));
            holder.headHospitalType.setText("Public");
        } else if(mHospitalData.getHType().equalsIgnoreCase("3")){
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.private_non_profit));
            holder.headHospitalType.setText("Private(Not For Profit)");
        } else if(mHospitalData.getHType().equals("2")){
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.private_profit));
            holder.headHospitalType.setText("Private(For Profit)");
        } else{
            holder.headHospitalType.setBackgroundColor(mContext.getColor(R.color.goi));
            holder.headHospitalType.setText("Government Of India");
        }
        // Concatenating with "" yields a String, so a null name or contact appears as the text
        // null.
        holder.valHospitalName.setText(""+mHospitalData.getHName());
        holder.valHospitalContact.setText(""+mHospitalData.getHContact());
    }


    @Override
    @NonNull
    public ListofHospitalsAdapter.HospitalView onCreateViewHolder(@NonNull ViewGroup parent,
                                                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chirayu_adapter_hospitals, parent, false);
        HospitalView mViewHolder = new HospitalView(view);
        // Set once per holder, not on each bind. The position is read at tap time, so a recycled
        // row calls the number of the entry it now shows.
        mViewHolder.valHospitalContact.setOnClickListener(v -> mCallCommand(dataList.get(mViewHolder.getAdapterPosition()).getHContact()));
        mViewHolder.mainViewClick.setOnClickListener(v -> {
            Intent intent=new Intent(mContext, HospitalDetailsActivity.class);
            // The whole entry is passed under MAIN_DATA, as the nearby list does.
            intent.putExtra(IntentParam.MAIN_DATA, dataList.get(mViewHolder.getAdapterPosition()));
            // mContext is an Activity, so the details screen starts in the current task with no
            // new-task flag.
            mContext.startActivity(intent);
        });
        return mViewHolder;
    }

    /**
     * Caches the row's views once at creation, so binds skip repeated findViewById lookups.
     */
    public static class HospitalView extends RecyclerView.ViewHolder {
        private final TextView headHospitalName;
        private final TextView headHospitalContact;
        private final LinearLayout mainViewClick;
        private final TextView valHospitalName;
        private final TextView valHospitalContact;
        private final TextView headHospitalType;
        public HospitalView(View v) {
            super(v);
            mainViewClick = v.findViewById(R.id.mainViewClick);
            headHospitalType = v.findViewById(R.id.headHospitalType);
            headHospitalName = v.findViewById(R.id.headHospitalName);
            valHospitalName = v.findViewById(R.id.valHospitalName);
            headHospitalContact = v.findViewById(R.id.headHospitalContact);
            valHospitalContact = v.findViewById(R.id.valHospitalContact);
        }
    }
    /**
     * Make Call to the provided Contact number
     */
    private void mCallCommand(final String cNumber) {
        // Dexter asks for CALL_PHONE when it is not yet held. If it is denied, nothing happens and
        // no call is made; when a rationale is due, the request goes on to ask again.
        Dexter.withContext(mContext).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // ACTION_CALL places the call directly and needs CALL_PHONE to be held, so the
                // grant is checked again before the intent is sent.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // The number goes after tel: as it is; for example, contact 12345 becomes
                // tel:12345.
                mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cNumber)));
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                           PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }
}
