package com.velvoro.selfiewithjimin.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one sticker bitmap placed by a Matrix. The view is meant to cover the whole sticker
 * container; touches outside the sticker (and its handles in edit mode) are not consumed, so they
 * reach the views underneath.
 */
public class StickerView extends View {

    /**
     * Gesture state, chosen on ACTION_DOWN. MOVE events act only while it is not MODE_NONE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    /**
     * Radius of both handles in dp, used for drawing and for hit testing.
     */
    private static final float HANDLE_RADIUS_DP = 16;

    /**
     * Smallest finger distance from the sticker centre, in px, that scale/rotate works with.
     */
    private static final float MIN_DISTANCE = 1;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * True once the bitmap has been centred in a laid out view.
     */
    private boolean placed;
    /**
     * Outside edit mode the handles are neither drawn nor hit tested.
     */
    private boolean inEdit;
    private StickerOperationListener operationListener;

    private int mode = MODE_NONE;
    /**
     * The pointer that began the gesture. MOVE events follow only this pointer, so a second finger
     * cannot make the sticker jump.
     */
    private int activePointerId;
    /**
     * Active pointer position at the previous event. Drag and scale/rotate both apply only the
     * change since then.
     */
    private float lastX, lastY;

    private final float handleRadius;
    private final Paint bitmapPaint;
    private final Paint framePaint;
    private final Paint deletePaint;
    private final Paint resizePaint;
    private final Paint iconPaint;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // For example, 16 dp at density 3 gives a 48 px radius.
        handleRadius = HANDLE_RADIUS_DP * density;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);

        deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deletePaint.setColor(Color.RED);
        deletePaint.setStyle(Paint.Style.FILL);

        resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resizePaint.setColor(Color.BLUE);
        resizePaint.setStyle(Paint.Style.FILL);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(2 * density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the sticker bitmap and centres it in the view, now if the view has a size, otherwise
     * once it gets one. A bitmap larger than half the view's smaller side is scaled down to that
     * size.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared so the new bitmap is centred afresh and the old matrix is discarded. If the view
        // has no size yet, onSizeChanged places it later.
        placed = false;
        placeBitmap();
        invalidate();
    }

    /**
     * In edit mode the sticker shows its frame, the delete handle at the top-left corner and the
     * resize/rotate handle at the bottom-right corner.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Places the bitmap only once, so a later resize keeps the user's position, scale and
        // rotation.
        if (!placed) {
            placeBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until placeBitmap has set the matrix.
        if (bitmap == null || !placed) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        if (inEdit) {
            float[] corners = getCorners();
            // Corner order: top-left, top-right, bottom-right, bottom-left.
            for (int i = 0; i < 4; i++) {
                // Wraps from bottom-left back to top-left to close the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(corners[2 * i], corners[2 * i + 1], corners[2 * j], corners[2 * j + 1], framePaint);
            }

            // The delete handle sits on the transformed top-left corner, so it follows rotation
            // and scale.
            float deleteX = corners[0];
            float deleteY = corners[1];
            float cross = handleRadius * 0.4f;
            canvas.drawCircle(deleteX, deleteY, handleRadius, deletePaint);
            canvas.drawLine(deleteX - cross, deleteY - cross, deleteX + cross, deleteY + cross, iconPaint);
            canvas.drawLine(deleteX - cross, deleteY + cross, deleteX + cross, deleteY - cross, iconPaint);

            // The resize handle uses the same corner that onTouchEvent hit tests.
            float resizeX = corners[4];
            float resizeY = corners[5];
            canvas.drawCircle(resizeX, resizeY, handleRadius, resizePaint);
            canvas.drawCircle(resizeX, resizeY, handleRadius * 0.5f, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Reset first so that state left from an earlier gesture cannot carry on.
                mode = MODE_NONE;
                if (bitmap == null || !placed) {
                    // Returning false on DOWN means the rest of this gesture is not delivered
                    // here, so the touch reaches the views underneath.
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                float[] corners = getCorners();
                // Delete is tested before resize and before the body, so it wins where they
                // overlap. It fires on DOWN without waiting for UP.
                if (inEdit && isOnHandle(x, y, corners[0], corners[1])) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                if (inEdit && isOnHandle(x, y, corners[4], corners[5])) {
                    startMode(MODE_SCALE_ROTATE, event);
                    return true;
                }
                // The hit test uses the inverse matrix, so a rotated or scaled sticker counts as
                // hit only inside its actual outline.
                if (isInBitmap(x, y)) {
                    if (operationListener != null) {
                        // The listener is told in this order: edit first, then move to top. Both
                        // happen before dragging starts.
                        operationListener.onEdit(this);
                        operationListener.onMoveToTop(this);
                    }
                    startMode(MODE_DRAG, event);
                    invalidate();
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mode == MODE_NONE) {
                    return false;
                }
                int index = event.findPointerIndex(activePointerId);
                // If the active pointer is missing from this event, the gesture is kept but
                // nothing moves.
                if (index < 0) {
                    return true;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (mode == MODE_DRAG) {
                    // postTranslate moves the sticker in screen space, after the existing scale
                    // and rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else {
                    scaleAndRotate(x, y);
                }
                // Saved after every step, because each step applies only the change from the
                // previous event.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean handled = mode != MODE_NONE;
                mode = MODE_NONE;
                return handled;
            }
            default:
                // Other actions, such as a second finger going down, stay with a gesture that is
                // already running.
                return mode != MODE_NONE;
        }
    }

    private void startMode(int mode, MotionEvent event) {
        this.mode = mode;
        // On ACTION_DOWN the only pointer is at index 0.
        activePointerId = event.getPointerId(0);
        lastX = event.getX();
        lastY = event.getY();
    }

    /**
     * Scales and rotates about the bitmap's centre by the change of the finger's distance and
     * angle from the centre, so that the grabbed handle follows the finger.
     */
    private void scaleAndRotate(float x, float y) {
        // The centre is mapped through the current matrix each time, so it follows earlier drags.
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        float cx = center[0];
        float cy = center[1];

        float oldDx = lastX - cx;
        float oldDy = lastY - cy;
        float newDx = x - cx;
        float newDy = y - cy;
        float oldDistance = (float) Math.hypot(oldDx, oldDy);
        float newDistance = (float) Math.hypot(newDx, newDy);
        // Within 1 px of the centre the ratio and angle jump wildly (0.5 px to 5 px would mean
        // ×10), so the step is skipped. This also avoids dividing by zero.
        if (oldDistance < MIN_DISTANCE || newDistance < MIN_DISTANCE) {
            return;
        }

        // For example, a finger moving from 100 px to 150 px from the centre gives scale 1.5. The
        // angle is in degrees and is positive clockwise on screen, because y points down.
        float scale = newDistance / oldDistance;
        float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
        // Scale and rotation pivot on the same mapped centre, so the centre stays put.
        matrix.postScale(scale, scale, cx, cy);
        matrix.postRotate(degrees, cx, cy);
    }

    /**
     * Centres the bitmap once the view has a size, scaled down to half the view's smaller side if
     * it is larger.
     */
    private void placeBitmap() {
        int width = getWidth();
        int height = getHeight();
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // For example, a 1080×1920 view caps the sticker at 540 px, so a 1000×600 bitmap gets
        // scale 0.54 and becomes 540×324.
        float maxSize = Math.min(width, height) / 2f;
        float largest = Math.max(bitmapWidth, bitmapHeight);
        // Smaller bitmaps keep their size and are never scaled up.
        float scale = 1;
        if (largest > maxSize) {
            scale = maxSize / largest;
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        // The offset uses the scaled size. In the example above that is (1080 − 540) / 2 = 270
        // across and (1920 − 324) / 2 = 798 down.
        matrix.postTranslate((width - bitmapWidth * scale) / 2f, (height - bitmapHeight * scale) / 2f);
        placed = true;
    }

    /**
     * Returns the transformed bitmap corners as x, y pairs: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private float[] getCorners() {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float[] corners = {0, 0, width, 0, width, height, 0, height};
        matrix.mapPoints(corners);
        return corners;
    }

    private boolean isOnHandle(float x, float y, float handleX, float handleY) {
        // Inclusive, so a touch exactly handleRadius away still hits.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    private boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted, no point counts as inside.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    /**
     * onDelete fires on a DOWN on the delete handle. onEdit and then onMoveToTop fire on a DOWN on
     * the sticker body.
     */
    public interface StickerOperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onMoveToTop(StickerView stickerView);
    }
}
