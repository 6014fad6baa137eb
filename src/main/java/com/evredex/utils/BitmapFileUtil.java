/*
 * Compresses a bitmap to JPEG in memory, lowering the quality until the bytes fit the size limit.
 * It then writes those bytes to a new temp file and returns that file, or null when the file
 * cannot be created or written.
 */
package com.evredex.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a JPEG of at most about 100 KB to a temporary file (the app's cache dir).
 */
public class BitmapFileUtil {
    private static final int MAX_BYTES = 100 * 1024;

    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, … down to 10; a bitmap still over the limit at quality 10 is
        // written anyway, so the limit is a target only.
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            // Clearing the buffer makes each pass measure only the new encoding.
            out.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            File file = File.createTempFile("img_" + System.currentTimeMillis(), ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(out.toByteArray());
            } finally {
                // The stream is closed even when write fails; that IOException then reaches the
                // catch and null is returned.
                fos.close();
            }
            return file;
        } catch (IOException e) {
            LogUtils.e("compressImage: " + e.getMessage());
            return null;
        }
    }
}
