/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Polaroid: strong, slightly washed colours.
 */
public class EffectFilter12 extends GPUImageColorMatrixFilter {
    public EffectFilter12(Context context) {
        // Row sums are 1.314, 1.134 and 1.451, so mid-grey 0.5 becomes about 0.66, 0.57, 0.73:
        // brighter and bluish.
        super(1.0f, new float[]{
                1.438f, -0.062f, -0.062f, 0f,
                -0.122f, 1.378f, -0.122f, 0f,
                -0.016f, -0.016f, 1.483f, 0f,
                0f, 0f, 0f, 1f});
    }
}
