/*
 * Checks the sticker picker Select_Sticker as Edit opens it. The grid lists one cell per file in
 * the asset folder that matches the button used. A tapped cell is put in Edit.stickerBitmap before
 * the picker finishes, and the result code passed back to Edit decides whether a sticker appears.
 */
package com.velvoro.selfiewithjimin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectStickerTest {

    @Test
    public void tappedCelebrityPhotoIsAddedAsASticker() throws Exception {
        Edit edit = EditTest.startEdit(Photos.plain(200, 100, Color.BLUE));
        edit.celebButton.performClick();
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        Select_Sticker picker = Robolectric.buildActivity(Select_Sticker.class, open).setup().get();
        GridView grid = picker.findViewById(R.id.stickerlist);
        // The celebrity button leads to one cell per file in the celeb asset folder.
        assertEquals(picker.getAssets().list("celeb").length, grid.getAdapter().getCount());

        // Tapping the second cell must finish the picker.
        grid.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // The very bitmap the adapter holds at position 1 becomes the sticker, not an equal copy.
        assertSame(grid.getAdapter().getItem(1), Edit.stickerBitmap);
        // Only the result code is forwarded. Edit reads the sticker from the static field, so the
        // data intent is null.
        shadowOf(edit).receiveResult(open, shadowOf(picker).getResultCode(), null);
        assertEquals(1, edit.stickerContainer.getChildCount());
    }

    @Test
    public void backFromTheStickersAddsNothing() throws Exception {
        Edit edit = EditTest.startEdit(Photos.plain(200, 100, Color.BLUE));
        edit.stickerButton.performClick();
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        Select_Sticker picker = Robolectric.buildActivity(Select_Sticker.class, open).setup().get();
        GridView grid = picker.findViewById(R.id.stickerlist);
        // The sticker button leads to the sticker asset folder instead.
        assertEquals(picker.getAssets().list("sticker").length, grid.getAdapter().getCount());

        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());
        // Back leaves RESULT_CANCELED, and with that code Edit adds nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(edit).receiveResult(open, shadowOf(picker).getResultCode(), null);
        assertEquals(0, edit.stickerContainer.getChildCount());
    }
}
