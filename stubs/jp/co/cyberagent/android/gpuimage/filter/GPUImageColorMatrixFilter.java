// Stand-in for GPUImage's colour matrix filter, applied on the CPU (see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    /**
     * Fixed at construction; the library also offers setters.
     */
    private final float intensity;
    private final float[] colorMatrix;

    /**
     * colorMatrix is 4x4 in GPUImage's order: output channel j (r, g, b, a) is the sum over i of
     * input channel i times colorMatrix[4 * j + i]. The result is intensity * output +
     * (1 - intensity) * input.
     */
    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    protected Paint getPaint() {
        // Android's ColorMatrix is 4x5, row j giving output channel j; the fifth column (offset)
        // stays 0.
        float[] m = new float[20];
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 4; i++) {
                m[5 * j + i] = intensity * colorMatrix[4 * j + i] + (i == j ? 1 - intensity : 0);
            }
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(m)));
        return paint;
    }
}
