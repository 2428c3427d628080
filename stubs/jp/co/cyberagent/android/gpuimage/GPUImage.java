// Stand-in for GPUImage: the served library renders with OpenGL ES, which the Robolectric host
// lacks, so this stand-in applies the filter on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * Skips the library's OpenGL ES 2.0 check.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Returns a new bitmap of the source with the current filter applied. */
    public Bitmap getBitmapWithFilterApplied(Bitmap source) {
        return filter.apply(source);
    }
}
