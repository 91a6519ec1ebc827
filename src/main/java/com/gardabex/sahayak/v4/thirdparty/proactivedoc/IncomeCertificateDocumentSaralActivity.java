/*
 * Fetches a member's income certificate as a PDF, then shows, saves and shares it. onCreate binds
 * the views and asks the Retrofit API for the "Income" document of the family and member IDs kept
 * in preferences. A successful reply gives a URL whose bytes a background thread downloads into
 * pdfBytes and hands to the PDF viewer on the UI thread. Download writes those bytes under a
 * per-family internal folder and sets checkDownload, which share requires before it sends the file
 * through a FileProvider URI. Failed requests or downloads swap the viewer for the no-record
 * layout.
 */
package com.gardabex.sahayak.v4.thirdparty.proactivedoc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits preferences, the progress dialog, the network check, the toolbar and the toast helpers
 * from BaseActivityV4.
 */
public class IncomeCertificateDocumentSaralActivity extends BaseActivityV4 {

    private String documentURL;
    private PDFView pdfView;
    private AppCompatTextView tvSharePDF, tvDownloadPDF;
    private LinearLayout lyEventsToPerform, lyNoRecordLy;
    /**
     * Filled by the download thread and read by the download click handler. It is null until a
     * download succeeds.
     */
    private byte[] pdfBytes;
    /**
     * Shared by save and share, so both refer to the same file.
     */
    String pdfFileName;
    /**
     * Becomes true only once a save completes, and it gates sharing.
     */
    private boolean checkDownload = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must follow this line and precede the request, because the response callbacks
        // change the views it binds.
        setContentView(R.layout.activity_samavitva);
        initViews();
        getIncomeCertificate();
    }

    private void initViews() {
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("Income Certificate");
        } else {
            mSetBackToolbar("Income Certificate");
        }
        // For a family ID of 123 this yields "gov-hry-saral-income-123.pdf". A null ID puts the
        // text "null" in the name.
        pdfFileName = "gov-hry-saral-income" + "-" + preferences.getString("FamilyID", null) + ".pdf";
        pdfView = findViewById(R.id.pdfView);
        tvSharePDF = findViewById(R.id.tvSharePDF);
        tvDownloadPDF = findViewById(R.id.tvDownloadPDF);
        lyEventsToPerform = findViewById(R.id.lyEventsToPerform);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }

    /**
     * Without a network only a toast appears. Otherwise the call is queued, and Retrofit on
     * Android runs its callbacks on the main thread, where they can update views.
     */
    private void getIncomeCertificate() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> hashMap = new HashMap<>();
                // The "type" entry selects the document kind, while the family ID travels
                // separately as the first argument.
                hashMap.put("type", "Income");
                hashMap.put("MemberId", preferences.getString("Memberid", null));
                Call<ProActiveModel> call = apiInterface.getSaralDocuments(preferences.getString("FamilyID", null), hashMap);
                call.enqueue(new Callback<ProActiveModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ProActiveModel> call, @NonNull Response<ProActiveModel> response) {
                        // A null body (an error status) or the status "Failed" means no document.
                        // Any other status counts as success. On this path the progress dialog is
                        // hidden by the viewer's onLoad callback, or when the download fails.
                        if (response.body() != null && !response.body().getStatus().equals("Failed")) {
                            documentURL = response.body().getResult().getData();
                            displayPdfFromUrl(documentURL);
                            lyNoRecordLy.setVisibility(View.GONE);
                            pdfView.setVisibility(View.VISIBLE);
                        } else {
                            // Produces the same view state that hideViewsWithNoData sets.
                            lyNoRecordLy.setVisibility(View.VISIBLE);
                            pdfView.setVisibility(View.GONE);
                            hideProgress();
                        }
                    }

                    // Runs on a transport failure or an unreadable response.
                    @Override
                    public void onFailure(@NonNull Call<ProActiveModel> call, @NonNull Throwable t) {
                        Log.e(" onFailure ", "" + t.getMessage());
                        hideViewsWithNoData();
                        hideProgress();
                    }
                });

            } catch (Exception ex) {
                hideProgress();
                hideViewsWithNoData();
            }
        } else {
            mShowToast(getString(R.string.no_internet));
        }

    }

    /**
     * Must run on the UI thread, so the download thread calls it through runOnUiThread.
     */
    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * Downloads on a new thread because network I/O is not allowed on the main thread.
     */
    private void displayPdfFromUrl(String url) {
        new Thread(() -> {
            try {
                // Get PDF bytes from URL
                pdfBytes = getPdfBytesFromUrl(url);

                // A null result comes from a caught IOException, while an empty array passes
                // through.
                if (pdfBytes != null) {
                    // Create a ByteArrayInputStream from the PDF bytes
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(pdfBytes);

                    // Update the UI on the main thread
                    runOnUiThread(() -> {
                        // Configure PDF viewer
                        pdfView.fromStream(inputStream)
                                .defaultPage(0)
                                .scrollHandle(new DefaultScrollHandle(this))
                                .pageFling(true)
                                .enableSwipe(true)
                                .fitEachPage(true)
                                .pageFitPolicy(FitPolicy.HEIGHT)
                                .pageFitPolicy(FitPolicy.BOTH)
                                .onLoad(nbPages -> {
                                    // Callback when the PDF is fully loaded
                                    hideProgress();
                                })
                                .load();
                    });
                } else {
                    // A failed download shows the no-record view and ends the progress.
                    Log.e("Error", "Failed to get PDF bytes from URL");
                    runOnUiThread(() -> {
                        hideProgress();
                        hideViewsWithNoData();
                    });
                }
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
                runOnUiThread(() -> {
                    hideProgress();
                    hideViewsWithNoData();
                });
            }
        }).start();
        // Runs at once, before the background download ends. The download click reads pdfBytes
        // only when tapped, so it saves the field's value at that moment.
        initListeners();
    }

    /**
     * Method to fetch PDF bytes from URL using HttpURLConnection.
     *
     * @param urlString URL of the PDF.
     * @return PDF bytes.
     */
    private byte[] getPdfBytesFromUrl(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // Read the PDF data as a byte array
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // -1 marks end of stream, and only bytesRead bytes are copied because the last read
            // may be short. A 3000-byte body arrives as 1024, 1024 and then 952 bytes.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }

            // Close connections
            inputStream.close();
            connection.disconnect();

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e("IOException", "" + e.getMessage());
            return null;
        }
    }

    /**
     * Reveals the action bar and attaches the download and share handlers.
     */
    private void initListeners() {
        lyEventsToPerform.setVisibility(View.VISIBLE);
        tvDownloadPDF.setOnClickListener(view -> savePdfToFile(pdfFileName, pdfBytes));
        tvSharePDF.setOnClickListener(view -> {
            shareSavedFile();
        });
    }

    /**
     * Writes to filesDir/JANSAHAYAK_DOCUMENTS-<FamilyID>/fileName and overwrites any earlier copy.
     * Exceptions are only logged, leaving checkDownload false.
     */
    private void savePdfToFile(String fileName, byte[] pdfData) {
        try {
            // Get the directory for the file
            File directory = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
            if (!directory.exists()) {
                boolean result = directory.mkdirs(); // Create directory and parent directories if they don't exist
                // A failed mkdirs jumps to the catch, so no file is written.
                if (!result) {
                    throw new IllegalStateException("Failed to create directory: " + directory);
                }
            }

            // Create a new file in the internal storage directory
            File file = new File(directory, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // Write the PDF byte array to the file
            fileOutputStream.write(pdfData);
            fileOutputStream.close();
            // Tells the media scanner about the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            mShowToast(getString(R.string.file_downloaded));
            // Set only after the bytes have been written and the stream closed.
            checkDownload = true;
            tvSharePDF.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(" IOException ", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Must build the same path that savePdfToFile writes to, or sharing looks in the wrong place.
     */
    private Uri getUriForFile(String fileName) {
        // Construct the file path within the JANSAHAYAK_DOCUMENTS folder
        File internalStorageDir = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
        File file = new File(internalStorageDir, fileName);

        // Return the file URI
        return Uri.fromFile(file);
    }

    /**
     * Uses the authority formed from the package name plus ".provider", which must match a
     * FileProvider declared for this package that covers the documents folder.
     */
    private void shareSavedFile() {
        if (checkDownload) {
            Uri fileToSend = getUriForFile(pdfFileName);
            File file = new File(fileToSend.getPath());

            if (!file.exists()) {
                // Handle the case where the file does not exist
                Toast.makeText(getApplicationContext(), R.string.text_generated_file_error, Toast.LENGTH_SHORT).show();
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uriFile = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
            // Guesses the MIME type from the file's extension.
            intent.setDataAndType(uriFile, URLConnection.guessContentTypeFromName(file.getName()));
            // Grants the chosen app read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uriFile);
            startActivity(Intent.createChooser(intent, "Share File"));
        } else {
            mShowToast("Please download file first to share");
        }
    }
}
