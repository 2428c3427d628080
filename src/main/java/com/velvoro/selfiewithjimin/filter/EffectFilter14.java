/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Dark: every channel at 70%.
 */
public class EffectFilter14 extends GPUImageColorMatrixFilter {
    public EffectFilter14(Context context) {
        // Only the diagonal is set, so each channel is scaled alone: 0.5 becomes 0.35. Alpha is
        // kept.
        super(1.0f, new float[]{
                0.7f, 0f, 0f, 0f,
                0f, 0.7f, 0f, 0f,
                0f, 0f, 0.7f, 0f,
                0f, 0f, 0f, 1f});
    }
}
