/*
 * Fetches the printable family document for the FamilyID stored in preferences, shows it in a PDF
 * viewer, and lets the user save and then share it. onCreate sets up views and the file name, then
 * getPPPDetails enqueues a Retrofit call. When the body status is "Successfull", loadDataToPDF
 * decodes the Base64 document into pdfData, renders it, and only then wires the download and share
 * controls. Download writes pdfData to a per-family folder under internal storage and sets
 * checkDownload. Share requires that flag and builds a FileProvider URI for the same path. Any
 * other outcome shows the no-record layout.
 */
package com.gardabex.sahayak.v4.thirdparty.familyid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPPrintModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewDocumentPPPIDActivity extends BaseActivityV4 {
    private PDFView pdfView;
    private AppCompatTextView tvSharePDF;
    private AppCompatTextView tvDownloadPDF;
    private LinearLayout lyEventsToPerform;
    /**
     * Decoded bytes of the last loaded document; null until a successful response arrives.
     */
    private byte[] pdfData;
    String pdfFileName;
    private LinearLayout lyNoRecordLy;
    /**
     * Becomes true only after a write completes, and is never reset while the activity lives.
     */
    private boolean checkDownload = false;

    private void getPPPDetails() {
        // Without a network only a toast appears; the no-record layout is not shown.
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<PPPPrintModel> call = apiInterface.pppViewDoc(preferences.getString("FamilyID", null));
                call.enqueue(new Callback<PPPPrintModel>() {
                    @Override
                    public void onResponse(Call<PPPPrintModel> call, Response<PPPPrintModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // A null body throws here and lands in the catch below, which
                                // shows the no-record layout. Any status text other than the exact
                                // "Successfull" string does the same.
                                if (response.body().getStatus().equals("Successfull")) {
                                    // Rendering happens before the progress dialog is hidden; a
                                    // decode failure in loadDataToPDF also falls through to the
                                    // catch below.
                                    loadDataToPDF(response.body().getResult().getDocument());
                                    lyNoRecordLy.setVisibility(View.GONE);
                                    pdfView.setVisibility(View.VISIBLE);
                                    hideProgress();
                                } else {
                                    hideViewsWithNoData();
                                    hideProgress();
                                }
                            } else {
                                hideViewsWithNoData();
                                hideProgress();
                            }
                        } catch (Exception e) {
                            hideViewsWithNoData();
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<PPPPrintModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                            hideViewsWithNoData();
                        } else {
                            hideViewsWithNoData();
                        }
                        hideProgress();
                        // Every failure, cancelled or not, ends with the no-record layout and this
                        // toast.
                        mShowToast("Record Not Found");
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

    /**
     * Must build the same directory and file path that savePdfToFile writes to; Uri.fromFile is
     * used here only to recover that path.
     */
    private Uri getUriForFile(String fileName) {
        File rootDirectory = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
        File file = new File(rootDirectory, fileName);
        return Uri.fromFile(file);
    }

    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * Called from loadDataToPDF after each successful load, so the controls become visible only
     * once a document has been rendered.
     */
    private void initListeners() {
        lyEventsToPerform.setVisibility(View.VISIBLE);
        // Reads pdfFileName and pdfData at click time, not when the listener is set.
        tvDownloadPDF.setOnClickListener(view -> savePdfToFile(pdfFileName, pdfData));

        tvSharePDF.setOnClickListener(view -> {
            if (checkDownload) {
                Uri uri = getUriForFile(pdfFileName);
                File fileWithinMyDir = new File(uri.getPath());
                if (!fileWithinMyDir.exists()) {
                    Toast.makeText(getApplicationContext(), R.string.text_generated_file_error, Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(Intent.ACTION_SEND);

                // FileProvider resolves this authority against the app's provider configuration
                // and throws IllegalArgumentException if the file lies outside the paths it
                // exposes.
                Uri mFileURI = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider",
                        fileWithinMyDir);
                // The MIME type is guessed from the file name's extension; for the ".pdf" name
                // built in initViews this yields a PDF type.
                intent.setDataAndType(mFileURI, URLConnection.guessContentTypeFromName(fileWithinMyDir.getName()));
                // Without the read grant, the receiving app cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, mFileURI);
                startActivity(Intent.createChooser(intent, "Share File"));
            } else {
                mShowToast("Please download file first to share");
            }
        });
    }

    private void initViews() {
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar(getString(R.string.parivar_pehchan_patra_h));
        } else {
            mSetBackToolbar(getString(R.string.parivar_pehchan_patra));
        }
        // For example, a stored FamilyID of 123 gives "gov-hry-ppp-123.pdf"; a missing ID makes
        // the name contain "null".
        pdfFileName = "gov-hry-ppp-" + preferences.getString("FamilyID", null) + ".pdf";
        pdfView = findViewById(R.id.pdfView);
        tvSharePDF = findViewById(R.id.tvSharePDF);
        tvDownloadPDF = findViewById(R.id.tvDownloadPDF);
        lyEventsToPerform = findViewById(R.id.lyEventsToPerform);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }

    private void loadDataToPDF(String document) {
        // Base64.DEFAULT tolerates line breaks in the input; malformed input throws
        // IllegalArgumentException to the caller in onResponse.
        pdfData = Base64.decode(document, Base64.DEFAULT);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        pdfView.fromBytes(pdfData).defaultPage(0).scrollHandle(new DefaultScrollHandle(this)).
                pageFling(true).enableSwipe(true).fitEachPage(true).pageFitPolicy(FitPolicy.HEIGHT).
                pageFitPolicy(FitPolicy.BOTH).load();
        initListeners();
    }

    private void savePdfToFile(String fileName, byte[] fileData) {
        // One folder per family ID under the app's internal files directory, shared with
        // getUriForFile.
        File rootDirectory = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
        try {
            if (!rootDirectory.exists()) {
                if (!rootDirectory.mkdirs()) {
                    throw new IllegalStateException("Failed to create directory: " + rootDirectory);
                }
            }
            File file = new File(rootDirectory, fileName);
            // An existing file with the same name is overwritten, so a repeated download replaces
            // the earlier copy.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(fileData);
            fos.close();
            // Broadcast Intent to make file view publicly on File explorer
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            mShowToast(getString(R.string.file_downloaded));
            // Set only after write and close succeed; an IOException skips it, so sharing stays
            // blocked.
            checkDownload = true;
            tvSharePDF.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up in initViews before getPPPDetails, because the network callbacks
        // and listeners use them.
        setContentView(R.layout.activity_samavitva);
        initViews();
        getPPPDetails();
    }
}
