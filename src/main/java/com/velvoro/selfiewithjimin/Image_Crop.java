/*
 * Shows the image at SharedMedia.sharedUri in a cropper with a free aspect ratio. On done it
 * stores the crop in SharedMedia.sharedBitmap, starts the Edit screen and finishes. A banner and
 * an interstitial load at startup. If the interstitial is ready when done is pressed, it is shown
 * first and the crop is taken only after it closes.
 */
package com.velvoro.selfiewithjimin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velvoro.selfiewithjimin.cropper.CropImageView;

public class Image_Crop extends Activity {

    CropImageView cropImageView;
    ImageView backButton, doneButton;
    Typeface typeface;
    TextView titleView;
    private FrameLayout adContainer;
    private AdView adView;
    InterstitialAd interstitialAd;

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // A screen 1080 px wide at density 3.0 gives a banner width of 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id3));
        adContainer.addView(adView);
        loadBannerAd();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id3));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        cropImageView = (CropImageView) findViewById(R.id.img);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(typeface);

        // The image loads asynchronously, so it appears after onCreate returns; with a free aspect
        // ratio the crop box can take any shape.
        cropImageView.setImageUriAsync(SharedMedia.sharedUri);
        cropImageView.setFixedAspectRatio(false);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches request a new interstitial, store the crop and open Edit; the ad
                // branch only delays those steps until the ad is closed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            SharedMedia.sharedBitmap = cropImageView.getCroppedImage();
                            startActivity(new Intent(getApplicationContext(), Edit.class));
                            // Finishing removes the crop screen, so going back from Edit does not
                            // return here.
                            finish();
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    SharedMedia.sharedBitmap = cropImageView.getCroppedImage();
                    startActivity(new Intent(getApplicationContext(), Edit.class));
                    finish();
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away.
        adView.destroy();
        super.onDestroy();
    }
}
