/*
 * Shows family members as one text row each, taken from dropdown entries. The row's text is set to
 * the entry's text value. The list is held by reference and read live, and rows are inflated with
 * the context passed in.
 */
package com.gardabex.sahayak.v4.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.v4.model.FamilyIDMembersOnlyModel;

import java.util.List;

public class OnlyFamilyMembersAdapterV4 extends RecyclerView.Adapter<OnlyFamilyMembersAdapterV4.MemberViewHolder> {
    /**
     * Not copied; the caller must notify the adapter after changing it or counts and binds can
     * disagree.
     */
    private final List<FamilyIDMembersOnlyModel.DropdownEntity> memberList;
    private final Context context;

    public OnlyFamilyMembersAdapterV4(Context context, List<FamilyIDMembersOnlyModel.DropdownEntity> memberList) {
        this.context = context;
        this.memberList = memberList;

    }

    @Override public int getItemCount() {
        return memberList.size();
    }

    @Override public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        final FamilyIDMembersOnlyModel.DropdownEntity member = memberList.get(position);

        // Only the display text is bound, so this single call fully resets a recycled row's
        // visible content.
        holder.memberName.setText(member.getText());
    }

    @NonNull @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored context, not the parent's, supplies the inflater; attachToRoot is false
        // because RecyclerView adds the row.
        View v = LayoutInflater
                .from(context)
                .inflate(R.layout.item_family_member_v3, parent, false);

        return new MemberViewHolder(v);
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        private final TextView memberName;


        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            memberName = itemView.findViewById(R.id.v3memberName);
        }
    }
}
