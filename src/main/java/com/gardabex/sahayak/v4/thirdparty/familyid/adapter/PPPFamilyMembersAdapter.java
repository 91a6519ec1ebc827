/*
 * Binds a list of family-member records to rows in a RecyclerView. onCreateViewHolder inflates one
 * row layout, MyViewHolder looks up its TextViews once, and onBindViewHolder fills them for each
 * position. The "lang" preference picks Hindi or English labels on each bind. Gender codes become
 * words. Each field whose verification flag is "Y" gets a check icon at its end.
 */
package com.gardabex.sahayak.v4.thirdparty.familyid.adapter;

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
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPAllRecordsModelResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PPPFamilyMembersAdapter extends RecyclerView.Adapter<PPPFamilyMembersAdapter.MyViewHolder> {
	/**
	 * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
	 * current list.
	 */
	private final List<PPPAllRecordsModelResponse.PppmemberdetailsEntity> memberDataList;
	private final Context mContext;
	/**
	 * Fetched once here, but the "lang" value is read again on every bind, so rows rebound after a
	 * language change show the new labels.
	 */
	private final SharedPreferences preferences;

	/**
	 * Only stores the context and list. Nothing is drawn until the RecyclerView asks for holders
	 * and bindings.
	 */
	public PPPFamilyMembersAdapter(Context context, List<PPPAllRecordsModelResponse.PppmemberdetailsEntity> memberDataList) {
		this.memberDataList = memberDataList;
		this.mContext = context;
		preferences = JanSahayak.getInstance().getPreferences();
	}

	@Override
	public int getItemCount() {
		return memberDataList.size();
	}

	@Override
	public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {

		// position is within 0..getItemCount()-1, so get() indexes the same list that sets the row
		// count.
		final PPPAllRecordsModelResponse.PppmemberdetailsEntity entity = memberDataList.get(position);

		// Only the exact value "H" selects the Hindi labels. A missing "lang" entry, or any other
		// value, takes the English branch.
		if (preferences.getString("lang", "").equals("H")) {
			holder.adTitleMemberDob.setText(mContext.getString(R.string.dob_hi));
			holder.adTitleMemberMobile.setText(mContext.getString(R.string.mobile_coln_hi));
			holder.adTitleMemberGender.setText(mContext.getString(R.string.gender_hi));
			holder.adTitleMemberName.setText(mContext.getString(R.string.name_colun_hi));
		} else {
			holder.adTitleMemberDob.setText(mContext.getString(R.string.dob));
			holder.adTitleMemberMobile.setText(mContext.getString(R.string.mobile_coln));
			holder.adTitleMemberGender.setText(mContext.getString(R.string.gender));
			holder.adTitleMemberName.setText(mContext.getString(R.string.name_colun));
		}
		// Maps the single-letter code to a word. "M" shows Male, "F" shows Female, and any other
		// code shows Other. The comparison is case-sensitive, so "m" also shows Other.
		if (entity.getGender().equals("M")) {
			holder.adapterMemberGender.setText("Male");
		} else if (entity.getGender().equals("F")) {
			holder.adapterMemberGender.setText("Female");
		} else {
			holder.adapterMemberGender.setText("Other");
		}
		holder.adapterMemberDOB.setText(entity.getDob());
		holder.adapterMemberName.setText(entity.getFirstname());
		holder.adapterMemberMobile.setText(entity.getMobileno());
		// Joins the first and last name with one space. For example, "Ram" and "Kumar" display as
		// "Ram Kumar". The mother's name on the next line is built the same way.
		holder.adapterMemberFName.setText(entity.getFatherfirstname() + " " + entity.getFatherlastname());
		holder.adapterMemberMName.setText(entity.getMotherfirstname() + " " + entity.getMotherlastname());
		holder.adapterMemberRelation.setText(entity.getRelationshipwithhhName());
		holder.adapterMemberAadhaar.setText("" + entity.getAadhaarno());
		holder.adapterMemberOccupation.setText("" + entity.getOccupationname());
		holder.adapterMemberCaste.setText("" + entity.getCastecategoryname());
		holder.adapterMemberIsDivyang.setText("" + entity.getIsdivyang());

		// Each verification flag counts as verified only when it equals "Y". In
		// setCompoundDrawablesWithIntrinsicBounds the arguments are left, top, right and bottom
		// resource ids, so the check icon sits at the right end of the text.
		if (entity.getIsdivyangverified().equals("Y")) {
			holder.adapterMemberIsDivyang.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			// Passing 0 removes any drawable. Holders are reused for other positions, so without
			// this clearing, a check from an earlier verified row would stay on an unverified one.
			holder.adapterMemberIsDivyang.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		if (entity.getIscasteverified().equals("Y")) {
			holder.adapterMemberCaste.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			holder.adapterMemberCaste.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (entity.getIsgenderverified().equals("Y")) {
			holder.adapterMemberGender.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			holder.adapterMemberGender.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (entity.getIsmobileverified().equals("Y")) {
			holder.adapterMemberMobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			holder.adapterMemberMobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (entity.getIsdobverified().equals("Y")) {
			holder.adapterMemberDOB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			holder.adapterMemberDOB.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (entity.getIsmnameverified().equals("Y")) {
			holder.adapterMemberMName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			holder.adapterMemberMName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (entity.getIsfnameverified().equals("Y")) {
			holder.adapterMemberFName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			holder.adapterMemberFName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (entity.getIsrelationwithheadverified().equals("Y")) {
			holder.adapterMemberRelation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
		} else {
			holder.adapterMemberRelation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	/**
	 * Called only when the RecyclerView needs a new holder. Recycled holders skip this and go
	 * straight to onBindViewHolder.
	 */
	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false lets the row take its layout params from the
		// RecyclerView, which attaches the view itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ppp_members_v3, parent, false);
		return new MyViewHolder(itemView);
	}

	/**
	 * Caches every findViewById lookup at creation, so binding a recycled row does no view
	 * searches.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView adapterMemberFName;
		TextView adapterMemberMName;
		TextView adapterMemberRelation;
		TextView adapterMemberAadhaar;
		TextView adapterMemberOccupation;
		TextView adapterMemberCaste;
		TextView adapterMemberIsDivyang;
		TextView adTitleMemberFName;
		TextView adTitleMemberMName;
		TextView adTitleMemberRelation;
		TextView adTitleMemberAadhaar;
		TextView adTitleMemberOccupation;
		TextView adTitleMemberCaste;
		TextView adTitleMemberIsDivyang;
		TextView adTitleMemberName;
		TextView adTitleMemberMobile;
		TextView adTitleMemberGender;
		TextView adTitleMemberDob;
		TextView adapterMemberName;
		TextView adapterMemberMobile;
		TextView adapterMemberGender;
		TextView adapterMemberDOB;

		public MyViewHolder(View itemView) {
			super(itemView);
			adapterMemberFName = itemView.findViewById(R.id.adapterMemberFName);
			adapterMemberMName = itemView.findViewById(R.id.adapterMemberMName);
			adapterMemberRelation = itemView.findViewById(R.id.adapterMemberRelation);
			adapterMemberAadhaar = itemView.findViewById(R.id.adapterMemberAadhaar);
			adapterMemberOccupation = itemView.findViewById(R.id.adapterMemberOccupation);
			adapterMemberCaste = itemView.findViewById(R.id.adapterMemberCaste);
			adapterMemberIsDivyang = itemView.findViewById(R.id.adapterMemberIsDivyang);
			adTitleMemberFName = itemView.findViewById(R.id.adTitleMemberFName);
			adTitleMemberMName = itemView.findViewById(R.id.adTitleMemberMName);
			adTitleMemberRelation = itemView.findViewById(R.id.adTitleMemberRelation);
			adTitleMemberAadhaar = itemView.findViewById(R.id.adTitleMemberAadhaar);
			adTitleMemberOccupation = itemView.findViewById(R.id.adTitleMemberOccupation);
			adTitleMemberCaste = itemView.findViewById(R.id.adTitleMemberCaste);
			adTitleMemberIsDivyang = itemView.findViewById(R.id.adTitleMemberIsDivyang);
			adTitleMemberName = itemView.findViewById(R.id.adTitleMemberName);
			adTitleMemberMobile = itemView.findViewById(R.id.adTitleMemberMobile);
			adTitleMemberGender = itemView.findViewById(R.id.adTitleMemberGender);
			adTitleMemberDob = itemView.findViewById(R.id.adTitleMemberDob);
			adapterMemberName = itemView.findViewById(R.id.adapterMemberName);
			adapterMemberMobile = itemView.findViewById(R.id.adapterMemberMobile);
			adapterMemberGender = itemView.findViewById(R.id.adapterMemberGender);
			adapterMemberDOB = itemView.findViewById(R.id.adapterMemberDOB);
		}
	}
}
