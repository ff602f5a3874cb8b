/*
 * Stand-in for the YImagePicker library (com.ypx.imagepicker): an invisible activity that starts
 * the system's image picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE into a cache file,
 * shared through androidx FileProvider), centre-crops the result to the crop ratio with
 * Bitmap.createBitmap, writes it as a JPEG (cache folder, or the app's DCIM folder with saveInDCIM)
 * and calls the listener with one ImageItem holding that path, then finishes. A cancelled pick
 * finishes without calling the listener; an unreadable image calls it with an empty list.
 */
package com.ypx.imagepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PickerActivity extends Activity {
    private static final String EXTRA_CAMERA = "imagepicker.camera";
    private static final String EXTRA_MIME_TYPES = "imagepicker.mimeTypes";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_PERMISSION = 3;
    private static final int MAX_SIDE = 2048;

    /** Set by start() and cleared when the activity finishes. */
    private static OnImagePickCompleteListener sListener;
    private static CropConfig sConfig;

    private File photoFile;

    public static void start(Activity activity, boolean camera, String[] mimeTypes, CropConfig config, OnImagePickCompleteListener listener) {
        sListener = listener;
        sConfig = config != null ? config : new CropConfig();
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putExtra(EXTRA_MIME_TYPES, mimeTypes);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            String[] types = getIntent().getStringArrayExtra(EXTRA_MIME_TYPES);
            if (types != null) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
            }
            launch(pick, REQUEST_PICK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void openCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(getCacheDir(), "picker_camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", photoFile);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launch(capture, REQUEST_CAMERA);
    }

    private void launch(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(photoFile) : (data != null ? data.getData() : null);
            if (source != null) {
                items.add(new ImageItem(cropAndSave(source)));
            }
        } catch (IOException e) {
            items.clear();
        }
        if (photoFile != null && !photoFile.delete()) {
            photoFile.deleteOnExit();
        }
        OnImagePickCompleteListener listener = sListener;
        finish();
        if (listener != null) {
            listener.onImagePickComplete(items);
        }
    }

    /** Decodes the image (sampled down to at most MAX_SIDE), centre-crops it to the ratio and writes a JPEG. */
    private String cropAndSave(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        CropConfig config = sConfig != null ? sConfig : new CropConfig();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;
        if (config.getRatioX() > 0 && config.getRatioY() > 0) {
            if ((long) w * config.getRatioY() > (long) h * config.getRatioX()) {
                cw = (int) ((long) h * config.getRatioX() / config.getRatioY());
            } else {
                ch = (int) ((long) w * config.getRatioY() / config.getRatioX());
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        File dir = config.isSaveInDCIM() ? getExternalFilesDir(Environment.DIRECTORY_DCIM) : null;
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            if (cropped != bitmap) {
                cropped.recycle();
            }
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            sListener = null;
            sConfig = null;
        }
    }
}
