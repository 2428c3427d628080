package com.velvoro.selfiewithjimin;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The hand-over between the screens: the picked photo's Uri, and the cropped, edited photo.
 */
public class SharedMedia {
    /**
     * Set from the gallery result in MainActivity before the crop screen opens.
     */
    public static Uri sharedUri;
    public static Bitmap sharedBitmap;
}
