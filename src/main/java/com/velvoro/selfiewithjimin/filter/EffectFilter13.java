/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Film: red lifted, green and blue held back.
 */
public class EffectFilter13 extends GPUImageColorMatrixFilter {
    public EffectFilter13(Context context) {
        // Row sums are 0.991, 0.809 and 0.753, so mid-grey 0.5 becomes about 0.50, 0.40, 0.38, a
        // warm tint.
        super(1.0f, new float[]{
                1.128f, -0.396f, 0.259f, 0f,
                -0.04f, 0.833f, 0.016f, 0f,
                0.019f, -0.119f, 0.853f, 0f,
                0f, 0f, 0f, 1f});
    }
}
