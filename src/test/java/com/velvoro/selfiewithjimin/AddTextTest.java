/*
 * Drives the text-sticker screen AddText under Robolectric through its dialogs and buttons, and
 * checks what it hands back to Edit. Most steps take the dialog the screen opened last from
 * ShadowDialog, act on its views, then read AddText's fields. The first test starts from a real
 * Edit, so that AddText's result intent and Edit.stickerBitmap can be passed back to it.
 */
package com.velvoro.selfiewithjimin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

    /**
     * Types into the most recently shown dialog and presses its submit button. Callers must run it
     * while the text-entry dialog is the latest one shown.
     */
    static void enterText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.entertext)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void styledTextComesBackAsASticker() throws Exception {
        Edit edit = EditTest.startEdit(Photos.plain(200, 100, Color.BLUE));
        edit.textButton.performClick();
        // AddText is built from the very intent Edit started, so the receiveResult call at the end
        // answers that request.
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        AddText addText = Robolectric.buildActivity(AddText.class, open).setup().get();
        // The text dialog opens by itself as soon as the screen is set up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        enterText("Hi");
        // Lets work posted to the main looper by the submit run before the text and the dialog are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Hi", addText.textView.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        addText.styleButton.performClick();
        GridView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.stylelist);
        // There is one font cell for each file in the fonts asset folder.
        assertEquals(addText.getAssets().list("fonts").length, fonts.getAdapter().getCount());
        Typeface before = addText.textView.getTypeface();
        // Picks the second font. Only a change of Typeface object is checked, not how the text
        // looks.
        fonts.performItemClick(null, 1, 1);
        assertNotSame(before, addText.textView.getTypeface());

        addText.colorButton.performClick();
        Dialog colors = ShadowDialog.getLatestDialog();
        ((ColorPicker) colors.findViewById(R.id.picker)).setColor(Color.MAGENTA);
        // Cancel must drop the magenta set on the picker, so the text keeps 0xff80ff00.
        colors.findViewById(R.id.cancel).performClick();
        assertEquals(0xff80ff00, addText.textView.getCurrentTextColor());

        // The shadow button reveals the panel that holds the offset seek bars.
        addText.shadowButton.performClick();
        assertEquals(View.VISIBLE, addText.shadowLayout.getVisibility());

        addText.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        Bitmap sticker = Edit.stickerBitmap;
        // The sticker's corner must be fully transparent, so the text sits on a clear background.
        assertEquals(0, Color.alpha(sticker.getPixel(0, 0)));
        int textPixels = 0;
        for (int x = 0; x < sticker.getWidth(); x++) {
            for (int y = 0; y < sticker.getHeight(); y++) {
                // Counts pixels in exactly the kept text colour. More than 100 such pixels means
                // the text was rendered in that colour.
                if (sticker.getPixel(x, y) == 0xff80ff00) {
                    textPixels++;
                }
            }
        }
        assertTrue(textPixels > 100);
        // Passes AddText's result intent back to Edit, which must show it as one sticker.
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, shadowOf(addText).getResultIntent());
        assertEquals(1, edit.stickerContainer.getChildCount());
    }

    @Test
    public void emptyTextIsRefusedAndCancelLeavesOnlyBeforeAnyTextWasAccepted() {
        // Built with no intent, the screen still opens the text dialog on setup.
        AddText first = Robolectric.buildActivity(AddText.class).setup().get();
        enterText("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty entry is refused with this error, and the dialog stays open.
        assertEquals("Enter Text", ((EditText) dialog.findViewById(R.id.entertext)).getError().toString());
        assertTrue(dialog.isShowing());
        // Cancelling while no text has been accepted finishes the whole screen.
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(first.isFinishing());

        AddText second = Robolectric.buildActivity(AddText.class).setup().get();
        enterText("A");
        // After "A" was accepted, the add button opens the text dialog again.
        second.addButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Once text exists, cancel only closes the dialog and keeps the earlier text.
        assertFalse(second.isFinishing());
        assertEquals("A", second.textView.getText().toString());
    }

    @Test
    public void shadowOffsetsAreCentredOnProgressTen() {
        AddText addText = Robolectric.buildActivity(AddText.class).setup().get();
        // Each offset is progress minus 10: x at 15 gives dx 5, and y at 3 gives dy −7.
        addText.xSeekBar.setProgress(15);
        addText.ySeekBar.setProgress(3);
        assertEquals(5, addText.textView.getShadowDx(), 0);
        assertEquals(-7, addText.textView.getShadowDy(), 0);
        // Back at 10 the x offset returns to zero, so the mapping holds in both directions.
        addText.xSeekBar.setProgress(10);
        assertEquals(0, addText.textView.getShadowDx(), 0);
    }
}
