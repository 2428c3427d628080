/*
 * Decodes the image file named by the "path" string extra, shows it, and offers a back button that
 * returns to the previous screen.
 */
package com.velvoro.selfiewithjimin;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the saved picture whose file is in the "path" extra.
 */
public class Save_Show extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_show);

        ImageView savedView = (ImageView) findViewById(R.id.img);
        // If the file cannot be decoded, decodeFile returns null and the view stays empty.
        savedView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
