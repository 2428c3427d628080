/*
 * Exercises the photo editor Edit under Robolectric: fitting, dragging, zooming and locking the
 * photo, selecting, moving, resizing and deleting stickers, effect thumbnails, adjustment sliders,
 * replacing the photo and saving. Every test starts through startEdit, which puts the picture into
 * SharedMedia.sharedBitmap and waits for Edit's delayed and background work. Stickers reach Edit
 * through the static Edit.stickerBitmap, and the tests read Edit's fields and views directly.
 * Touches are built with Photos.touch, and colours are compared with a small tolerance per
 * channel.
 */
package com.velvoro.selfiewithjimin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdView;
import com.velvoro.selfiewithjimin.adapter.EffectListAdapter;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /**
     * Gives each test its own directory for picked photo files and for the missing save folder,
     * removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens Edit on the photo as Image_Crop does, and lets the fit and the thumbnails run. */
    static Edit startEdit(Bitmap photo) throws Exception {
        // Edit takes its photo from this shared static field when it is created.
        SharedMedia.sharedBitmap = photo;
        final Edit edit = Robolectric.buildActivity(Edit.class).setup().get();
        // Advances the main looper clock by 500 ms, so work Edit posts with a delay runs before
        // the wait below.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // A non-null effectAdapter marks the thumbnail work as done. await polls up to 200 times,
        // 20 ms apart, then fails.
        Photos.await(() -> edit.effectAdapter != null);
        return edit;
    }

    static int photoPixel(Edit edit, int x, int y) {
        // Samples the bitmap photoView shows now, so effect and slider results can be read. It
        // requires the drawable to be a BitmapDrawable.
        return ((BitmapDrawable) edit.photoView.getDrawable()).getBitmap().getPixel(x, y);
    }

    static float[] matrixValues(ImageView view) {
        // Index the result with Matrix constants such as MTRANS_X and MSCALE_X.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    static void assertColor(int expected, int actual) {
        // Each channel may be off by up to 2, so rounding in the colour maths does not fail a
        // check.
        assertEquals(Color.alpha(expected), Color.alpha(actual), 2);
        assertEquals(Color.red(expected), Color.red(actual), 2);
        assertEquals(Color.green(expected), Color.green(actual), 2);
        assertEquals(Color.blue(expected), Color.blue(actual), 2);
    }

    /** Adds a sticker as Select_Sticker hands one back. */
    static void addSticker(Edit edit, Bitmap sticker) {
        edit.stickerButton.performClick();
        // Takes the intent Edit started, so the result below answers that request.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The sticker goes through the static field before the result arrives. The result intent
        // carries no data.
        Edit.stickerBitmap = sticker;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, null);
    }

    /** Whether the sticker draws the colour at x, y: green for its bitmap, red for its delete handle. */
    static boolean draws(View sticker, int color, float x, float y) {
        // Renders the view into a bitmap of its own size. x and y are truncated and must lie
        // inside it, or getPixel throws.
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        return drawn.getPixel((int) x, (int) y) == color;
    }

    @Test
    public void photoIsFittedDraggedZoomedAndLocked() throws Exception {
        // The picture is 2:1, so the fitted height must be half the fitted width.
        Edit edit = startEdit(Photos.halves(200, 100));
        int width = edit.mainLayout.getWidth();
        // After the fit, the shared bitmap is as wide as mainLayout and still 2:1.
        assertEquals(width, SharedMedia.sharedBitmap.getWidth());
        assertEquals(width / 2, SharedMedia.sharedBitmap.getHeight());
        // saveLayout is sized to the fitted photo's width.
        assertEquals(width, edit.saveLayout.getLayoutParams().width);

        ImageView photo = edit.photoView;
        // Dragging from (50,50) to (80,70) must move the image by (30,20).
        Photos.touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        Photos.touch(photo, MotionEvent.ACTION_MOVE, 80, 70);
        Photos.touch(photo, MotionEvent.ACTION_UP, 80, 70);
        assertEquals(30, matrixValues(photo)[Matrix.MTRANS_X], 0.01);
        assertEquals(20, matrixValues(photo)[Matrix.MTRANS_Y], 0.01);

        Photos.touch(photo, MotionEvent.ACTION_DOWN, 40, 40);
        // A second finger goes down 40 px right of the first. The action carries pointer index 1
        // in its index bits.
        Photos.touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 80, 40);
        // Spreading the fingers from 40 to 80 px apart must double the scale.
        Photos.touch(photo, MotionEvent.ACTION_MOVE, 20, 40, 100, 40);
        assertEquals(2, matrixValues(photo)[Matrix.MSCALE_X], 0.01);

        // Locking disables photoView and swaps the button icon to the lock drawable.
        edit.lockButton.performClick();
        assertFalse(photo.isEnabled());
        assertEquals(R.drawable.lock, shadowOf(edit.lockButton.getDrawable()).getCreatedFromResId());
        float[] locked = matrixValues(photo);
        // Touches on the disabled view must leave the matrix where it was.
        Photos.touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        Photos.touch(photo, MotionEvent.ACTION_MOVE, 90, 90);
        assertEquals(locked[Matrix.MTRANS_X], matrixValues(photo)[Matrix.MTRANS_X], 0.01);

        // A second click unlocks the photo and restores the unlock icon.
        edit.lockButton.performClick();
        assertTrue(photo.isEnabled());
        assertEquals(R.drawable.unlock, shadowOf(edit.lockButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stickersAreDraggedResizedRotatedAndDeleted() throws Exception {
        // Both 60×20 green stickers start at the frame centre, with their top-left corner at
        // (cx−30, cy−10).
        Edit edit = startEdit(Photos.plain(200, 200, Color.GRAY));
        View photoArea = edit.saveLayout;
        FrameLayout frame = edit.stickerContainer;
        addSticker(edit, Photos.plain(60, 20, Color.GREEN));
        addSticker(edit, Photos.plain(60, 20, Color.GREEN));
        // Lets the new sticker views lay out before their pixels are sampled.
        ShadowLooper.idleMainLooper();
        View first = frame.getChildAt(0);
        View second = frame.getChildAt(1);
        float cx = frame.getWidth() / 2f;
        float cy = frame.getHeight() / 2f;
        // Only the newest is in edit mode: its delete handle shows left of its top-left corner.
        assertTrue(draws(second, Color.RED, cx - 42, cy - 10));
        assertFalse(draws(first, Color.RED, cx - 42, cy - 10));

        // Touches go to saveLayout, and a drag from the centre moves only the newest sticker, the
        // one on top, 80 px right.
        Photos.touch(photoArea, MotionEvent.ACTION_DOWN, cx, cy);
        Photos.touch(photoArea, MotionEvent.ACTION_MOVE, cx + 80, cy);
        Photos.touch(photoArea, MotionEvent.ACTION_UP, cx + 80, cy);
        assertTrue(draws(second, Color.GREEN, cx + 80, cy));
        // Nothing of the moved sticker is left at the old centre.
        assertFalse(draws(second, Color.GREEN, cx, cy));

        // The centre now reaches the first sticker, which becomes the one in edit mode.
        Photos.touch(photoArea, MotionEvent.ACTION_DOWN, cx, cy);
        // A tap without movement selects the sticker under it, here the first one.
        Photos.touch(photoArea, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(draws(first, Color.RED, cx - 42, cy - 10));
        // The second sticker's handle, which would now sit at cx+38 = cx+80−42, is no longer
        // drawn.
        assertFalse(draws(second, Color.RED, cx + 38, cy - 10));

        // The resize handle at the bottom-right corner, turned a quarter and pulled twice as far.
        Photos.touch(photoArea, MotionEvent.ACTION_DOWN, cx + 30, cy + 10);
        // From the centre, the corner is at (30,10). The move takes it to (−20,60), the same
        // vector turned a quarter clockwise on screen and doubled in length.
        Photos.touch(photoArea, MotionEvent.ACTION_MOVE, cx - 20, cy + 60);
        Photos.touch(photoArea, MotionEvent.ACTION_UP, cx - 20, cy + 60);
        // The sticker is now 40 wide and 120 tall: green 50 below the centre, none 25 to the side.
        assertTrue(draws(first, Color.GREEN, cx, cy + 50));
        assertFalse(draws(first, Color.GREEN, cx + 25, cy));

        // The delete handle turned with it, to the top-right.
        Photos.touch(photoArea, MotionEvent.ACTION_DOWN, cx + 20, cy - 60);
        // The doubled top-left corner, at (−60,−20) from the centre, lands at (20,−60) after the
        // quarter turn. A touch down there deletes the first sticker and leaves only the second.
        assertEquals(1, frame.getChildCount());
        assertEquals(second, frame.getChildAt(0));

        // A tap on the photo takes the selected sticker out of edit mode.
        Photos.touch(photoArea, MotionEvent.ACTION_DOWN, cx + 80, cy);
        // Tapping the second sticker at its new place puts it back in edit mode.
        Photos.touch(photoArea, MotionEvent.ACTION_UP, cx + 80, cy);
        assertTrue(draws(second, Color.RED, cx + 38, cy - 10));
        // (5,5) lies on the photo, away from the remaining sticker.
        Photos.touch(photoArea, MotionEvent.ACTION_DOWN, 5, 5);
        Photos.touch(photoArea, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(draws(second, Color.RED, cx + 38, cy - 10));
    }

    @Test
    public void effectRowShowsEveryFilterInOrderAndAppliesTheTappedOne() throws Exception {
        // A plain red photo lets each filter's output be read from a single pixel.
        Edit edit = startEdit(Photos.plain(200, 100, Color.RED));
        edit.effectButton.performClick();
        assertEquals(View.VISIBLE, edit.effectLayout.getVisibility());
        // While the effect row is open, the button shows the pressed icon.
        assertEquals(R.drawable.effect_press, shadowOf(edit.effectButton.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        // The row has 19 entries. Thumbnail 0 keeps the photo unchanged, and thumbnail 1's
        // expected colour pins down the second filter's output for red.
        assertEquals(19, edit.effectList.getAdapter().getItemCount());
        assertColor(Color.RED, edit.effectBitmaps.get(0).getPixel(0, 0));
        assertColor(Color.rgb(100, 89, 69), edit.effectBitmaps.get(1).getPixel(0, 0));

        // The RecyclerView binds only the rows it shows, so position 2 is scrolled in and laid out
        // before its holder is looked up.
        edit.effectList.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        edit.effectList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Applying the third filter to the full photo turns red into grey 76.
        assertColor(Color.rgb(76, 76, 76), photoPixel(edit, 10, 10));

        // A second click on the effect button closes the row.
        edit.effectButton.performClick();
        assertEquals(View.GONE, edit.effectLayout.getVisibility());
    }

    @Test
    public void slidersToggleTheirPanelsAndRedrawThePhoto() throws Exception {
        Edit edit = startEdit(Photos.plain(200, 100, Color.RED));
        edit.brightButton.performClick();
        assertEquals(View.VISIBLE, edit.brightLayout.getVisibility());
        // Progress 300 turns pure red into (255,100,100): green and blue rise by 100, while red
        // stays at the 255 ceiling.
        edit.brightSeek.setProgress(300);
        assertColor(Color.rgb(255, 100, 100), photoPixel(edit, 10, 10));

        // Opening the contrast panel closes the brightness panel.
        edit.contrastButton.performClick();
        assertEquals(View.GONE, edit.brightLayout.getVisibility());
        assertEquals(View.VISIBLE, edit.contrastLayout.getVisibility());
        edit.contrastSeek.setProgress(0);
        // Contrast at progress 0 starts from the brightened (255,100,100). Red falls to 228, while
        // green and blue stay at 100.
        assertColor(Color.rgb(228, 100, 100), photoPixel(edit, 10, 10));

        edit.saturationButton.performClick();
        assertEquals(View.GONE, edit.contrastLayout.getVisibility());
        edit.saturationSeek.setProgress(0);
        // Grey from the brightened, contrasted 228, 100, 100: the sliders combine.
        assertColor(Color.rgb(127, 127, 127), photoPixel(edit, 10, 10));
        // Clicking the open panel's own button closes it.
        edit.saturationButton.performClick();
        assertEquals(View.GONE, edit.saturationLayout.getVisibility());
    }

    @Test
    public void brightnessAndContrastClampAtBothEnds() {
        Bitmap grey = Photos.plain(1, 1, Color.rgb(100, 100, 100));
        // The expected values follow 100 × 1.5 + 20 = 170. With +200 the sum is 350 and must clamp
        // to 255. With 0.5 and −200 it is −150 and must clamp to 0.
        assertColor(Color.rgb(170, 170, 170), Edit.applyBrightnessContrast(grey, 1.5f, 20).getPixel(0, 0));
        assertColor(Color.WHITE, Edit.applyBrightnessContrast(grey, 1.5f, 200).getPixel(0, 0));
        assertColor(Color.BLACK, Edit.applyBrightnessContrast(grey, 0.5f, -200).getPixel(0, 0));
    }

    @Test
    public void fitAndThumbnailKeepTheAspectRatioOfWideAndTallPictures() throws Exception {
        // The test calls fitBitmapToView and createThumbnail directly, so the starting photo only
        // has to open Edit.
        Edit edit = startEdit(Photos.plain(20, 20, Color.RED));
        View container = new View(edit);
        // A detached view laid out at 1080×1500 serves as the area to fit into.
        container.layout(0, 0, 1080, 1500);
        // For a wide picture the width limits: 1080/2000 = 0.54, giving 1080×540.
        Bitmap wide = edit.fitBitmapToView(Photos.plain(2000, 1000, Color.RED), container);
        assertEquals(1080, wide.getWidth());
        assertEquals(540, wide.getHeight());
        // For a tall picture the height limits: 1500/2000 = 0.75, giving 750×1500.
        Bitmap tall = edit.fitBitmapToView(Photos.plain(1000, 2000, Color.RED), container);
        assertEquals(750, tall.getWidth());
        assertEquals(1500, tall.getHeight());
        // saveLayout takes the width of the latest fitted bitmap.
        assertEquals(750, edit.saveLayout.getLayoutParams().width);

        // Thumbnails scale the longer side to 200: 400×300 becomes 200×150, and 300×400 becomes
        // 150×200.
        Bitmap wideThumbnail = edit.createThumbnail(Photos.plain(400, 300, Color.RED));
        assertEquals(200, wideThumbnail.getWidth());
        assertEquals(150, wideThumbnail.getHeight());
        Bitmap tallThumbnail = edit.createThumbnail(Photos.plain(300, 400, Color.RED));
        assertEquals(150, tallThumbnail.getWidth());
        assertEquals(200, tallThumbnail.getHeight());
    }

    @Test
    public void replacedPhotoIsCroppedShownAndGetsNewThumbnails() throws Exception {
        Edit edit = startEdit(Photos.plain(200, 100, Color.RED));
        // Kept so the test can tell when new thumbnails replace the old adapter.
        EffectListAdapter oldThumbnails = edit.effectAdapter;
        edit.imageButton.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 100×200 blue file, tall where the start photo was wide, so both shape and colour show
        // the replacement.
        Uri picked = Photos.file(folder.getRoot(), Photos.plain(100, 200, Color.BLUE));
        // Returns the gallery pick, after which Edit must start the crop screen Image_Crop1 for a
        // result.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Image_Crop1.class.getName(), crop.getComponent().getClassName());
        final Image_Crop1 cropper = Robolectric.buildActivity(Image_Crop1.class, crop).setup().get();
        // The cropper loads in the background, so the test waits until it can produce a crop.
        Photos.await(() -> cropper.cropImageView.getCroppedImage() != null);
        cropper.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result intent is handed to Edit as the answer to its crop request.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        Bitmap shown = ((BitmapDrawable) edit.photoView.getDrawable()).getBitmap();
        assertTrue(shown.getHeight() > shown.getWidth());
        assertColor(Color.BLUE, shown.getPixel(5, 5));
        // Thumbnails for the new photo arrive in the background, so the test waits for a new
        // adapter instance.
        Photos.await(() -> edit.effectAdapter != oldThumbnails);
        assertColor(Color.BLUE, edit.effectBitmaps.get(0).getPixel(0, 0));
    }

    @Test
    public void doneSavesPhotoWithStickersAndShowsIt() throws Exception {
        Edit edit = startEdit(Photos.plain(200, 100, Color.BLUE));
        // A 20×20 green sticker placed at the centre of the photo.
        addSticker(edit, Photos.plain(20, 20, Color.GREEN));
        ShadowLooper.idleMainLooper();
        edit.doneButton.performClick();
        // The toast text must match exactly.
        assertEquals("Image Saved in Selfie With Jimin", ShadowToast.getTextOfLatestToast());
        // Save_Show is started plainly, not for a result, with the saved file's path under "path".
        Intent show = shadowOf(edit).getNextStartedActivity();
        assertEquals(Save_Show.class.getName(), show.getComponent().getClassName());
        File saved = new File(show.getStringExtra("path"));
        // The file sits in "Selfie With Jimin" under external storage and is named img_ plus
        // digits and .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Selfie With Jimin"), saved.getParentFile());
        assertTrue(saved.getName().matches("img_\\d+\\.jpg"));

        Save_Show screen = Robolectric.buildActivity(Save_Show.class, show).setup().get();
        Bitmap picture = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img)).getDrawable()).getBitmap();
        // The saved picture is as wide as saveLayout, the on-screen photo area.
        assertEquals(edit.saveLayout.getWidth(), picture.getWidth());
        assertColor(Color.BLUE, picture.getPixel(5, 5));
        // The green sticker is in the centre of the saved picture.
        assertColor(Color.GREEN, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        // Out of edit mode before the capture: no delete handle was saved.
        assertColor(Color.BLUE, picture.getPixel(picture.getWidth() / 2 - 16, picture.getHeight() / 2 - 10));
    }

    @Test
    public void failedSaveSaysSoAndStays() throws Exception {
        Edit edit = startEdit(Photos.plain(200, 100, Color.RED));
        // Pointing the save folder at a directory that does not exist makes the write fail.
        edit.saveDirectory = new File(folder.getRoot(), "missing");
        edit.doneButton.performClick();
        assertEquals("Error in Image Saved ", ShadowToast.getTextOfLatestToast());
        // Edit starts no Save_Show and stays open.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void withNoAdEveryToolGoesStraightOn() throws Exception {
        Edit edit = startEdit(Photos.plain(200, 100, Color.RED));
        // The ad container holds an AdView, yet no ad ever loads. Each tool must therefore open
        // its screen at once, with no ad in between.
        assertTrue(((FrameLayout) edit.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        edit.textButton.performClick();
        assertEquals(AddText.class.getName(), shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
        edit.celebButton.performClick();
        assertEquals(Select_Sticker.class.getName(), shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // stickerCategory is 0 after the celebrity button and 1 after the sticker button.
        // SelectStickerTest shows that these open the celeb and sticker asset lists.
        assertEquals(0, Edit.stickerCategory);
        edit.stickerButton.performClick();
        assertEquals(Select_Sticker.class.getName(), shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(1, Edit.stickerCategory);
        edit.imageButton.performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    }
}
