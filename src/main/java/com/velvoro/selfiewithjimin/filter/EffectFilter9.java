/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Green tone: grey tinted green.
 */
public class EffectFilter9 extends GPUImageColorMatrixFilter {
    public EffectFilter9(Context context) {
        // Row sums are 0.6, 1.2 and 0.6, so mid-grey 0.5 becomes 0.3, 0.6, 0.3.
        super(1.0f, new float[]{
                0.18f, 0.35f, 0.07f, 0f,
                0.36f, 0.7f, 0.14f, 0f,
                0.18f, 0.35f, 0.07f, 0f,
                0f, 0f, 0f, 1f});
    }
}
