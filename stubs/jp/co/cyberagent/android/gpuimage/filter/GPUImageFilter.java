// Stand-in for GPUImage's base filter: the served library renders with OpenGL ES, which the
// Robolectric host lacks, so this stand-in filters on the CPU. The plain filter passes the picture
// through unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** Paint used to draw the source; null draws it unchanged. */
    protected Paint getPaint() {
        return null;
    }

    /** Returns a new ARGB_8888 bitmap of the source with this filter applied. */
    public Bitmap apply(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, 0, 0, getPaint());
        return result;
    }
}
