/*
 * Grid adapter whose cells show the sample text "Abc" in black, centred, in the font file named at
 * each position and loaded from assets/fonts.
 */
package com.velvoro.selfiewithjimin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid: each cell shows a sample in one of the fonts under assets/fonts.
 */
public class FontAdapter extends BaseAdapter {
    Context context;
    String[] fontNames;

    public FontAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        // A null name array gives an empty grid instead of a crash.
        return fontNames == null ? 0 : fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, so every property is set again below.
        TextView sample = convertView == null ? new TextView(context) : (TextView) convertView;
        sample.setText("Abc");
        sample.setTextSize(24);
        sample.setTextColor(Color.BLACK);
        sample.setGravity(Gravity.CENTER);
        sample.setPadding(0, 20, 0, 20);
        // A Typeface is created from the asset on every getView call, so scrolling back to a cell
        // loads its font again.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames[position]));
        return sample;
    }
}
