/*
 * Login screen with two routes, chosen by a toggle: family ID and mobile number. In the family
 * route, onClick calls getDataFromFamilyID, which shows the returned members in a dialog
 * (mShowMembersOfFamily). Tapping a member calls verifyMemberFromPPP, which opens the OTP screen
 * or the registration screen based on the reply status. In the mobile route, onClick calls
 * loginCheck, which opens either the guest OTP screen or the guest registration screen. Each
 * request shows a progress dialog before it is enqueued and hides it from the Retrofit callback.
 */
package com.gardabex.sahayak.v4.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.adapters.OnlyFamilyMembersAdapterV4;
import com.gardabex.sahayak.v4.login.model.MobileLoginModelV4;
import com.gardabex.sahayak.v4.model.FamilyIDMembersOnlyModel;
import com.gardabex.sahayak.v4.model.MemberExistOrNot;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivityV4 extends BaseActivityV4 implements View.OnClickListener {
    /**
     * Toggle value 1 selects the mobile route and any other value selects the family ID route;
     * onClick reads the same value to decide which request to send.
     */
    private MultiStateToggleButton mstLoginVia;
    private AppCompatEditText inputLoginMobileNumber;
    private EditText edFamilyValues;
    /**
     * Holds the "lang" setting that initView reads to choose Hindi or English labels.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initView runs, because initView reads the "lang" key from it at
        // once.
        preferences = JanSahayak.getInstance().getPreferences();

        setContentView(R.layout.activity_login_v4);
        initView();
    }

    /**
     * Fetches the member list for a family ID and opens the member picker dialog. The same pppID
     * is passed on to the dialog so the chosen member is verified under that family.
     */
    private void getDataFromFamilyID(final String pppID) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);

                apiInterface.getFamilyMembersV3(pppID).enqueue(new Callback<FamilyIDMembersOnlyModel>() {
                    @Override
                    public void onResponse(Call<FamilyIDMembersOnlyModel> call, Response<FamilyIDMembersOnlyModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The status must match "Successfull" exactly and
                                // case-sensitively; any other status shows the server's message
                                // instead.
                                if (response.body().getStatus().equals("Successfull")) {
                                    // A successful status with no result object is shown as "No
                                    // Data found !" and no dialog opens.
                                    if (response.body().getResult()!=null) {
                                        mShowMembersOfFamily(response.body().getResult().getDropdown(),pppID);
                                    } else {
                                        mShowToast("No Data found !");
                                    }
                                } else {
                                    mShowToast("" + response.body().getMessage());
                                }
                            } else {
                                // HTTP 500 gets a maintenance notice. Other error codes have no
                                // body and get the failure text.
                                if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                    mShowToast("Kindly await for a brief period, as server maintenance is currently underway. We appreciate your patience and understanding. !");
                                } else {
                                    mShowToast("Record Not Found");
                                }
                            }
                            // Every handled branch ends here. A null body or status throws inside
                            // the try, so the catch still hides progress but shows no message.
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<FamilyIDMembersOnlyModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        // A network error or a cancelled call ends up here; either way progress is
                        // hidden and the user sees "Record Not Found".
                        hideProgress();
                        mShowToast("Record Not Found");

                    }
                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Binds the views, adds the button-styling watchers, applies the language, and wires the route
     * toggle. It is run once from onCreate, after preferences is set.
     */
    private void initView() {
        mstLoginVia = findViewById(R.id.mstbLoginVia);
        inputLoginMobileNumber = findViewById(R.id.inputLoginMobileNumber);
        LinearLayout ll_mobile = findViewById(R.id.ll_mobile);
        LinearLayout ll_FamilyId = findViewById(R.id.ll_Familyid);
        TextView mobileLoginTitle = findViewById(R.id.mobileLoginTitle);
        edFamilyValues = findViewById(R.id.edPPPID);

        final AppCompatButton login_btn = findViewById(R.id.btnLoginPPP);

        // Changes only how the button looks: with 6 or more characters it looks active, with 5 or
        // fewer it looks disabled. onClick checks only that the field is not empty.
        edFamilyValues.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edFamilyValues.getText().toString().length() > 5) {
                    login_btn.setTextColor(getResources().getColor(R.color.colorWhite));
                    login_btn.setBackground(getResources().getDrawable(R.drawable.btn_active));
                } else {
                    login_btn.setBackground(getResources().getDrawable(R.drawable.btn_disable));
                    login_btn.setTextColor(getResources().getColor(R.color.unselected_txt));
                }
            }
        });


        // Uses the same button as the family watcher, so whichever field was edited last sets its
        // look, even if that field is hidden. Ten or more characters look active. An 11-digit
        // entry looks active, but onClick still rejects it.
        inputLoginMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputLoginMobileNumber.getText().toString().length() >= 10) {
                    login_btn.setTextColor(getResources().getColor(R.color.colorWhite));
                    login_btn.setBackground(getResources().getDrawable(R.drawable.btn_active));
                } else {
                    login_btn.setBackground(getResources().getDrawable(R.drawable.btn_disable));
                    login_btn.setTextColor(getResources().getColor(R.color.unselected_txt));
                }
            }
        });


        TextView titleFamilyPPP = findViewById(R.id.titleFamilyPPP);
        TextView greetPPP = findViewById(R.id.greetPPP);

        // A missing "lang" key defaults to "", which takes the English branch; only the exact
        // value "H" selects the Hindi strings.
        if (preferences.getString("lang", "").equals("H")) {
            greetPPP.setText(getString(R.string.login_screen_hi));
            titleFamilyPPP.setText(getString(R.string.log_familyid_hi));
            mobileLoginTitle.setText(getString(R.string.log_mobile_hi));
            login_btn.setText(getString(R.string.hi_login));
        } else {
            // The platform line separator splits the English greeting across two lines.
            greetPPP.setText("Government of Haryana," + System.getProperty("line.separator") + "welcomes you!");
            mobileLoginTitle.setText(getString(R.string.log_mobile));
            titleFamilyPPP.setText(getString(R.string.log_familyid));
            login_btn.setText(getString(R.string.login));

        }

        login_btn.setOnClickListener(this);

        // Value 0 selects the family ID route. The listener is attached only after this call, so
        // this call cannot trigger it; the starting visibility of the two layouts comes from the
        // layout file.
        mstLoginVia.setValue(0);
        // value 1 shows mobile login, any other value shows family id login
        mstLoginVia.setOnValueChangedListener(new MultiStateToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Shows one input layout and hides the other, so only the field for the chosen
                // route is visible.
                if (value == 1) {
                    ll_mobile.setVisibility(View.VISIBLE);
                    ll_FamilyId.setVisibility(View.GONE);
                } else {
                    ll_FamilyId.setVisibility(View.VISIBLE);
                    ll_mobile.setVisibility(View.GONE);

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the login button is registered with this listener, but the id check keeps other
        // views from starting a request.
        if (view.getId() == R.id.btnLoginPPP) {
            if (isNetworkAvailable()) {
                if (mstLoginVia.getValue() == 1) {
                    // Three conditions must all hold: the field is not empty, isValidMobile
                    // accepts it, and it has exactly 10 characters. For example, an 11-digit
                    // number passes the watcher's ">= 10" styling but fails this check.
                    if (!TextUtils.isEmpty(inputLoginMobileNumber.getText().toString()) && isValidMobile(inputLoginMobileNumber.getText().toString()) && inputLoginMobileNumber.getText().toString().length() == 10) {
                        loginCheck();
                    } else {
                        mShowToast("Please enter valid mobile number !");
                    }
                } else {
                    // The emptiness test runs on the untrimmed text, so input made only of spaces
                    // passes it and is sent as an empty string after trim.
                    if (!TextUtils.isEmpty(edFamilyValues.getText().toString())) {

                        getDataFromFamilyID(edFamilyValues.getText().toString().trim());
                    } else {
                        mShowToast("Please enter valid family id !");
                    }
                }
            } else {
                mShowToast(getString(R.string.no_internet));
            }
        }
    }

    /**
     * Asks the server whether the typed mobile number is registered, then routes to OTP
     * verification or guest registration. The number is read again from the field here rather than
     * passed in.
     */
    private void loginCheck() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                // The number is sent untrimmed, exactly as typed, and the same text is later put
                // into the intent extra.
                Call<MobileLoginModelV4> call = apiInterface.checkMobileLogin(inputLoginMobileNumber.getText().toString());
                call.enqueue(new Callback<MobileLoginModelV4>() {
                    @Override
                    public void onResponse(@NonNull Call<MobileLoginModelV4> call, @NonNull Response<MobileLoginModelV4> response) {
                        try {
                            // The status is compared case-insensitively, so "SUCCESS" also
                            // matches. Any other status only hides progress and shows no message.
                            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                                Intent intent;
                                // The route is chosen by text search. A message containing "Not
                                // Registered" opens registration; any other message, including a
                                // missing one, opens the OTP screen. A null message throws and
                                // falls to the catch.
                                if (!response.body().getMessage().contains("Not Registered")) {
                                    intent = new Intent(LoginActivityV4.this, GuestVerifyOTPV4.class);
                                } else {
                                    intent = new Intent(LoginActivityV4.this, GuestRegisterActivityV4.class);
                                }
                                // Both target screens get the mobile number under the same key.
                                intent.putExtra(IntentParam.MOBILE, "" + inputLoginMobileNumber.getText().toString());
                                startActivity(intent);
                            }
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    // A failed request only hides progress, so the user gets no message on this
                    // route.
                    @Override
                    public void onFailure(@NonNull Call<MobileLoginModelV4> call, @NonNull Throwable t) {
                        hideProgress();
                    }

                });
            } catch (Exception e) {
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Builds a one-column list dialog of family members. Choosing a row starts member verification
     * with that row's value and the given familyId.
     */
    private void mShowMembersOfFamily(final List<FamilyIDMembersOnlyModel.DropdownEntity> mListData, final String familyId) {
        final Dialog dialog = new Dialog(LoginActivityV4.this);
        dialog.setContentView(R.layout.popup_family_members_v3);
        final RecyclerView recyclerView = dialog.findViewById(R.id.recyclerviewMembers);
        OnlyFamilyMembersAdapterV4 mAdapter = new OnlyFamilyMembersAdapterV4(getApplicationContext(), mListData);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter was built from, so the row tapped
                // maps to that entry's value, which is used as the member ID. The dialog closes
                // right after the request starts.
                verifyMemberFromPPP(mListData.get(position).getValue(),familyId);
                dialog.dismiss();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        ImageView back = dialog.findViewById(R.id.back);
        // Closing through the back icon sends no request.
        back.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Requests an OTP for one family member. The member ID is sent as its own argument and the
     * family ID as "PPPID" in the request map. The reply status decides the next screen.
     */
    private void verifyMemberFromPPP(final String memberID, final String familyID) {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> request = new HashMap<>();
                request.put("PPPID", familyID);
                apiInterface.OTPRequestForMEMIDV3(memberID, request).enqueue(new Callback<MemberExistOrNot>() {
                    @Override
                    public void onResponse(Call<MemberExistOrNot> call, Response<MemberExistOrNot> response) {
                        try {
                            if (response.isSuccessful()) {
                                // "Success" and "Successfull" are separate cases that lead to
                                // different screens. A status not listed does nothing but hide
                                // progress, and a null status throws and is caught below.
                                switch (response.body().getStatus()) {
                                    case "Success":
                                        // The OTP screen gets the trimmed mobile number from the
                                        // result, a VERIFIED flag of "1", and both IDs, so it can
                                        // finish verification without asking again.
                                        Intent intent = new Intent(LoginActivityV4.this, PPPVerifyOTPV4.class);
                                        intent.putExtra(IntentParam.MOBILE, "" + response.body().getResult().getMobileNo().trim());
                                        intent.putExtra(IntentParam.VERIFIED, "1");
                                        intent.putExtra(IntentParam.MEMBER_ID, memberID);
                                        intent.putExtra(IntentParam.FAMILY_ID, familyID);
                                        startActivity(intent);
                                        break;
                                    case "Failed":
                                        mShowToast(response.body().getMessage());
                                        break;
                                    case "Successfull":
                                        // The registration screen gets the server message and the
                                        // txn value instead of a mobile number, along with both
                                        // IDs.
                                        Intent registerIntent = new Intent(LoginActivityV4.this, PPPVerificationRegistrationV4.class);
                                        registerIntent.putExtra(IntentParam.MESSAGE, "" + response.body().getResult().getMessage());
                                        registerIntent.putExtra(IntentParam.FAMILY_ID, familyID);
                                        registerIntent.putExtra(IntentParam.TXN, "" + response.body().getResult().getTxn());
                                        registerIntent.putExtra(IntentParam.MEMBER_ID, memberID);
                                        startActivity(registerIntent);
                                        break;
                                }
                            } else {
                                // Any non-2xx reply, whatever its code, shows this message.
                                mShowToast("Record not found !");
                            }
                            hideProgress();
                        } catch (Exception e) {
                            Log.e(" onResponse Exception", " onResponse ");
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberExistOrNot> call, Throwable t) {
                        hideProgress();
                        mShowToast("Record not found !");
                    }
                });
            } catch (Exception e) {
                hideProgress();
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }


}
