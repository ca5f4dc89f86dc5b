package shared.app.monitor.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.garbemex.monitoring.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or choose a picture from the album. The answer reaches the
 * activity's onActivityResult: request code 1 for the camera (the photo is the file at
 * getPhotoPath), 2 for the album (getPath turns the answered Uri into a file path). Files are kept
 * in the app's "pictures" folder, which the manifest's FileProvider shares with the camera.
 */
public class PicturePicker {

    public final Context context;
    public String photoPath;

    public PicturePicker(Context context) {
        this.context = context;
    }

    public void pick() {
        CharSequence[] items = {context.getString(R.string.picture_camera), context.getString(R.string.picture_album)};
        new AlertDialog.Builder(context, R.style.DialogCompat)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takePhoto();
                        } else {
                            chooseFromAlbum();
                        }
                    }
                })
                .show();
    }

    public final void takePhoto() {
        File photo = newFile("photo_");
        photoPath = photo.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    public final void chooseFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, 2);
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * A file Uri is its path; any other content is copied into a file of the app, whose path is
     * returned (null when it cannot be read).
     */
    public String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newFile("album_");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public final File newFile(String prefix) {
        File dir = new File(context.getFilesDir(), "pictures");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
