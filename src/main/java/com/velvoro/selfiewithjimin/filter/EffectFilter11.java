/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Vivid: saturation 1.6.
 */
public class EffectFilter11 extends GPUImageColorMatrixFilter {
    public EffectFilter11(Context context) {
        // Each row sums to 1, so greys pass unchanged, while pure red maps to 1.47, -0.13, -0.13,
        // pushing colours apart.
        super(1.0f, new float[]{
                1.4722f, -0.429f, -0.0432f, 0f,
                -0.1278f, 1.171f, -0.0432f, 0f,
                -0.1278f, -0.429f, 1.5568f, 0f,
                0f, 0f, 0f, 1f});
    }
}
