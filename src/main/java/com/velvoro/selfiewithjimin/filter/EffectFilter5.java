/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Faded: each channel drifts towards the others.
 */
public class EffectFilter5 extends GPUImageColorMatrixFilter {
    public EffectFilter5(Context context) {
        // Each row sums to 1, so greys stay unchanged, while pure red becomes 0.8, 0.1, 0.1.
        super(1.0f, new float[]{
                0.8f, 0.1f, 0.1f, 0f,
                0.1f, 0.8f, 0.1f, 0f,
                0.1f, 0.1f, 0.8f, 0f,
                0f, 0f, 0f, 1f});
    }
}
