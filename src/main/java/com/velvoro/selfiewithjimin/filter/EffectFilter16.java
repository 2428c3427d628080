/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Magenta: green held back.
 */
public class EffectFilter16 extends GPUImageColorMatrixFilter {
    public EffectFilter16(Context context) {
        // Each channel is scaled alone; mid-grey 0.5 becomes 0.55, 0.375, 0.55.
        super(1.0f, new float[]{
                1.1f, 0f, 0f, 0f,
                0f, 0.75f, 0f, 0f,
                0f, 0f, 1.1f, 0f,
                0f, 0f, 0f, 1f});
    }
}
