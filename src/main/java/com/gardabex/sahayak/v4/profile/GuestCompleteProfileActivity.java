/*
 * Edits a guest's profile: name, email, date of birth, district and gender. The fields are
 * pre-filled from shared preferences stored under GUEST_* keys, and changes are saved to the
 * server using the stored GUEST_MOBILE. onCreate sets the layout, then loads the preferences, then
 * calls initViews. initViews labels the screen in Hindi or English, wires the date picker and the
 * submit button, and fills in the stored values. Submit runs validateData and then updateProfile.
 * On success, the record the server returns overwrites the GUEST_* preferences, so the next
 * opening shows the server's values.
 */
package com.gardabex.sahayak.v4.profile;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.login.model.RegisteredMobileModel;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestCompleteProfileActivity extends BaseActivityV4 {
    private SharedPreferences preferences;
    private AppCompatEditText enGuestName, enGuestEmail;
    private AppCompatTextView enGuestDob;
    private Spinner spinGuestDistrict;
    private MultiStateToggleButton msbGuestGender;

    /**
     * Scans the spinner items in order and returns the first whose text equals value, ignoring
     * case. It returns 0 when nothing matches. For example, with items "Select", "Ambala",
     * "Hisar", the value "hisar" gives 2 and "Rohtak" gives 0.
     */
    private int getIndex(Spinner spinner, String value) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().toLowerCase().equalsIgnoreCase(value.toLowerCase())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void initViews() {
        AppCompatTextView titleGuestName = findViewById(R.id.titleGuestName);
        AppCompatTextView titleGuestDistrict = findViewById(R.id.titleGuestDistrict);
        AppCompatTextView titleGuestGender = findViewById(R.id.titleGuestGender);
        AppCompatTextView titleGuestDOB = findViewById(R.id.titleGuestDOB);
        AppCompatTextView submitProfileDetails = findViewById(R.id.submitProfileDetails);
        AppCompatTextView titleGuestEmail = findViewById(R.id.titleGuestEmail);

        enGuestEmail = findViewById(R.id.enGuestEmail);
        enGuestName = findViewById(R.id.enGuestName);
        enGuestDob = findViewById(R.id.enGuestDob);
        spinGuestDistrict = findViewById(R.id.spinGuestDistrict);
        msbGuestGender = findViewById(R.id.mstbGuestGender);
        // This starting value is replaced further down by the gender read from preferences.
        msbGuestGender.setValue(1);

        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.profile_details_hi));
            enGuestName.setHint(getString(R.string.hi_full_name));
            titleGuestName.setText(getString(R.string.hi_name));
            titleGuestDistrict.setText(getString(R.string.district_hi));
            titleGuestGender.setText(getString(R.string.gender_hi));
            titleGuestDOB.setText(getString(R.string.dob_hi));
            enGuestDob.setText(getString(R.string.en_dob_hi));
            submitProfileDetails.setText(getString(R.string.submit_hi));
            // The district list comes from the language-specific array. validateData treats
            // position 0 as "nothing chosen", so entry 0 of each array acts as the placeholder.
            ArrayAdapter<CharSequence> districtAdapter = ArrayAdapter.createFromResource(getApplicationContext(),
                    R.array.spinner_district_hi, android.R.layout.simple_spinner_item);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinGuestDistrict.setAdapter(districtAdapter);
        } else {
            mSetBackToolbar(getString(R.string.profile_details));
            titleGuestName.setText(getString(R.string.name));
            enGuestName.setHint(getString(R.string.full_name));
            titleGuestDistrict.setText(getString(R.string.district));
            titleGuestGender.setText(getString(R.string.gender));
            titleGuestDOB.setText(getString(R.string.dob));
            enGuestDob.setText(getString(R.string.en_dob));
            submitProfileDetails.setText(getString(R.string.submit));
            ArrayAdapter<CharSequence> districtAdapter = ArrayAdapter.createFromResource(getApplicationContext(),
                    R.array.spinner_district, android.R.layout.simple_spinner_item);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinGuestDistrict.setAdapter(districtAdapter);
        }

        // The picker opens on today's date and caps the maximum at the current time, so a future
        // birth date can't be chosen.
        enGuestDob.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                try {
                    Calendar selectedDate = Calendar.getInstance();
                    // selectedMonth is zero-based like Calendar.MONTH, so it is set directly. For
                    // example, 5 March 1990 arrives as month 2 and is shown as "05-03-1990".
                    selectedDate.set(selectedYear, selectedMonth, selectedDay);
                    String format = new SimpleDateFormat("dd-MM-yyyy").format(selectedDate.getTime());
                    enGuestDob.setText(format);
                } catch (Exception ignored) {
                    // The fallback pads month and day by hand in year-first order. For example,
                    // year 1990, month 2, day 5 becomes "1990- 03-05".
                    String mon = "" + (selectedMonth + 1);
                    if ((selectedMonth + 1) < 10) {
                        mon = "0" + mon;
                    }
                    String dayText = "" + selectedDay;
                    if (selectedDay < 10) {
                        dayText = "0" + dayText;
                    }
                    enGuestDob.setText(selectedYear + "- " + mon + "-" + dayText);
                }
            }, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });

        submitProfileDetails.setOnClickListener(view -> {
            if (validateData()) {
                // Nothing is sent unless every check in validateData passes.
                updateProfile();
            }
        });

        // Stored "M" maps to toggle 0 and "F" to 1; anything else, including no stored value, maps
        // to 2. updateProfile reverses this, sending "T" for 2.
        if (preferences.getString("GUEST_GENDER", "").equals("M")) {
            msbGuestGender.setValue(0);
        } else if (preferences.getString("GUEST_GENDER", "").equals("F")) {
            msbGuestGender.setValue(1);
        } else {
            msbGuestGender.setValue(2);
        }

        enGuestName.setText("" + preferences.getString("GUEST_NAME", ""));
        enGuestEmail.setText("" + preferences.getString("GUEST_EMAIL", ""));
        // This overwrites the placeholder set in the language branch. With no stored date the
        // field becomes empty, and validateData blocks submitting until a date is picked.
        enGuestDob.setText("" + preferences.getString("GUEST_DOB", ""));
        // When a district is stored, it is looked up in the district list of the user's language.
        if (preferences.getString("GUEST_DISTRICT", "") != null && preferences.getString("GUEST_DISTRICT", "").length() > 0) {
            String compareValue = preferences.getString("GUEST_DISTRICT", "");
            ArrayAdapter<CharSequence> districtAdapter = ArrayAdapter.createFromResource(this,
                    preferences.getString("lang", "").equals("H") ? R.array.spinner_district_hi : R.array.spinner_district,
                    android.R.layout.simple_spinner_item);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinGuestDistrict.setAdapter(districtAdapter);
            if (compareValue != null) {
                // getPosition needs an exact match with the stored text.
                int spinnerPosition = districtAdapter.getPosition(compareValue);
                spinGuestDistrict.setSelection(spinnerPosition);
            }
        }
        // Runs whether or not a district is stored and replaces any earlier selection with a
        // case-insensitive match. Without a match it selects 0, which validateData rejects.
        spinGuestDistrict.setSelection(getIndex(spinGuestDistrict, preferences.getString("GUEST_DISTRICT", "")));
    }

    /**
     * Sends the form as a map with the keys Name, Email, District, dob and Gender. The mobile
     * number stored under GUEST_MOBILE goes as a separate argument. District is the displayed item
     * text, so a Hindi list sends the Hindi name.
     */
    private void updateProfile() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("Name", "" + enGuestName.getText().toString());
                params.put("Email", "" + enGuestEmail.getText().toString());
                params.put("District", "" + spinGuestDistrict.getSelectedItem().toString());
                params.put("dob", "" + enGuestDob.getText().toString());
                params.put("Gender", "" + (msbGuestGender.getValue() == 0 ? "M" : msbGuestGender.getValue() == 1 ? "F" : "T"));
                Call<RegisteredMobileModel> updateProfileViaMobileNumber = apii.updateProfileViaMobileNumber(preferences.getString("GUEST_MOBILE", ""), params);
                updateProfileViaMobileNumber.enqueue(new Callback<RegisteredMobileModel>() {
                    @Override
                    public void onResponse(Call<RegisteredMobileModel> call, Response<RegisteredMobileModel> onResponse) {
                        try {
                            if (onResponse.isSuccessful()) {
                                // Success needs the exact output "success". Only the first data
                                // entry is read; an empty list throws, and the catch hides the
                                // progress without a toast.
                                if (onResponse.body().getOutput().equals("success")) {
                                    if (onResponse.body().getData() != null) {
                                        RegisteredMobileModel.Datum datum = onResponse.body().getData().get(0);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("GUEST_EMAIL", "" + datum.getEmail());
                                        editor.putString("GUEST_NAME", "" + datum.getName());
                                        // The response's address is stored as the district; the
                                        // next initViews matches that text against the spinner
                                        // list.
                                        editor.putString("GUEST_DISTRICT", datum.getAddress());
                                        editor.putString("GUEST_GENDER", datum.getGender());
                                        editor.putString("GUEST_DOB", datum.getDob());
                                        editor.apply();
                                        mShowToast("Updated Successfully !");
                                    } else {
                                        mShowToast("No Data found !");
                                    }
                                } else {
                                    // A non-success output shows the string form of the data list
                                    // rather than a message field.
                                    mShowToast("" + onResponse.body().getData());
                                }
                            } else {
                                if (onResponse.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                    mShowToast("Kindly await for a brief period, as server maintenance is currently underway. We appreciate your patience and understanding. !");
                                } else {
                                    mShowToast(getString(R.string.retry));
                                }
                            }
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisteredMobileModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                        mShowToast("OTP entered is incorrect. Please enter correct OTP.");
                    }
                });
            } catch (Exception e) {
                // Errors before the call is enqueued are only logged; the progress is hidden and
                // no toast is shown.
                Log.e(" Exception", "" + e.getMessage());
                hideProgress();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Checks name, date of birth, district and email in that order and stops at the first failure,
     * so only one toast shows at a time. Only emptiness is tested: whitespace passes and the email
     * format is not checked. District position 0 is the placeholder and fails.
     */
    private boolean validateData() {
        if (TextUtils.isEmpty(enGuestName.getText())) {
            mShowToast("Enter valid name !");
            return false;
        } else if (TextUtils.isEmpty(enGuestDob.getText())) {
            mShowToast("Enter valid date of birth !");
            return false;
        } else if (spinGuestDistrict.getSelectedItemPosition() == 0) {
            mShowToast("Select valid district !");
            return false;
        } else if (TextUtils.isEmpty(enGuestEmail.getText())) {
            mShowToast("Enter valid Email !");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_guest_profile);
        // Must be set before initViews, which reads the language and the stored GUEST_* values
        // from it.
        preferences = JanSahayak.getInstance().getPreferences();
        initViews();
    }
}
