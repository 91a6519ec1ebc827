/*
 * Displays the family's ration card as a PDF and lets the user save and share it. onCreate binds
 * the views, then getRationCardDetails fetches the same record that RationCardDetailsActivity
 * uses. On success, loadDataToPDF decodes its hash field into pdfData, renders it and only then
 * attaches the download and share listeners. Download writes pdfData to an app-private folder for
 * the family and sets checkDownload, which is what allows sharing. Share rebuilds the same path
 * through getUriForFile and hands the file out through a FileProvider content URI.
 */
package com.gardabex.sahayak.v4.thirdparty.rationcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewRationCardActivity extends BaseActivityV4 {
    private PDFView pdfView;
    /**
     * Set once in initViews. For example, FamilyID "123" gives "gov-hry-rc-123.pdf", and an unset
     * FamilyID concatenates as "null".
     */
    String pdfFileName;
    /**
     * Decoded bytes of the last reply, null until loadDataToPDF runs; the file written to disk
     * holds exactly these bytes.
     */
    private byte[] pdfData;
    /**
     * Becomes true only after a successful write in savePdfToFile and is not persisted, so a new
     * activity instance must download again before it can share.
     */
    private boolean checkDownload = false;
    private LinearLayout lyEventsToPerform;
    private AppCompatTextView tvSharePDF,tvDownloadPDF;
    private LinearLayout lyNoRecordLy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samavitva);
        initViews();
        // Called after initViews because the callback uses pdfView and lyNoRecordLy.
        getRationCardDetails();
    }

    /**
     * Get Ration Card Details from API
     */
    private void getRationCardDetails() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<RationCardApiResponse> call = apiInterface.getRationCardData(preferences.getString("FamilyID", null));
                call.enqueue(new Callback<RationCardApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<RationCardApiResponse> call, @NonNull Response<RationCardApiResponse> response) {
                        try {
                            // Any 2xx reply is treated as a PDF, with no fpsId check. A null body
                            // throws NullPointerException, and Base64.decode throws
                            // IllegalArgumentException on malformed text; both are caught below
                            // and show the no-data view.
                            if (response.isSuccessful()) {
                                loadDataToPDF(response.body().getHash());
                                lyNoRecordLy.setVisibility(View.GONE);
                                pdfView.setVisibility(View.VISIBLE);
                                hideProgress();
                            } else {
                                hideViewsWithNoData();
                                hideProgress();
                            }
                        } catch (Exception e) {
                            hideProgress();
                            hideViewsWithNoData();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RationCardApiResponse> call, @NonNull Throwable t) {
                        hideViewsWithNoData();
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                hideProgress();
                hideViewsWithNoData();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }
    }

    /**
     * Initialize Views
     */
    private void initViews() {
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.food_haryana_h));
        } else {
            mSetBackToolbar(getString(R.string.food_haryana));
        }
        pdfFileName = "gov-hry-rc-" + preferences.getString("FamilyID", null) + ".pdf";
        pdfView = findViewById(R.id.pdfView);
        tvSharePDF = findViewById(R.id.tvSharePDF);
        tvDownloadPDF = findViewById(R.id.tvDownloadPDF);
        lyEventsToPerform = findViewById(R.id.lyEventsToPerform);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }

    /**
     * Add listeners to different views/buttons
     */
    private void initListeners() {
        // The action row appears only after a PDF has been decoded, so neither button can run
        // while pdfData is null.
        lyEventsToPerform.setVisibility(View.VISIBLE);
        // Each tap writes the file again, replacing any earlier copy with the same name.
        tvDownloadPDF.setOnClickListener(v -> savePdfToFile(pdfFileName, pdfData));
        tvSharePDF.setOnClickListener(v -> {
            if (checkDownload) {
                // Only the path of this file URI is used; the share itself goes out as the content
                // URI built below.
                Uri uri = getUriForFile(pdfFileName);
                File file = new File(uri.getPath());
                if (!file.exists()) {
                    Toast.makeText(getApplicationContext(), R.string.text_generated_file_error, Toast.LENGTH_SHORT).show();
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The authority must equal the one the app's FileProvider is registered under, and
                // the file must lie in a path that provider exposes, or getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext()
                                .getPackageName() + ".provider",
                        file);
                shareIntent.setDataAndType(fileUri, URLConnection.guessContentTypeFromName(file.getName()));
                // Lets the receiving app read the content URI without holding any storage
                // permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Share File"));
            } else {
                mShowToast("Please download file first to share");
            }
        });
    }

    /**
     * Decode the Base64 string and show it in the PDF view.
     *
     * @param pdfBase64 Base64 encoded PDF content.
     */
    private void loadDataToPDF(String pdfBase64) {
        pdfData = Base64.decode(pdfBase64, Base64.DEFAULT);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Renders straight from memory, starting at the first page; nothing is written to disk
        // until the user taps download.
        pdfView.fromBytes(pdfData)
                .defaultPage(0)
                .scrollHandle(new DefaultScrollHandle(this))
                .pageFling(true)
                .enableSwipe(true)
                .fitEachPage(true)
                .pageFitPolicy(FitPolicy.HEIGHT)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
        // Listeners are attached only here, after pdfData is set; a failed reply leaves the
        // buttons without handlers.
        initListeners();
    }

    private void savePdfToFile(String fileName, byte[] pdfData) {
        try {
            // One directory per family ID under internal storage. getUriForFile rebuilds this
            // exact path, so the two expressions must change together.
            File directory = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
            if (!directory.exists()) {
                // This IllegalStateException is not an IOException, so the catch below does not
                // handle it and it propagates out of the click listener.
                if (!directory.mkdirs()) {
                    throw new IllegalStateException("Failed to create directory: " + directory);
                }
            }
            File pdfFile = new File(directory, fileName);
            // try-with-resources closes the stream even when the write throws.
            try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                fos.write(pdfData);
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(pdfFile)));
            mShowToast(getString(R.string.file_downloaded));
            // Set only after the write succeeds, together with showing the share button.
            checkDownload = true;
            tvSharePDF.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Uri getUriForFile(String fileName) {
        File directory = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
        return Uri.fromFile(new File(directory, fileName));
    }

    /**
     * Shows the empty layout in place of the PDF; the action row is left as it was.
     */
    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }
}
