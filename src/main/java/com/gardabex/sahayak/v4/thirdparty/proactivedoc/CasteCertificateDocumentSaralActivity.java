/*
 * Looks up a caste document link for the stored family and member, downloads the PDF bytes on a
 * background thread and renders them in the PDFView. A reply that is not "Failed" sets documentURL
 * and calls displayPdfFromUrl, which starts the download and also reveals the Download and Share
 * buttons. Download writes the bytes to an app-private folder named after the family ID and sets
 * checkDownload; Share rebuilds that same path and hands it out through FileProvider, but only
 * after a download. pdfBytes is shared between the download thread and the click handlers.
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

public class CasteCertificateDocumentSaralActivity extends BaseActivityV4 {
    private String documentURL;
    private LinearLayout lyEventsToPerform;
    private LinearLayout lyNoRecordLy;
    /**
     * Written by the download thread and read by the Download click handler; it holds null after a
     * failed download.
     */
    private byte[] pdfBytes;
    private AppCompatTextView tvDownloadPDF,tvSharePDF;
    private PDFView pdfView;
    String  pdfFileName;
    /**
     * Becomes true only after savePdfToFile has written the file; shareSavedFile refuses to share
     * until then.
     */
    private boolean checkDownload = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samavitva);
        initViews();
        getCasteCertificate();
    }

    private void initViews(){
        // Both branches set the same title, so the language preference does not change it here.
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("Caste Certificate");
        } else {
            mSetBackToolbar("Caste Certificate");
        }
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);

        // Built once from the FamilyID preference; for an ID of 42 it gives
        // "gov-hry-saral-caste-42.pdf". The same name is used for saving and for sharing.
        pdfFileName = "gov-hry-saral-caste-" +preferences.getString("FamilyID",null)+".pdf";

        pdfView = findViewById(R.id.pdfView);
        tvSharePDF = findViewById(R.id.tvSharePDF);
        tvDownloadPDF = findViewById(R.id.tvDownloadPDF);
        lyEventsToPerform = findViewById(R.id.lyEventsToPerform);
    }
    private void getCasteCertificate(){
        if (isNetworkAvailable()){
            try{
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("MemberId", preferences.getString("Memberid", null));
                // The family ID is passed as its own argument to getSaralDocuments, while the
                // member ID and the fixed type "Caste" go in the map.
                params.put("type", "Caste");
                Call<ProActiveModel> saralProActiveDoc = apiInterface.getSaralDocuments(preferences.getString("FamilyID", null), params);
                saralProActiveDoc.enqueue(new Callback<ProActiveModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ProActiveModel> call, @NonNull Response<ProActiveModel> response) {
                        // Only a null body or a status of exactly "Failed" counts as no record;
                        // any other status is taken as a document link.
                        if (response.body() == null || response.body().getStatus().equals("Failed")){
                            hideProgress();
                            hideViewsWithNoData();
                        }else{
                            documentURL = response.body().getResult().getData();
                            // The progress dialog is not hidden here. The viewer's onLoad callback
                            // hides it once the PDF has rendered, or a failed download does.
                            displayPdfFromUrl(documentURL);
                            // The viewer is shown and the no-record layout hidden before the PDF
                            // arrives; the failure paths of the download switch them back.
                            lyNoRecordLy.setVisibility(View.GONE);
                            pdfView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProActiveModel> call, @NonNull Throwable t) {
                        Log.e(" onFailure ", "" + t.getMessage());
                        hideViewsWithNoData();
                        hideProgress();
                    }
                });
            } catch (Exception e) {
                hideProgress();
                hideViewsWithNoData();
            }
        }else {
            mShowToast(getString(R.string.no_internet));
        }
    }



    private void displayPdfFromUrl(String pdfUrl) {
        // The HTTP read runs on a new thread because Android throws NetworkOnMainThreadException
        // for network access on the main thread.
        Thread thread = new Thread(() -> {
            try {
                pdfBytes = getPdfBytesFromUrl(pdfUrl);
                if (pdfBytes != null) {
                    InputStream inputStream = new ByteArrayInputStream(pdfBytes);
                    // PDFView is a view, so loading is posted back to the UI thread; its onLoad
                    // callback, which receives the page count, is where the progress ends on
                    // success.
                    runOnUiThread(() -> {
                        pdfView.fromStream(inputStream).defaultPage(0)
                                .scrollHandle(new DefaultScrollHandle(this))
                                .pageFling(true).enableSwipe(true).fitEachPage(true)
                                .pageFitPolicy(FitPolicy.HEIGHT).pageFitPolicy(FitPolicy.BOTH)
                                .onLoad(nbPages -> hideProgress()).load();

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
        });
        thread.start();
        // This runs right after the thread starts, not when the download ends, so the buttons
        // appear while the bytes may still be loading.
        initListeners();
    }

    private void initListeners() {
        lyEventsToPerform.setVisibility(View.VISIBLE);
        tvDownloadPDF.setOnClickListener(view -> {
            // pdfBytes is read at click time, so what gets saved is whatever the download thread
            // has stored by then.
            savePdfToFile(pdfFileName, pdfBytes);
        });
        tvSharePDF.setOnClickListener(view -> {
            shareSavedFile();
        });
    }

    /**
     * Reads the whole response into memory; an HTTP error status makes getInputStream throw
     * IOException, so this returns null and displayPdfFromUrl treats it as a failed download.
     */
    private byte[] getPdfBytesFromUrl(String pdfUrl) {
        try {
            URL url = new URL(pdfUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream; only bytesRead bytes are copied, so a short last
            // chunk does not carry stale buffer contents.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }

            inputStream.close();
            urlConnection.disconnect();

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e("IOException", "" + e.getMessage());
            return null;
        }
    }

    private void savePdfToFile(String fileName, byte[] pdfBytes) {
        try {
            // The folder lives in the app's internal files directory under a name built from the
            // family ID; getUriForFile rebuilds the same path, so the two must stay in step.
            File directory = new File(this.getFilesDir(),"JANSAHAYAK_DOCUMENTS-" +preferences.getString("FamilyID",null));
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    // The exception is caught below, so no toast is shown, checkDownload stays
                    // false and the Share button stays as it was.
                    throw new IllegalStateException("Failed to create directory: " + directory);
                }
            }
            File file = new File(directory, fileName);
            Log.e(" getAbsolutePath ","" +file.getAbsolutePath());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // A FileOutputStream opened without append replaces any earlier file of the same name.
            fileOutputStream.write(pdfBytes);
            fileOutputStream.close();
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(file));
            sendBroadcast(scanIntent);
            mShowToast(getString(R.string.file_downloaded));
            // Set only after the bytes are written, which is what lets shareSavedFile proceed.
            checkDownload = true;
            tvSharePDF.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(" IOException savePdfToFile", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    private Uri getUriForFile(String fileName) {
        File directory = new File(this.getFilesDir(), "JANSAHAYAK_DOCUMENTS-" +preferences.getString("FamilyID",null));
        File file = new File(directory, fileName);
        return Uri.fromFile(file);
    }

    private void shareSavedFile() {
        if(checkDownload){
            Uri uriForFile = getUriForFile(pdfFileName); // Get the Uri of the saved file
            // The file Uri is turned back into a File because FileProvider maps File paths; it
            // needs a provider registered under the ".provider" authority whose paths cover this
            // internal folder.
            File savedFile = new File(uriForFile.getPath());
            if (!savedFile.exists()) {
                Toast.makeText(getApplicationContext(), R.string.text_generated_file_error, Toast.LENGTH_SHORT).show();
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", savedFile);
            // The MIME type is guessed from the file name's extension, here ".pdf".
            share.setDataAndType(shareUri, URLConnection.guessContentTypeFromName(savedFile.getName()));
            // The read grant lets whichever app receives the share open the content Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            startActivity(Intent.createChooser(share, "Share File"));
        }else{
            mShowToast("Please download file first to share");
        }
    }

    /**
     * Reverses the visibility set in onResponse, putting the no-record layout in place of the
     * viewer.
     */
    private void hideViewsWithNoData(){
        lyNoRecordLy.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }
}
