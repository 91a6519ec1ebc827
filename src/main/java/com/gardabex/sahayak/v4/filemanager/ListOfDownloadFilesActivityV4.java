/*
 * Lists the documents saved for the current family in app-private storage and opens a tapped one
 * in an outside PDF viewer. onCreate builds the views first, then initData reads the folder and
 * either fills a three-column grid or shows the empty-state message. The click listener indexes
 * the same File array the adapter was built with, so a tapped position maps straight to its file.
 */
package com.gardabex.sahayak.v4.filemanager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.RecyclerItemClickListener;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;

import java.io.File;

public class ListOfDownloadFilesActivityV4 extends BaseActivityV4 {

    private RecyclerView mRecyclerDownloadedFiles;
    private LinearLayout mLyNoRecordLy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads_gallery);

        // initView must run first: initData uses both view fields it sets.
        initView();
        initData();
    }

    private void initData() {
        // The folder name ends with the stored FamilyID; if that key is missing, string
        // concatenation adds the text "null", so no family's folder is found.
        File folder = new File(getFilesDir(),"JANSAHAYAK_DOCUMENTS-"+preferences.getString("FamilyID",null));
        // listFiles returns null when the folder does not exist, which the check below treats the
        // same as an empty folder.
        final File[] files = folder.listFiles();

        if (files != null && files.length > 0) {
            DownloadItemsAdapterV4 adapter = new DownloadItemsAdapterV4(files);
            // Three columns, so for example seven files fill three rows as 3, 3 and 1.
            GridLayoutManager layoutManager =
                    new GridLayoutManager(getApplicationContext(), 3);

            mRecyclerDownloadedFiles.setItemAnimator(new DefaultItemAnimator());
            mRecyclerDownloadedFiles.setLayoutManager(layoutManager);
            mRecyclerDownloadedFiles.setAdapter(adapter);
            mRecyclerDownloadedFiles.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), mRecyclerDownloadedFiles, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Every file is handed to openPdfFile as a PDF, whatever its real type.
                    File pdf = files[position];
                    openPdfFile(pdf);
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));

            mLyNoRecordLy.setVisibility(View.GONE);
            mRecyclerDownloadedFiles.setVisibility(View.VISIBLE);
        } else {
            // The empty state covers both a missing folder and an empty one.
            mLyNoRecordLy.setVisibility(View.VISIBLE);
            mRecyclerDownloadedFiles.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mSetBackToolbar("Downloaded Documents");

        mRecyclerDownloadedFiles = findViewById(R.id.recyclerDownloadedFiles);
        mLyNoRecordLy = findViewById(R.id.lyNoRecordLy);

        AppCompatTextView textNoRecordView = findViewById(R.id.textNoRecordView);
        textNoRecordView.setText("No Documents downloaded yet !");

    }

    private void openPdfFile(File pdf) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider", so it must match the
            // FileProvider declared for the app, and the file must lie under one of that
            // provider's configured paths.
            Uri pdfUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    pdf);
            intent.setDataAndType(pdfUri, "application/pdf");
            // The viewer app gets read access to this one content URI only, without needing
            // storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No PDF viewer found", Toast.LENGTH_SHORT).show();
        }
    }
}
