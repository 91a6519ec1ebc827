/*
 * Shows one family record handed over in the launching intent: initView reads the serialized
 * ResultEntity from the MAIN_DATA extra, copies its member list, fills the summary fields, and
 * picks Hindi or default titles from the "lang" preference. setValuesToFamilyMembers then builds a
 * single-column member list from that copy. It runs from both onCreate and onStart, so the adapter
 * is rebuilt each time the screen becomes visible. preferences must be assigned before initView,
 * because the language check reads it. The print action opens ViewDocumentPPPIDActivity with no
 * extras.
 */
package com.gardabex.sahayak.v4.thirdparty.familyid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.familyid.adapter.PPPFamilyMembersAdapter;
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPAllRecordsModelResponse;

import java.util.ArrayList;

public class FamilyDetailsActivityV3 extends BaseActivityV4 {
    private SharedPreferences preferences;
    private AppCompatTextView mUserFamilyIDTitleV3;
    private AppCompatTextView mFamilyIdV3;
    private TextView mUserHeadMember;
    private TextView mFamilyMemberid;
    private AppCompatTextView mTitleFamilyHeadV3;
    private AppCompatTextView mFamilyHeadNameV3;
    private AppCompatTextView mTitleFamilyMembersCountV3;
    private AppCompatTextView mFamilyMembersCountV3;
    private AppCompatTextView mUserAddressTitleV3;
    private AppCompatTextView mFamilyIncomeTitleV3;
    private AppCompatTextView mFamilyIncomeV3;
    private RecyclerView mListForFamilyMembersV3;
    private PPPAllRecordsModelResponse.ResultEntity intentModel;
    /**
     * Copy of the member list given to the adapter; it stays null when the intent has no model or
     * the model's list is empty.
     */
    ArrayList<PPPAllRecordsModelResponse.PppmemberdetailsEntity> arrayListFamilyMembers;
    private AppCompatTextView printFamilyID;

    private void initView() {
        try {
            if (getIntent() != null) {
                // A wrong extra type throws ClassCastException here, which the catch below only
                // logs, leaving intentModel null and the summary fields unset.
                intentModel = (PPPAllRecordsModelResponse.ResultEntity) getIntent().getSerializableExtra(IntentParam.MAIN_DATA);
                // If getPppmemberdetails() returns null, the size call throws and the catch
                // swallows it, so the copy stays null.
                if (intentModel != null && intentModel.getPppmemberdetails().size() > 0) {
                    arrayListFamilyMembers = new ArrayList<>(intentModel.getPppmemberdetails());
                }
                Log.e(" intentModel ", "" + intentModel);
            }
        } catch (Exception e) {
            Log.e(" Exception ", "" + e.getMessage());
        }

        printFamilyID = findViewById(R.id.printFamilyID);
        mUserFamilyIDTitleV3 = findViewById(R.id.userFamilyIDTitleV3);
        mFamilyIdV3 = findViewById(R.id.familyIdV3);
        mUserHeadMember = findViewById(R.id.userHeadMember);
        mFamilyMemberid = findViewById(R.id.familyMemberid);
        mTitleFamilyHeadV3 = findViewById(R.id.titleFamilyHeadV3);
        mFamilyHeadNameV3 = findViewById(R.id.familyHeadNameV3);
        mTitleFamilyMembersCountV3 = findViewById(R.id.titleFamilyMembersCountV3);
        mFamilyMembersCountV3 = findViewById(R.id.familyMembersCountV3);
        mUserAddressTitleV3 = findViewById(R.id.userAddressTitleV3);
        AppCompatTextView mFamilyAddressV3 = findViewById(R.id.familyAddressV3);
        mFamilyIncomeTitleV3 = findViewById(R.id.familyIncomeTitleV3);
        mFamilyIncomeV3 = findViewById(R.id.familyIncomeV3);
        mListForFamilyMembersV3 = findViewById(R.id.listForFamilyMembersV3);

        if (intentModel != null) {
            mFamilyIdV3.setText("" + intentModel.getFamilyid());
            mFamilyHeadNameV3.setText("" + intentModel.getFamilyheadname());
            // The count comes from the model's own list, not the copy, so it shows 0 for an empty
            // list.
            mFamilyMembersCountV3.setText("" + intentModel.getPppmemberdetails().size());
            // Joins landmark, wname and dname with bare commas; a null part is printed as the text
            // "null" by string concatenation.
            mFamilyAddressV3.setText(intentModel.getFamilylandmark() + "," + intentModel.getFamilywname() + "," + intentModel.getFamilydname());
            mFamilyIncomeV3.setText("" + intentModel.getFamilyincome());
        }

        // Only a stored value of exactly "H" selects Hindi strings; a missing key falls back to ""
        // and so to the default strings.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.family_details_h));
            mUserFamilyIDTitleV3.setText(getString(R.string.family_id_col_hi));
            mUserAddressTitleV3.setText(getString(R.string.address_hi));

        } else {
            mSetBackToolbar(getString(R.string.family_details));
            mUserFamilyIDTitleV3.setText(getString(R.string.family_id_col));
            mUserAddressTitleV3.setText(getString(R.string.address));
        }

        // The document screen reads the family from preferences, so nothing from intentModel is
        // passed along.
        printFamilyID.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), ViewDocumentPPPIDActivity.class);
            startActivity(intent);
        });
    }

    private void setValuesToFamilyMembers() {
        PPPFamilyMembersAdapter membersAdapter = new PPPFamilyMembersAdapter(getApplicationContext(), arrayListFamilyMembers);
        // One span in vertical orientation makes the staggered grid behave as a plain vertical
        // list.
        mListForFamilyMembersV3.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mListForFamilyMembersV3.setItemAnimator(new DefaultItemAnimator());
        mListForFamilyMembersV3.setAdapter(membersAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call depends on it.
        setContentView(R.layout.activity_ppp_profile_v3);
        preferences = JanSahayak.getInstance().getPreferences();
        initView();
        setValuesToFamilyMembers();
    }

    /**
     * onStart also runs right after onCreate, so on first launch the adapter is built twice. On
     * return from the print screen, the list is rebuilt from the same copied data.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setValuesToFamilyMembers();
    }
}
