/*
 * Checks the launcher screen's pick flow. The pick button asks the gallery for an image, and the
 * returned Uri is put in SharedMedia.sharedUri before the crop screen Image_Crop opens.
 */
package com.velvoro.selfiewithjimin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoIsSharedAndOpensTheCropScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick targets external-storage images in MediaStore.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The Uri is never opened here. It only has to reach the shared field unchanged.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, SharedMedia.sharedUri);
        // Image_Crop is started plainly, not for a result.
        assertEquals(Image_Crop.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
