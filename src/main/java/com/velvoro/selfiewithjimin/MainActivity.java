/*
 * Lets the user pick a gallery image and opens the crop screen. The image's Uri is handed over
 * through the static SharedMedia.sharedUri field rather than an Intent extra, so that field must
 * be set before Image_Crop starts.
 */
package com.velvoro.selfiewithjimin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The launcher: picks a photo from the gallery and opens the crop screen with it.
 */
public class MainActivity extends Activity {
    /**
     * Request code that onActivityResult checks; the value only has to match between the two uses
     * of this field.
     */
    int requestPickImage = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        ImageView pickButton = (ImageView) findViewById(R.id.pick);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickImage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a missing result intent does nothing, so the crop screen is not
        // started and sharedUri keeps its old value.
        if (requestCode == requestPickImage && resultCode == RESULT_OK && data != null) {
            SharedMedia.sharedUri = data.getData();
            startActivity(new Intent(getApplicationContext(), Image_Crop.class));
        }
    }
}
