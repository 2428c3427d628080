// Stand-in for GPUImage's view: the served library renders with OpenGL ES, which the Robolectric
// host lacks, so this stand-in keeps the image and applies the filter on the CPU when captured.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Extends View; the library's view is a FrameLayout.
 */
public class GPUImageView extends View {
    private final GPUImage gpuImage;
    private Bitmap image;

    public GPUImageView(Context context) {
        super(context);
        gpuImage = new GPUImage(context);
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    /** The set image with the current filter applied. */
    public Bitmap capture() {
        return gpuImage.getBitmapWithFilterApplied(image);
    }
}
