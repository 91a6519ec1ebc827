/*
 * Shows the details of one family's ration card. onCreate inflates the layout, and initView binds
 * the views, sets their labels in Hindi or English from the "lang" preference and wires the print
 * button. It then calls getRationCard, which looks up the record for the "FamilyID" preference.
 * The asynchronous reply either fills the value views or swaps the scroll view for the no-record
 * layout, and each reply path closes the progress dialog opened before the request.
 */
package com.gardabex.sahayak.v4.thirdparty.rationcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RationCardDetailsActivity extends BaseActivityV4 {
    /**
     * Value views are fields because the network callback writes to them after initView returns;
     * title views used only during setup stay local.
     */
    private AppCompatTextView rationIDTitleV3;
    private AppCompatTextView rationIdV3;
    private AppCompatTextView mRationHeadfFpsName;
    private AppCompatTextView mRationCardType;
    private AppCompatTextView mFamilyAddressV3;
    private AppCompatTextView mRationFamilyIdV3;
    private AppCompatTextView mTitleRationHeadfFpsName;
    private AppCompatTextView mRationfFpsName;
    private LinearLayout lyNoRecordLy;
    private NestedScrollView lyWholeView;
    private AppCompatTextView mPrintRationCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ration_card_details);
        initView();
    }

    private void initView() {
        lyWholeView = findViewById(R.id.lyWholeView);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
        AppCompatTextView mRationFamilyIDTitleV3 = findViewById(R.id.rationFamilyIDTitleV3);
        mRationFamilyIdV3 = findViewById(R.id.rationFamilyIdV3);
        rationIdV3 = findViewById(R.id.rationIdV3);
        rationIDTitleV3 = findViewById(R.id.rationIDTitleV3);
        AppCompatTextView mTitleRationfFpsName = findViewById(R.id.titleRationfFpsName);
        mRationfFpsName = findViewById(R.id.rationfFpsName);
        mTitleRationHeadfFpsName = findViewById(R.id.titleRationHeadfFpsName);
        mRationHeadfFpsName = findViewById(R.id.rationHeadfFpsName);
        AppCompatTextView mTitleRationCardType = findViewById(R.id.titleRationCardType);
        mRationCardType = findViewById(R.id.rationCardType);
        AppCompatTextView mTitleUserAddressTitleV3 = findViewById(R.id.userAddressTitleV3);
        mFamilyAddressV3 = findViewById(R.id.familyAddressV3);
        mPrintRationCard = findViewById(R.id.printRationCard);
        // The Intent carries no data; ViewRationCardActivity reads FamilyID from preferences and
        // fetches the record again itself.
        mPrintRationCard.setOnClickListener(view -> startActivity(new Intent(this, ViewRationCardActivity.class)));
        // Only the exact value "H" selects Hindi; an unset key reads as "" and, like any other
        // value, gives English labels.
        if (!preferences.getString("lang", "").equals("H")){
            mSetBackToolbar(getString(R.string.ration_card_details));
            mRationFamilyIDTitleV3.setText(getString(R.string.family_id_col));
            rationIDTitleV3.setText(getString(R.string.ration_card_id));
            mTitleRationfFpsName.setText(getString(R.string.name_r));
            mTitleRationHeadfFpsName.setText(getString(R.string.head_name));
            mTitleRationCardType.setText(getString(R.string.ration_card_type));
            mTitleUserAddressTitleV3.setText(getString(R.string.address));
            mPrintRationCard.setText(getString(R.string.print_ration_card));
        }else{
            mSetBackToolbar(getString(R.string.ration_card_details_h));
            mRationFamilyIDTitleV3.setText(getString(R.string.family_id_col_hi));
            rationIDTitleV3.setText(getString(R.string.ration_card_id_h));
            mTitleRationfFpsName.setText(getString(R.string.name_r_h));
            mTitleRationHeadfFpsName.setText(getString(R.string.head_name_hi));
            mTitleRationCardType.setText(getString(R.string.ration_card_type_h));
            mTitleUserAddressTitleV3.setText(getString(R.string.address_hi));
            mPrintRationCard.setText(getString(R.string.print_ration_card_h));
        }
        // Must run last, because the callback writes to views that are only bound above.
        getRationCard();
    }

    /**
     * Get Ration Card Data from Server. By Family ID
     */
    private void getRationCard() {
        // Without a network only a toast appears; no progress dialog is opened and neither layout
        // is switched.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                // FamilyID is read with a null default and passed as is; the same key also
                // supplies the family ID text shown on success.
                Call<RationCardApiResponse> call = apiInterface.getRationCardData(preferences.getString("FamilyID", null));
                // enqueue returns at once. Retrofit on Android delivers the callback on the main
                // thread, which is why it may touch views directly.
                call.enqueue(new Callback<RationCardApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<RationCardApiResponse> call, @NonNull Response<RationCardApiResponse> response) {
                        try {
                            if (response.isSuccessful()) {
                                // A successful reply with a null fpsId counts as no record. A null
                                // body instead throws NullPointerException here, which the catch
                                // below turns into the same empty view.
                                if (response.body().getFpsid() != null) {
                                    lyNoRecordLy.setVisibility(View.VISIBLE);
                                    lyNoRecordLy.setVisibility(View.GONE);
                                    mRationFamilyIdV3.setText(preferences.getString("FamilyID", null));
                                    // srcNo is the ration card number (fpsId is the shop's). The
                                    // "" + prefix turns a null value into the text "null".
                                    rationIdV3.setText("" + response.body().getSrcno());
                                    mRationfFpsName.setText("" + response.body().getFpsname());
                                    mRationHeadfFpsName.setText("" + response.body().getHofname());
                                    mRationCardType.setText("" + response.body().getCardtype());
                                    // The parts are joined with fixed separators. For example,
                                    // wardVillage "X", block "Y" and district "Z" give "X ,Y , Z".
                                    mFamilyAddressV3.setText(response.body().getWardvillage() + " ," + response.body().getBlock() + " , " + response.body().getDistrict());
                                    // Each branch closes the dialog itself, so any new branch must
                                    // also call hideProgress or the dialog stays up.
                                    hideProgress();
                                } else {
                                    noDataViewLy();
                                    hideProgress();
                                }
                            } else {
                                noDataViewLy();
                                hideProgress();
                            }
                        } catch (Exception e) {
                            noDataViewLy();
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RationCardApiResponse> call, @NonNull Throwable t) {
                        noDataViewLy();
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Nothing on the success path shows lyWholeView again, so once this runs the details stay
     * hidden for this activity instance.
     */
    private void noDataViewLy() {
        lyWholeView.setVisibility(View.GONE);
        lyNoRecordLy.setVisibility(View.VISIBLE);
    }
}
