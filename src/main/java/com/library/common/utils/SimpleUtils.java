/*
 * Writes a bitmap as a JPEG file and asks the media scanner to index it, returning the file or
 * null.
 */
package com.library.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saving pictures where the gallery finds them. */
public class SimpleUtils {

    /**
     * Writes the bitmap as name.jpg into the app's external pictures folder and tells the media
     * scanner; returns the file, or null when it could not be written.
     */
    public static File saveBitmapToSdCard(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // When external storage is missing, the file goes into internal storage, where the
            // gallery will not see it.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A file with the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the largest, least compressed JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
