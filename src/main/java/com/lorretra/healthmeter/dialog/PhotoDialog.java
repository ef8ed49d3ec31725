/*
 * Avatar source dialog. Camera or gallery first dismisses the dialog and then starts an activity
 * for result from the host. The host's onActivityResult must forward here, and this method gives
 * the listener a File in the app's external pictures folder. Camera shots are written straight
 * into that file through a FileProvider URI, while gallery picks are copied into it. Both paths
 * call getFile again when the result arrives, so saveName must not change between the request and
 * its result.
 */
package com.lorretra.healthmeter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.lorretra.healthmeter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Avatar source: camera or gallery. The picture is saved in the app's pictures folder under the
 * save name and handed to the listener; the activity forwards its results to onActivityResult.
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    public interface PhotoListener {
        void onPhoto(File photoFile);
    }

    /**
     * Request codes that tell the two flows apart; they must not clash with the host activity's
     * own codes.
     */
    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_ALBUM = 202;
    private Activity activity;
    private PhotoListener listener;
    private String saveName = "user_photo.jpg";

    public PhotoDialog(Activity activity, PhotoListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * The file name of name (a path or URL) is used for the saved picture; empty keeps the default.
     */
    public void setSaveName(String name) {
        // Only the last path segment is kept: "dir/sub/avatar.png" becomes "avatar.png".
        if (!TextUtils.isEmpty(name)) saveName = new File(name).getName();
    }

    private File getFile() {
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saveName);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.tv_camera:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority, package name plus ".provider", must match the FileProvider
                // declared for the app.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", getFile());
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The grants let the camera app write into, and read, this app's file URI.
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case R.id.tv_album:
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery returns without calling the listener.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA) {
            // The camera has already written to the EXTRA_OUTPUT file, so the result intent is not
            // read.
            listener.onPhoto(getFile());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // copy returns null on failure, so the listener can receive null here.
            listener.onPhoto(copy(data.getData()));
        }
    }

    /**
     * Copies the picked picture into the save file; null when it cannot be read.
     */
    private File copy(Uri uri) {
        File file = getFile();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Any failure to open the source, read it or write the file gives null.
            return null;
        }
    }

    /**
     * For the host to call from its own onDestroy, so the dialog does not outlive the page.
     */
    public void onDestroy() {
        dismiss();
    }
}
