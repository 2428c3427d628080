/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Vintage: muted, yellowed colours.
 */
public class EffectFilter6 extends GPUImageColorMatrixFilter {
    public EffectFilter6(Context context) {
        // Row sums are 1, 1 and 0.9, so mid-grey 0.5 becomes 0.5, 0.5, 0.45 and pure red becomes
        // 0.6, 0.2, 0.2.
        super(1.0f, new float[]{
                0.6f, 0.3f, 0.1f, 0f,
                0.2f, 0.7f, 0.1f, 0f,
                0.2f, 0.2f, 0.5f, 0f,
                0f, 0f, 0f, 1f});
    }
}
