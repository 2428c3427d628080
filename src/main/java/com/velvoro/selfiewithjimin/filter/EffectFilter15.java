/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Bright: every channel at 130%.
 */
public class EffectFilter15 extends GPUImageColorMatrixFilter {
    public EffectFilter15(Context context) {
        // Each channel is scaled alone: 0.5 becomes 0.65, and 0.8 gives 1.04, past full.
        super(1.0f, new float[]{
                1.3f, 0f, 0f, 0f,
                0f, 1.3f, 0f, 0f,
                0f, 0f, 1.3f, 0f,
                0f, 0f, 0f, 1f});
    }
}
