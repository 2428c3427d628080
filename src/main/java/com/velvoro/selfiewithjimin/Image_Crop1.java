/*
 * Crops the image at SharedMedia.sharedUri without ads and returns RESULT_OK to its caller,
 * leaving the cropped bitmap in SharedMedia.sharedBitmap. It reuses the image_crop layout and
 * resizes the back and done buttons in code.
 */
package com.velvoro.selfiewithjimin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvoro.selfiewithjimin.cropper.CropImageView;

public class Image_Crop1 extends Activity {
    ImageView backButton, doneButton;
    TextView titleView;
    CropImageView cropImageView;

    /**
     * Gives both buttons 95x95 px on a 1080x1920 design with a 30 px side margin, scaled per axis;
     * on 720x1280 that becomes 63x63 px and 20 px. It needs the button fields set, so onCreate
     * calls it last.
     */
    void layoutButtons() {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((95 * getResources().getDisplayMetrics().widthPixels / 1080), (95 * getResources().getDisplayMetrics().heightPixels / 1920));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        int w = 30 * getResources().getDisplayMetrics().widthPixels / 1080;
        lp.setMargins(w, 0, 0, 0);
        backButton.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams((95 * getResources().getDisplayMetrics().widthPixels / 1080), (95 * getResources().getDisplayMetrics().heightPixels / 1920));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, w, 0);
        doneButton.setLayoutParams(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cropImageView = (CropImageView) findViewById(R.id.img);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);
        titleView = (TextView) findViewById(R.id.title);

        titleView.setTextSize(18);

        // The image loads asynchronously, and a free aspect ratio lets the crop box take any
        // shape.
        cropImageView.setImageUriAsync(SharedMedia.sharedUri);
        cropImageView.setFixedAspectRatio(false);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedMedia.sharedBitmap = cropImageView.getCroppedImage();
                // The intent only carries the result code; the bitmap itself is passed through
                // SharedMedia.sharedBitmap, set just above.
                setResult(RESULT_OK, new Intent(getApplicationContext(), Edit.class));
                finish();

            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        layoutButtons();
    }
}
