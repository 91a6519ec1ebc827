/*
 * Fetches one DigiLocker document by its URI, using a bearer token stored in preferences, shows it
 * in a PDFView, and lets the user save it to app storage and then share it. onCreate reads the
 * intent extras, binds the views, then starts the request. For a PDF reply only, the OkHttp
 * callback keeps the bytes in pdfData, shows the viewer and wires the download and share buttons.
 * Saving writes into a per-family folder, sets checkDownload and reveals the share button. Sharing
 * rebuilds the same path and hands it out through a FileProvider URI. A failure or a non-PDF reply
 * shows the no-record layout instead.
 */
package com.gardabex.sahayak.v4.thirdparty.digi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.IntentParam;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DigiLockerDisplayPDFDocActivity extends BaseActivityV4 {

    private String documentTitle, documentURI;
    private LinearLayout lyEventsToPerform;
    private AppCompatTextView tvSharePDF, tvDownloadPDF;
    private LinearLayout lyNoRecordLy;
    /**
     * Set only after savePdfToFile has written the file; until then share shows a toast and does
     * nothing else.
     */
    private boolean checkDownload = false;
    private PDFView pdfView;
    String pdfFileName;
    /**
     * Filled on the OkHttp thread before the UI update that attaches the download listener, so a
     * click always finds the bytes.
     */
    private byte[] pdfData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samavitva);
        // Must run before initViews, which uses documentTitle for the toolbar and the file name.
        mGetValuesFromIntent();
        initViews();
        viewDocWithPDF();
    }

    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * Writes to getFilesDir()/JANSAHAYAK_DOCUMENTS-<FamilyID>/fileName and creates the folder when
     * it is absent; with no FamilyID saved, the suffix becomes the text null. A failed write is
     * only logged, so checkDownload stays false and sharing stays blocked.
     */
    private void savePdfToFile(String fileName, byte[] pdfData) {
        try {
            // Get the directory for saving PDF files
            File jansahayakDocuments = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
            if (!jansahayakDocuments.exists()) {
                if (!jansahayakDocuments.mkdirs()) {
                    throw new IllegalStateException("Failed to create directory: " + jansahayakDocuments);
                }
            }

            // Create a file object for the PDF file
            File pdfFile = new File(jansahayakDocuments, fileName);

            // Write the PDF data to the file
            FileOutputStream fos = new FileOutputStream(pdfFile);
            // FileOutputStream truncates an existing file, so saving twice replaces the earlier
            // copy.
            fos.write(pdfData);
            fos.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pdfFile)));
            mShowToast(getString(R.string.file_downloaded));
            checkDownload = true;
            tvSharePDF.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token is read once here and captured by the interceptor, so a token saved later needs a
     * new request; a missing token is sent as "Bearer null".
     */
    private void viewDocWithPDF() {
        showProgressDialog();
        String docApiURI = getString(R.string.digilocker_file_url) + documentURI;
        String bearerToken = preferences.getString("DIGILOCKER_TOKEN", null);
        Log.e(" documentURI ", "" + documentURI);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request req = chain.request().newBuilder()
                            .header("Authorization", "Bearer " + bearerToken)
                            .build();
                    return chain.proceed(req);
                })
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Log.d("Request", "URL: " + request.url());
                    // Only header names are logged; values carry the bearer token
                    Log.d("Request", "Headers: " + request.headers().names());
                    return chain.proceed(request);
                })
                .build();

        Request request = new Request.Builder()
                .url(docApiURI)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why view changes go
        // through runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    hideViewsWithNoData();
                    hideProgress();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Get the content type from the response headers
                    String contentType = response.headers().get("Content-Type");
                    // Only an exact match counts: a header such as "application/pdf;
                    // charset=binary" takes the no-data branch.
                    if (contentType != null && contentType.equals("application/pdf")) {
                        // Convert response body to byte array
                        byte[] fileBytes = response.body().bytes();
                        // bytes() reads the whole body into memory, and this one array feeds both
                        // the viewer and any later save.
                        pdfData = fileBytes;
                        // Update UI on the main thread
                        runOnUiThread(() -> {
                            // Load PDF into PDFView
                            pdfView.fromBytes(fileBytes).load();
                            // The buttons get their listeners only after a PDF has loaded, so on
                            // failure download and share stay without listeners.
                            initListeners();
                            lyNoRecordLy.setVisibility(View.GONE);
                            pdfView.setVisibility(View.VISIBLE);
                            hideProgress();
                        });
                    } else {
                        // Handle if the content is not a PDF
                        runOnUiThread(() -> {
                            hideViewsWithNoData();
                        });
                        hideProgress();
                    }
                } else {
                    // Handle unsuccessful response
                    runOnUiThread(() -> {
                        hideViewsWithNoData();
                    });
                    hideProgress();
                }
            }
        });
    }


    private void initViews() {
        mSetBackToolbar(documentTitle);
        // A title of Marksheet gives in-gov-dl-Marksheet.pdf; savePdfToFile and getUriForFile both
        // depend on this one name.
        pdfFileName = "in-gov-dl-" + documentTitle + ".pdf";
        pdfView = findViewById(R.id.pdfView);
        tvSharePDF = findViewById(R.id.tvSharePDF);
        tvDownloadPDF = findViewById(R.id.tvDownloadPDF);
        lyEventsToPerform = findViewById(R.id.lyEventsToPerform);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
    }

    private void mGetValuesFromIntent() {
        documentURI = getIntent().getStringExtra(IntentParam.DOC_URI);
        documentTitle = getIntent().getStringExtra(IntentParam.DOC_NAME);
    }

    private void initListeners() {
        lyEventsToPerform.setVisibility(View.VISIBLE);
        tvDownloadPDF.setOnClickListener(view -> {
            savePdfToFile(pdfFileName, pdfData);
        });
        tvSharePDF.setOnClickListener(view -> {
            if (checkDownload) {
                // Resolves the path inside the per-family folder that savePdfToFile wrote to.
                Uri fileUri = getUriForFile(pdfFileName); // Get the URI of the PDF file
                File pdfFile = new File(fileUri.getPath());

                if (!pdfFile.exists()) {
                    Toast.makeText(getApplicationContext(), R.string.text_generated_file_error, Toast.LENGTH_SHORT).show();
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                // The authority is the package name plus .provider, so a FileProvider must be
                // declared with that authority and a path covering the documents folder, or this
                // call throws IllegalArgumentException.
                Uri pdfUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", pdfFile);
                // Guessed from the .pdf extension of the saved name.
                String mimeType = URLConnection.guessContentTypeFromName(pdfFile.getName());
                share.setDataAndType(pdfUri, mimeType);
                // Lets the app picked in the chooser read the content URI without storage access
                // of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, pdfUri);
                startActivity(Intent.createChooser(share, "Share File"));
            } else {
                mShowToast("Please download file first to share");
            }

        });
    }

    /**
     * Rebuilds the same folder path as savePdfToFile, so the two must change together; the file
     * URI is used here only to recover that path.
     */
    private Uri getUriForFile(String fileName) {

        File jansahayakDocuments = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
        File pdfFile = new File(jansahayakDocuments, fileName);
        return Uri.fromFile(pdfFile);

    }
}
