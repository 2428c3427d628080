/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Cool: less red, more blue.
 */
public class EffectFilter4 extends GPUImageColorMatrixFilter {
    public EffectFilter4(Context context) {
        // Each channel is scaled alone; mid-grey 0.5 becomes 0.4, 0.5, 0.6.
        super(1.0f, new float[]{
                0.8f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1.2f, 0f,
                0f, 0f, 0f, 1f});
    }
}
