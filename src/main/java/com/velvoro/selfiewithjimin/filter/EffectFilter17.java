/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Lomo: red pushed, blue pulled.
 */
public class EffectFilter17 extends GPUImageColorMatrixFilter {
    public EffectFilter17(Context context) {
        // Green passes unchanged; mid-grey 0.5 becomes 0.6, 0.5, 0.45, since blue's row sums to
        // 0.9.
        super(1.0f, new float[]{
                1.2f, 0.1f, -0.1f, 0f,
                0f, 1f, 0f, 0f,
                -0.1f, 0.1f, 0.9f, 0f,
                0f, 0f, 0f, 1f});
    }
}
