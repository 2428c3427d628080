/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Warm: more red, less blue.
 */
public class EffectFilter3 extends GPUImageColorMatrixFilter {
    public EffectFilter3(Context context) {
        // Each channel is scaled alone; mid-grey 0.5 becomes 0.6, 0.525, 0.4.
        super(1.0f, new float[]{
                1.2f, 0f, 0f, 0f,
                0f, 1.05f, 0f, 0f,
                0f, 0f, 0.8f, 0f,
                0f, 0f, 0f, 1f});
    }
}
