package com.velvoro.selfiewithjimin.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;

import java.io.InputStream;

/**
 * The crop view: the served cropper does the crop window, its handles and the crop, and this
 * class loads the picture from a Uri.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes the picture from the ContentResolver off the main thread and shows it when done.
     */
    public void setImageUriAsync(final Uri uri) {
        // Decoding runs on a background thread, and the result is applied in onPostExecute on the
        // main thread, where views may be touched.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A failed open or decode is logged, and the previously shown image stays.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
