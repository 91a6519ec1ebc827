/*
 * Binds each member of the caller's list to one item_ppp_members_p row. Each row gets five labels
 * chosen from the stored "lang" value, then the member's values as stored, except that gender
 * codes "M" and "F" become words. The list is used by reference, so its owner must call a notify
 * method after changing it.
 */
package com.gardabex.sahayak.v4.profile.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.model.StaticMembersModel;

import java.util.ArrayList;

/**
 * Lists the family members stored at login ("familyMembers"): name, member ID, gender, date of
 * birth and mobile per row.
 */
public class PPPMembersPAdapterV4 extends RecyclerView.Adapter<PPPMembersPAdapterV4.MyViewHolder> {
    /**
     * Must be non-null, because getItemCount reads its size; an empty list shows no rows.
     */
    private final ArrayList<StaticMembersModel> memberList;
    private final Context mContext;
    /**
     * Read again on every bind, so rows bound after a language change show the new labels.
     */
    private final SharedPreferences preferences;

    /**
     * The context is used only to look up label strings in onBindViewHolder.
     */
    public PPPMembersPAdapterV4(Context context, ArrayList<StaticMembersModel> memberList) {
        this.mContext = context;
        this.memberList = memberList;
        preferences = JanSahayak.getInstance().getPreferences();
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final StaticMembersModel member = memberList.get(position);

        // Only "H" gives the Hindi labels; any other value or a missing key gives English. The
        // labels repeat on every row.
        if (preferences.getString("lang", "").equals("H")) {
            holder.titleMemberName.setText(mContext.getString(R.string.name_colun_hi));
            holder.titleMemberId.setText(mContext.getString(R.string.member_id_colun_h));
            holder.titleMemberGender.setText(mContext.getString(R.string.gender_hi));
            holder.titleMemberDob.setText(mContext.getString(R.string.dob_hi));
            holder.titleMemberMobile.setText(mContext.getString(R.string.mobile_coln_hi));
        } else {
            holder.titleMemberName.setText(mContext.getString(R.string.name_colun));
            holder.titleMemberId.setText(mContext.getString(R.string.member_id_colun));
            holder.titleMemberGender.setText(mContext.getString(R.string.gender));
            holder.titleMemberDob.setText(mContext.getString(R.string.dob));
            holder.titleMemberMobile.setText(mContext.getString(R.string.mobile_coln));
        }
        // Values are set unchanged; a null field leaves that view empty.
        holder.memberName.setText(member.getMemberName());
        holder.memberId.setText(member.getMemberID());
        // "M" shows Male, "F" Female; any other code is shown as stored.
        if ("M".equals(member.getGender())) {
            // These words are fixed English text in both languages.
            holder.memberGender.setText("Male");
        } else if ("F".equals(member.getGender())) {
            holder.memberGender.setText("Female");
        } else {
            holder.memberGender.setText(member.getGender());
        }
        holder.memberDob.setText(member.getDOB());
        holder.memberMobile.setText(member.getMobile());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ppp_members_p, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Caches the ten views once per row, so binding never searches the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleMemberName;
        TextView titleMemberId;
        TextView titleMemberGender;
        TextView titleMemberDob;
        TextView titleMemberMobile;
        TextView memberName;
        TextView memberId;
        TextView memberGender;
        TextView memberDob;
        TextView memberMobile;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_ppp_members_p. A missing one leaves its field null, and
            // the bind would then throw.
            titleMemberName = itemView.findViewById(R.id.pTitleMemberName);
            titleMemberId = itemView.findViewById(R.id.pTitleMemberId);
            titleMemberGender = itemView.findViewById(R.id.pTitleMemberGender);
            titleMemberDob = itemView.findViewById(R.id.pTitleMemberDob);
            titleMemberMobile = itemView.findViewById(R.id.pTitleMemberMobile);
            memberName = itemView.findViewById(R.id.pMemberName);
            memberId = itemView.findViewById(R.id.pMemberId);
            memberGender = itemView.findViewById(R.id.pMemberGender);
            memberDob = itemView.findViewById(R.id.pMemberDob);
            memberMobile = itemView.findViewById(R.id.pMemberMobile);
        }
    }
}
