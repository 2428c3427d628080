package com.velvoro.selfiewithjimin.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Moves and zooms the image of an ImageView whose scaleType is matrix: one finger drags, two
 * fingers pinch-zoom about their midpoint. A tap that does not move beyond the touch slop is
 * passed on to the view's click listener.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Smallest distance between two fingers, in px, that starts or continues a zoom.
     */
    private static final float MIN_ZOOM_DISTANCE = 10f;

    /**
     * Working matrix, written back to the view after every event.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Matrix at the start of the current drag or zoom. Each MOVE rebuilds from it, so motion is
     * measured from the gesture start and errors do not accumulate.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    /**
     * Finger distance when the zoom began; the scale is always taken relative to it.
     */
    private float oldDistance = 1f;
    /**
     * True once the gesture can no longer be a tap.
     */
    private boolean moved;
    private int touchSlop;

    public ImageTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Read on each gesture, because the listener holds no context of its own.
                touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Starts from the view's current matrix, so changes made elsewhere between
                // gestures are kept.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger rules out a tap, even if zoom does not start.
                moved = true;
                oldDistance = spacing(event);
                // Fingers 10 px or less apart keep the previous mode, because dividing by so small
                // a distance would make the zoom jumpy.
                if (oldDistance > MIN_ZOOM_DISTANCE) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    // Once the slop is crossed, the gesture counts as moved for the rest of its
                    // life, even if the finger comes back.
                    if (Math.hypot(dx, dy) > touchSlop) {
                        moved = true;
                    }
                    matrix.set(savedMatrix);
                    // The translation is measured from the DOWN point, not from the last event.
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDistance = spacing(event);
                    if (newDistance > MIN_ZOOM_DISTANCE) {
                        // For example, fingers moving from 200 px to 300 px apart give 1.5×, about
                        // the midpoint fixed when the zoom started.
                        float scale = newDistance / oldDistance;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a single-finger gesture that stayed within the slop counts as a click.
                if (mode == DRAG && !moved) {
                    v.performClick();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // After one finger lifts, nothing moves until a new DOWN; the remaining finger
                // does not resume dragging.
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        // Consumes every event so the whole gesture arrives here. Clicks therefore come only
        // through the performClick call above.
        return true;
    }

    // Distance between the first two pointers.
    private float spacing(MotionEvent event) {
        // Needs at least two pointers. It is called only on POINTER_DOWN and on MOVE in ZOOM mode,
        // where two are present.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.hypot(x, y);
    }

    // Midpoint of the first two pointers.
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
}
