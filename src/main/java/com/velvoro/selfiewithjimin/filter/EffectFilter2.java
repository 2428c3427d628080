/*
 * A fixed GPUImage colour matrix applied at full intensity.
 */
package com.velvoro.selfiewithjimin.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * Grey: every channel becomes the luminance.
 */
public class EffectFilter2 extends GPUImageColorMatrixFilter {
    public EffectFilter2(Context context) {
        // All three rows are equal and sum to 1, so greys stay unchanged and pure red becomes
        // 0.299 in every channel.
        super(1.0f, new float[]{
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0f, 0f, 0f, 1f});
    }
}
