/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Swap: red and blue change places.
 */
public class EffectFilter7 extends GPUImageColorMatrixFilter {
    public EffectFilter7(Context context) {
        // The output red takes input blue and the reverse, so 0.2, 0.5, 0.9 becomes 0.9, 0.5, 0.2.
        super(1.0f, new float[]{
                0f, 0f, 1f, 0f,
                0f, 1f, 0f, 0f,
                1f, 0f, 0f, 0f,
                0f, 0f, 0f, 1f});
    }
}
