/*
 * Loads every image in one asset folder when the screen is created, choosing the folder from the
 * static Edit.stickerCategory, and shows the images in a grid three cells across. Tapping a cell
 * stores that bitmap in the static Edit.stickerBitmap, sets RESULT_OK and finishes. A caller
 * waiting for a result reads that field on OK. Back leaves without setting a result.
 */
package com.velvoro.selfiewithjimin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the images of one category (Edit.stickerCategory 0: assets/celeb, 1: assets/sticker) and
 * returns the tapped one through Edit.stickerBitmap with RESULT_OK.
 */
public class Select_Sticker extends Activity {
    ArrayList<Bitmap> stickers = new ArrayList<>();

    /**
     * Decodes one asset file; an open or read failure is logged and returns null. A null entry is
     * still added to the list and shows as an empty cell.
     */
    Bitmap loadAsset(String path) {
        try (InputStream in = getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_sticker);

        // Any category value other than 0 selects the sticker folder.
        String folder = Edit.stickerCategory == 0 ? "celeb" : "sticker";
        try {
            // If listing the folder fails, the failure is logged and the grid stays empty, because
            // loadAsset itself never throws.
            for (String name : getAssets().list(folder)) {
                stickers.add(loadAsset(folder + "/" + name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        GridView stickerList = (GridView) findViewById(R.id.stickerlist);
        stickerList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public Object getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView == null ? new ImageView(Select_Sticker.this) : (ImageView) convertView;
                // Each cell is a third of the screen width on a side, e.g. 360 px on a 1080 px
                // screen. The size is set on every bind, including recycled cells.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                cell.setPadding(10, 10, 10, 10);
                cell.setImageBitmap(stickers.get(position));
                return cell;
            }
        });
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bitmap is handed over through a static field, not the result intent.
                Edit.stickerBitmap = stickers.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
