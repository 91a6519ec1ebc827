/*
 * Builds the settings screen: a six-row list of icon and label pairs, with labels in Hindi or
 * English, where each row opens a screen, an outside link, the feedback dialog or the logout
 * prompt. A tap is routed only by its position, so the order of the icon array and the label array
 * sets what each row does. The feedback dialog passes its rating bar, remarks box and itself to
 * postRating, which sends them in an async request and closes the dialog only when a response body
 * is read without error.
 */
package com.gardabex.sahayak.v4.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.DownloadActivityViewOnlyV4;
import com.gardabex.sahayak.v4.adapters.RecycleAdapterGeneralV4;
import com.gardabex.sahayak.v4.lang.ChooseLanguageInnerV4;
import com.gardabex.sahayak.v4.model.GeneralModelClass;
import com.gardabex.sahayak.v4.model.SubmitRating;
import com.gardabex.sahayak.v4.profile.GuestProfileActivity;
import com.gardabex.sahayak.v4.profile.PPPProfileActivityV4;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class V4GeneralFragment extends BaseFragmentV4 {
    /**
     * Order is significant: index 0 is profile, 1 apps, 2 downloads, 3 feedback, 4 language, 5
     * logout, and the click handler relies on the same indexes.
     */
    private final Integer[] image = {R.drawable.ic_profile_v3, R.drawable.ic_baseline_apps_v3, R.drawable.download_icon_v3, R.drawable.ic_feedback_v3, R.drawable.change_language_v3, R.drawable.logout_icon};
    /**
     * Separate from the private field in BaseFragmentV4; this one is filled in onCreateView from
     * the same shared instance.
     */
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_genral_v3, container, false);
        // Must be set before mSetViewData, which reads "lang" from it straight away.
        preferences = JanSahayak.getInstance().getPreferences();
        mSetViewData(view);
        return view;
    }

    private void mSetViewData(View view) {
        setFragHeaderData(view, "Settings", "Changes you like to do");
        final String[] ITEMS;
        // Only "H" chooses the Hindi labels; any other or missing value gives English.
        if (preferences.getString("lang", "").equals("H")) {
            ITEMS = new String[]{getString(R.string.profile_hi), getString(R.string.goverment_apps_hi), getString(R.string.download_h), getString(R.string.feedback_hi), getString(R.string.choose_language_hi), getString(R.string.logoutt_hi)};
        } else {
            ITEMS = new String[]{getString(R.string.profile), getString(R.string.goverment_apps), getString(R.string.download), getString(R.string.feedback), getString(R.string.choose_language), getString(R.string.logoutt)};
        }
        // Keeps the soft keyboard hidden while the host activity shows this screen.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        ArrayList<GeneralModelClass> data = new ArrayList<>();
        // The loop runs over image.length, so the label array must have at least as many entries;
        // both currently hold six, giving one row per pair.
        for (int i = 0; i < image.length; i++) {
            GeneralModelClass v = new GeneralModelClass(image[i], ITEMS[i]);
            data.add(v);
        }
        RecycleAdapterGeneralV4 recycleAdapter = new RecycleAdapterGeneralV4(getActivity(), data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recycleAdapter);

        // The touch listener checks positions against the fixed order above rather than reading
        // the tapped item's data.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position == 0) {
                    // Only the role "G" opens the guest profile; every other value, including a
                    // missing role, opens the other profile screen.
                    if (!preferences.getString("USER_ROLE", "").equals("G")) {
                        startActivity(new Intent(getActivity(), PPPProfileActivityV4.class));
                    } else {
                        startActivity(new Intent(getActivity(), GuestProfileActivity.class));
                    }
                }

                if (position == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the developer's page on the Google Play store in whichever app handles
                    // the link.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Dept.+of+IT,+Electronics+%26+Communication,+Haryana&hl=en-IN"));
                    startActivity(intent);
                }
                if (position == 2) {
                    startActivity(new Intent(getActivity(), DownloadActivityViewOnlyV4.class));
                }
                if (position == 3) {
                    showFeedbackPopup();
                }
                // The else-if ties position 5 only to this check; positions 0 to 3 are already
                // handled by their own if statements.
                if (position == 4) {
                    startActivity(new Intent(getActivity(), ChooseLanguageInnerV4.class));
                } else if (position == 5) {
                    mLogout();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }

    /**
     * The dialog views are looked up fresh on each call, so each opening starts with an empty
     * rating and empty remarks.
     */
    public void showFeedbackPopup() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.popup_remarks_v3);
        AppCompatTextView title_pop = dialog.findViewById(R.id.title_pop);
        TextView popupServiceFeedback = dialog.findViewById(R.id.popupServiceFeedback);
        final RatingBar ratingbar = dialog.findViewById(R.id.ratingbar);
        final AppCompatEditText remarksValue = dialog.findViewById(R.id.remarksValue);
        LinearLayout ll_ratingLow = dialog.findViewById(R.id.ll_ratingLow);
        AppCompatTextView submitRating = dialog.findViewById(R.id.submitRating);
        TextView remarksTitle = dialog.findViewById(R.id.remarksTitle);
        AppCompatTextView skipRating = dialog.findViewById(R.id.skipRating);


        // Same rule as the list labels: "H" gives Hindi text, anything else English.
        if (preferences.getString("lang", "").equals("H")) {
            popupServiceFeedback.setText(getString(R.string.rating_txt_hi));
            title_pop.setText(getString(R.string.feedback_hi));
            submitRating.setText(getString(R.string.submit_hi));
            remarksTitle.setText(getString(R.string.remarks_hi));
            skipRating.setText(getString(R.string.skip_hi));
            remarksValue.setHint(getString(R.string.enter_remarks_hi));
        } else {
            popupServiceFeedback.setText(getString(R.string.rating_txt));
            title_pop.setText(getString(R.string.feedback));
            submitRating.setText(getString(R.string.submit));
            remarksTitle.setText(getString(R.string.remarks));
            skipRating.setText(getString(R.string.skip));
            remarksValue.setHint(getString(R.string.enter_remarks));
        }

        // The dialog is passed along so postRating can close it after a successful response; skip
        // closes it straight away.
        submitRating.setOnClickListener(v -> postRating(ratingbar, remarksValue, dialog));
        skipRating.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void postRating(RatingBar ratingbar, EditText remarksValue, Dialog dialog) {
        // With no network only a toast shows and the dialog stays open, so the user can try again.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> postParam = new HashMap<>();
                // getRating returns a float, so four stars is sent as "4.0" and no stars as "0.0".
                postParam.put("Rating", "" + ratingbar.getRating());
                postParam.put("Appfeedback", remarksValue.getText().toString());
                // A guest is known by GUEST_ID, a family member by "Memberid".
                String userId = preferences.getString("USER_ROLE", "").equals("G") ? preferences.getString("GUEST_ID", "") : preferences.getString("Memberid", "");
                // The user ID goes to the request separately from the map, which carries only the
                // rating and the remarks.
                Call<SubmitRating> call = apii.insertAppRating(userId, postParam);
                try {
                    // enqueue runs the request off the main thread and delivers the callbacks
                    // later, so the progress dialog stays up until one of them hides it.
                    call.enqueue(new Callback<SubmitRating>() {
                        @Override
                        public void onFailure(@NonNull Call<SubmitRating> call, @NonNull Throwable t) {
                            // On a network failure only the spinner is removed; no message is
                            // shown and the dialog stays open.
                            hideProgress();
                        }

                        @Override
                        public void onResponse(@NonNull Call<SubmitRating> call, @NonNull Response<SubmitRating> response) {
                            try {
                                // A null body, for example on an error HTTP status, throws here
                                // and goes to the catch, which leaves the dialog open.
                                if (response.body().getOutput().equalsIgnoreCase("success")) {
                                    mShowToast("Submitted Successfully !");
                                }
                                // The dialog closes whenever the body is read, even if the output
                                // is not "success"; the toast is the only sign of success.
                                dialog.dismiss();
                                hideProgress();
                            } catch (Exception e) {
                                hideProgress();
                            }
                        }
                    });
                } catch (Exception e) {
                    hideProgress();
                }
            } catch (Exception e) {
                // Covers errors while building the client or the request; the progress dialog
                // shown above is not hidden on this path.
                Log.e(" Exception", "" + e.getMessage());
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }
}
