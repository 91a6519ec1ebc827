/*
 * Fetches a base64-encoded PDF for the stored family ID and renders it in a PDFView, then lets the
 * user save it to app-private storage and share the saved copy. onCreate binds the views and
 * builds the file name, getPIDDetails requests the document, and on success loadDataToPDF decodes
 * the bytes into pdfData before wiring the download and share buttons. Saving writes into a
 * per-family folder under getFilesDir() and sets checkDownload. Sharing requires that flag,
 * rebuilds the same path and exposes the file through a FileProvider content URI.
 */
package com.gardabex.sahayak.v4.thirdparty.property.svamitva;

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

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPropertyIDSvamitva extends BaseActivityV4 {
    private PDFView pdfView;
    private LinearLayout lyNoRecordLy, lyEventsToPerform;
    private AppCompatTextView tvDownloadPDF, tvSharePDF;
    /**
     * Decoded PDF bytes kept for savePdfToFile; they stay null until a successful reply has been
     * decoded.
     */
    private byte[] pdfData;
    String pdfFileName;
    /**
     * Becomes true only after a write completes, and until then the share button just shows a
     * toast.
     */
    private boolean checkDownload = false;



    private void getPIDDetails() {
        if (isNetworkAvailable()) {
            try {
                showProgressDialog();
                APIInterface apii = ApiClient.getClientAuthentication().create(APIInterface.class);
                Call<ResponseModelSamavitva> call = apii.propertyViewDoc(preferences.getString("FamilyID", null));
                call.enqueue(new Callback<ResponseModelSamavitva>() {
                    @Override
                    public void onResponse(Call<ResponseModelSamavitva> call, Response<ResponseModelSamavitva> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The PDF arrives as base64 text in the reply's message field. A
                                // null body, or text that fails to decode, throws into the catch
                                // below and shows the no-record layout.
                                if (response.body().getSuccess()) {
                                    loadDataToPDF(response.body().getMessage());
                                    lyNoRecordLy.setVisibility(View.GONE);
                                    pdfView.setVisibility(View.VISIBLE);
                                    hideProgress();
                                } else {
                                    hideProgress();
                                    hideViewsWithNoData();
                                }
                            } else {
                                hideProgress();
                                hideViewsWithNoData();
                            }
                        } catch (Exception e) {
                            Log.e("  Exception", " Response ");
                            hideViewsWithNoData();
                            hideProgress();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseModelSamavitva> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                        hideViewsWithNoData();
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
     * Rebuilds the same folder and file naming used by savePdfToFile, and the two must stay in
     * step or sharing will not find the saved file. The file URI is used only to recover the path.
     */
    private Uri getUriForFile(String FileName) {
        File directory = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
        File targetFile = new File(directory, FileName);

        return Uri.fromFile(targetFile);
    }

    private void hideViewsWithNoData() {
        lyNoRecordLy.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }


    private void initListeners() {
        lyEventsToPerform.setVisibility(View.VISIBLE);
        tvDownloadPDF.setOnClickListener(v -> savePdfToFile(pdfFileName, pdfData));
        tvSharePDF.setOnClickListener(v -> {

            if (checkDownload) {
                Uri pdfUri = getUriForFile(pdfFileName);
                File shareFile = new File(pdfUri.getPath());
                // Catches a file that has been removed since it was downloaded, so the
                // FileProvider lookup below is not reached for it.
                if (!shareFile.exists()) {
                    Toast.makeText(getApplicationContext(), R.string.text_generated_file_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // FileProvider looks up this authority, the package name plus ".provider", among
                // the providers declared for the app. It throws if the file lies outside the
                // provider's configured paths.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", shareFile);
                // The MIME type is guessed from the ".pdf" extension of the file name.
                shareIntent.setDataAndType(contentUri, URLConnection.guessContentTypeFromName(shareFile.getName()));
                // Grants the receiving app temporary read access to the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share File"));
            } else {
                mShowToast("Please download file first to share");
            }
        });
    }

    private void initViews() {
        if (preferences.getString("lang", "").equals("H")) {
            mSetBackToolbar("संपत्ति आईडी विवरण");
        } else {
            mSetBackToolbar("Property Id Details");
        }
        // For example, FamilyID "F12" gives "gov-hry-pid-sm-F12.pdf", and a missing FamilyID gives
        // a name ending "-null.pdf".
        pdfFileName = "gov-hry-pid-sm-" + preferences.getString("FamilyID", null) + ".pdf";
        pdfView = findViewById(R.id.pdfView);
        lyNoRecordLy = findViewById(R.id.lyNoRecordLy);
        tvSharePDF = findViewById(R.id.tvSharePDF);
        tvDownloadPDF = findViewById(R.id.tvDownloadPDF);
        lyEventsToPerform = findViewById(R.id.lyEventsToPerform);
    }

    private void loadDataToPDF(String pdfBase64) {
        // Decode the base64 string into a byte array
        byte[] pdfBytes = Base64.decode(pdfBase64, Base64.DEFAULT);
        pdfData = pdfBytes;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Opens on page 0 with a draggable scroll handle. The later pageFitPolicy call replaces
        // the earlier one, so FitPolicy.BOTH is the one in effect.
        pdfView.fromBytes(pdfBytes)
                .defaultPage(0)
                .scrollHandle(new DefaultScrollHandle(this))
                .pageFling(true)
                .enableSwipe(true)
                .fitEachPage(true)
                .pageFitPolicy(FitPolicy.HEIGHT)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
        // The button listeners are attached only after pdfData is set, so download never writes
        // null bytes.
        initListeners();
    }

    private void savePdfToFile(String fileName, byte[] pdfBytes) {
        try {
            File directory = new File(getFilesDir(), "JANSAHAYAK_DOCUMENTS-" + preferences.getString("FamilyID", null));
            // Directories are created only when missing. A failure throws into the catch below,
            // which only logs, so no toast appears and sharing stays disabled.
            if (!directory.exists() && !directory.mkdirs()) {
                throw new IllegalStateException("Failed to create directory: " + directory);
            }

            File targetFile = new File(directory, fileName);

            FileOutputStream fos = new FileOutputStream(targetFile);
            fos.write(pdfBytes);
            fos.close();
            // Broadcasts a media-scan request for the saved file.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(targetFile));
            sendBroadcast(scanIntent);
            mShowToast(getString(R.string.file_downloaded));
            // The flag and the share button change only after the bytes have been written without
            // an exception.
            checkDownload = true;
            tvSharePDF.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(" IOException ", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samavitva);
        // initViews must come before getPIDDetails, because the callbacks use the views and the
        // file name it sets up.
        initViews();
        getPIDDetails();
    }
}
