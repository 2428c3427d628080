/*
 * A fixed GPUImage colour matrix applied at full intensity, replacing the input colour.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Cyanotype: grey tinted blue.
 */
public class EffectFilter10 extends GPUImageColorMatrixFilter {
    public EffectFilter10(Context context) {
        // Each row builds one output channel from red, green and blue; mid-grey 0.5 becomes 0.25,
        // 0.40, 0.60.
        super(1.0f, new float[]{
                0.15f, 0.29f, 0.06f, 0f,
                0.24f, 0.47f, 0.09f, 0f,
                0.36f, 0.7f, 0.14f, 0f,
                0f, 0f, 0f, 1f});
    }
}
