/*
 * Checks the crop screen Image_Crop. It loads the picture named by SharedMedia.sharedUri and lets
 * the crop window be dragged. On done it stores the crop in SharedMedia.sharedBitmap and starts
 * Edit, and back closes it.
 */
package com.velvoro.selfiewithjimin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;

import com.velvoro.selfiewithjimin.cropper.CropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cropWindowIsDraggedAndDoneOpensEditWithTheCrop() throws Exception {
        // A 200×100 picture, red on its left half, is written to a file whose Uri the screen reads
        // from the shared field.
        SharedMedia.sharedUri = Photos.file(folder.getRoot(), Photos.halves(200, 100));
        Image_Crop activity = Robolectric.buildActivity(Image_Crop.class).setup().get();
        final CropImageView crop = activity.findViewById(R.id.img);
        // The picture loads in the background, so the test waits until a crop can be taken.
        Photos.await(() -> crop.getCroppedImage() != null);
        // The first crop window starts 20 px in from the image's left edge.
        assertEquals(20, crop.getActualCropRect().left, 1);

        float x = crop.getWidth() / 2f;
        float y = crop.getHeight() / 2f;
        Photos.touch(crop, MotionEvent.ACTION_DOWN, x, y);
        // Dragging the window's middle 100 px left stops at the image edge, so left goes from 20
        // to 0.
        Photos.touch(crop, MotionEvent.ACTION_MOVE, x - 100, y);
        Photos.touch(crop, MotionEvent.ACTION_UP, x - 100, y);
        assertEquals(0, crop.getActualCropRect().left, 1);

        activity.findViewById(R.id.done).performClick();
        // The crop stays 160 wide and now spans x 0 to 160. Its x=90 therefore falls in the
        // original red half, which ends at 100.
        assertEquals(160, SharedMedia.sharedBitmap.getWidth());
        assertEquals(Color.RED, SharedMedia.sharedBitmap.getPixel(90, 40));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backLeavesTheCropScreen() throws Exception {
        SharedMedia.sharedUri = Photos.file(folder.getRoot(), Photos.halves(200, 100));
        Image_Crop activity = Robolectric.buildActivity(Image_Crop.class).setup().get();
        // The back button finishes the screen.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
