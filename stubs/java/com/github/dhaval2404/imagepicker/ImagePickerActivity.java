package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the stand-in for ImagePicker (com.github.dhaval2404:imagepicker, not served on Maven
 * Central). Runs the camera (MediaStore.ACTION_IMAGE_CAPTURE, whose "data" extra holds the
 * picture) or the gallery (ACTION_GET_CONTENT for image/*), saves the picture as a JPEG under
 * the app's cache, within the size given to compress(), and returns its file:// Uri as the
 * result's data, so the caller can read it both as a File and through the ContentResolver.
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_SOURCE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent source;
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false)) {
            source = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            source = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        try {
            startActivityForResult(source, REQUEST_SOURCE);
        } catch (ActivityNotFoundException e) {
            finishWithError("No app found to take or pick a picture");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SOURCE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap bitmap = readPicture(data);
            if (bitmap == null) {
                finishWithError("Could not read the picture");
                return;
            }
            File file = savePicture(bitmap, getIntent().getIntExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0));
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (IOException | SecurityException e) {
            finishWithError("Could not save the picture: " + e.getMessage());
        }
    }

    private Bitmap readPicture(Intent data) throws IOException {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                return in != null ? BitmapFactory.decodeStream(in) : null;
            }
        }
        return data.getParcelableExtra("data");
    }

    /**
     * Writes the picture as JPEG, lowering the quality in steps until it fits in maxSizeKb
     * (0 = no limit) or the quality reaches 10.
     */
    private File savePicture(Bitmap bitmap, int maxSizeKb) throws IOException {
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSizeKb > 0 && out.size() > maxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(getCacheDir(), "image_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            out.writeTo(fileOut);
        }
        return file;
    }

    private void finishWithError(String message) {
        setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, message));
        finish();
    }
}
