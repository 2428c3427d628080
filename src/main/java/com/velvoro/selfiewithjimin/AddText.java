/*
 * Lets the user type a piece of text, style it and turn it into a bitmap for the Edit screen. The
 * text dialog opens on launch, and tapping the text or the add button reopens it. The style and
 * color buttons open a font grid and a color picker, and three seek bars set a black shadow. Each
 * dialog writes straight into textView, and the shadow listeners share shadowRadius, shadowDx and
 * shadowDy, so every update re-applies all three. The done button draws textView into a bitmap,
 * stores it in Edit.stickerBitmap and returns RESULT_OK, while onCreate also loads a banner and an
 * interstitial ad.
 */
package com.velvoro.selfiewithjimin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velvoro.selfiewithjimin.adapter.FontAdapter;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class AddText extends Activity {
    SeekBar shadowSeekBar, xSeekBar, ySeekBar;
    String[] fontNames;
    /**
     * Stays true until OK is pressed with non-empty text; while it is true, Cancel in the text
     * dialog also leaves the activity.
     */
    boolean textPending = true;
    /**
     * Current text color and shadow settings; the seek bar listeners pass all three shadow values
     * to setShadowLayer on every update because that call replaces the whole shadow at once.
     */
    int textColor = 0xff80ff00, shadowRadius = 0, shadowDx = 0, shadowDy = 0;
    LinearLayout shadowLayout;
    ImageView shadowButton, backButton, doneButton, styleButton, colorButton, addButton;
    FontAdapter fontAdapter;
    TextView titleView, textView, shadowLabel, xLabel, yLabel;
    Typeface typeface;
    private FrameLayout adContainer;
    private AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Requests a banner sized by getAdSize; adView must already have its ad unit id and sit in
     * adContainer, which onCreate sets up just before calling this.
     */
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

        // Converts the screen width to density-independent pixels, the unit the adaptive size
        // expects; 1080 px at density 2.625 gives 411 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens a grid of the fonts in fontNames; a tap applies the chosen font to textView only, not
     * to the title or the text entry field.
     */
    void showFontDialog() {
        final Dialog dialog = new Dialog(AddText.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sel_text);

        LinearLayout mainlay = (LinearLayout) dialog.findViewById(R.id.mainlay);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;


        // Sizes the panel as a fraction of the screen, scaled from a 1080x1920 design; on a
        // 720x1280 screen integer division gives 551x751 px, with 40 px padding.
        mainlay.setLayoutParams(new RelativeLayout.LayoutParams(width * 827 / 1080, height * 1127 / 1920));

        int p = width * 60 / 1080;
        mainlay.setPadding(p, p, p, p);

        GridView fontList = (GridView) dialog.findViewById(R.id.stylelist);
        fontList.setAdapter(fontAdapter);


        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The position indexes fontNames directly, which matches the grid because
                // fontAdapter was built from the same array; the font file is read from the fonts
                // asset folder on each pick.
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontNames[position]));

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Opens the text entry dialog prefilled with the current text and keeps the soft keyboard
     * visible while it is up.
     */
    void showTextDialog() {
        final Dialog dialog = new Dialog(AddText.this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        LinearLayout mainlay = (LinearLayout) dialog.findViewById(R.id.mainlay);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        mainlay.setLayoutParams(new RelativeLayout.LayoutParams(width * 827 / 1080, height * 497 / 1920));

        int p = width * 60 / 1080;

        mainlay.setPadding(p, p, p, p);

        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        ImageView ok = (ImageView) dialog.findViewById(R.id.submit);

        // One params object is shared by both buttons, each centered in its own parent, at 264x104
        // px on the 1080x1920 design.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width * 264 / 1080, height * 104 / 1920);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        cancel.setLayoutParams(lp);
        ok.setLayoutParams(lp);

        final EditText text = (EditText) dialog.findViewById(R.id.entertext);
        text.setTypeface(typeface);
        text.setText(textView.getText());
        // Puts the cursor after the last character so new typing appends to the existing text.
        text.setSelection(text.getText().length());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling before any text was entered leaves the screen
                if (textPending) {
                    AddText.this.onBackPressed();
                }
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredText = text.getText().toString();

                // Empty input keeps the dialog open and shows an error; only the exact empty
                // string is rejected, so text made only of spaces passes.
                if (enteredText.equals("")) {
                    text.setError("Enter Text");
                } else {
                    // Clearing the flag here means later Cancel presses only close the dialog.
                    textPending = false;
                    textView.setText(enteredText);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }

    /**
     * Rebound to the views of each new color dialog in showColorDialog.
     */
    private SVBar saturationBar;
    private ColorPicker colorPicker;
    private OpacityBar opacityBar;

    /**
     * Opens a color wheel seeded with the current text color; OK copies the picked color to
     * textColor and textView, and Cancel leaves both unchanged.
     */
    void showColorDialog() {
        final Dialog dialog = new Dialog(AddText.this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_color);

        LinearLayout mainlay = (LinearLayout) dialog.findViewById(R.id.mainlay);


        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        mainlay.setLayoutParams(new RelativeLayout.LayoutParams(width * 827 / 1080, height * 1280 / 1920));

        int p = width * 60 / 1080;

        mainlay.setPadding(p, p, p, p);

        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        ImageView ok = (ImageView) dialog.findViewById(R.id.ok);

        colorPicker = (ColorPicker) dialog.findViewById(R.id.picker);
        saturationBar = (SVBar) dialog.findViewById(R.id.svbar);
        opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width * 264 / 1080, height * 104 / 1920);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        cancel.setLayoutParams(lp);
        ok.setLayoutParams(lp);

        // The wheel is a 650 px square on the 1080x1920 design, so it is 650x650 there; on other
        // aspect ratios the width and height scale separately.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(650 * getResources().getDisplayMetrics().widthPixels / 1080, 650 * getResources().getDisplayMetrics().heightPixels / 1920);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorPicker.setLayoutParams(lp1);

        // Linking the bars makes them edit the picker's color, so getColor on OK includes the
        // saturation, value and opacity changes.
        colorPicker.addSVBar(saturationBar);
        colorPicker.addOpacityBar(opacityBar);

        // The old center shows the previous color next to the new one for comparison.
        colorPicker.setOldCenterColor(textColor);
        colorPicker.setColor(textColor);
        saturationBar.setColor(textColor);
        opacityBar.setColor(textColor);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textColor = colorPicker.getColor();
                textView.setTextColor(textColor);

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtext);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shadowLayout = (LinearLayout) findViewById(R.id.lay_shadow);
        doneButton = (ImageView) findViewById(R.id.done);
        styleButton = (ImageView) findViewById(R.id.style);
        colorButton = (ImageView) findViewById(R.id.color);
        addButton = (ImageView) findViewById(R.id.add);
        shadowButton = (ImageView) findViewById(R.id.shadow_btn);
        titleView = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.text);
        shadowLabel = (TextView) findViewById(R.id.txt_shadow);
        xLabel = (TextView) findViewById(R.id.txt_x);
        yLabel = (TextView) findViewById(R.id.txt_y);
        titleView.setTypeface(typeface);
        shadowLabel.setTypeface(typeface);
        xLabel.setTypeface(typeface);
        yLabel.setTypeface(typeface);

        shadowSeekBar = (SeekBar) findViewById(R.id.shadow);
        xSeekBar = (SeekBar) findViewById(R.id.x);
        ySeekBar = (SeekBar) findViewById(R.id.y);
        // Fixed size of 50 sp; the bitmap made on done takes its size from this view, so the
        // sticker's size follows from the text size and length.
        textView.setTextSize(50);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id5));
        adContainer.addView(adView);
        loadBannerAd();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id3));
        // Starts loading the interstitial early so it may be ready the first time the style button
        // is pressed.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unpressed icon is set first and switched to pressed only when the panel
                // opens, so closing the panel leaves the unpressed icon.
                shadowButton.setImageResource(R.drawable.adjustment_unpress);
                if (shadowLayout.getVisibility() == View.GONE) {
                    shadowLayout.setVisibility(View.VISIBLE);
                    shadowButton.setImageResource(R.drawable.adjustment_press);
                } else
                    shadowLayout.setVisibility(View.GONE);
            }
        });
        // The text dialog opens as soon as the screen is built, so text comes first; cancelling it
        // at this point leaves the activity because textPending is still true.
        showTextDialog();
        ySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is offset by 10 so that progress 10 means no shift: progress 0 gives
                // -10 and 15 gives +5.
                shadowDy = i - 10;
                textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        xSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The horizontal shift uses the same offset, and the current radius and vertical
                // shift are re-applied with it.
                shadowDx = i - 10;
                textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The radius is applied only when the thumb is released, while the x and y bars
                // update during dragging.
                shadowRadius = seekBar.getProgress();
                textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
            }
        });


        try {
            // Lists the file names in the fonts asset folder; these names feed both the grid and
            // the path used when a font is picked.
            fontNames = getResources().getAssets().list("fonts");
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        fontAdapter = new FontAdapter(getApplicationContext(), fontNames);

        // Tapping the text and the add button both reopen the text dialog and collapse the shadow
        // panel.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTextDialog();
                shadowButton.setImageResource(R.drawable.adjustment_unpress);
                shadowLayout.setVisibility(View.GONE);

            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTextDialog();
                shadowButton.setImageResource(R.drawable.adjustment_unpress);
                shadowLayout.setVisibility(View.GONE);

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the view's current on-screen size; the bitmap is exactly this size and
                // ARGB_8888, so areas without glyphs stay transparent.
                int tvMeasuredHeight = textView.getHeight();
                int tvMeasuredWidth = textView.getWidth();

                // Clearing the background leaves only the text and its shadow in the bitmap.
                textView.setBackgroundColor(Color.TRANSPARENT);
                Bitmap bm = Bitmap.createBitmap(tvMeasuredWidth, tvMeasuredHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                // Laying the view out at 0,0 with the same size makes draw put the text at the
                // bitmap's origin.
                textView.layout(0, 0, tvMeasuredWidth, tvMeasuredHeight);
                textView.draw(canvas);
                // The bitmap goes back through Edit's static field; the result intent carries no
                // data.
                Edit.stickerBitmap = bm;
                setResult(RESULT_OK, new Intent(getApplicationContext(), Edit.class));
                finish();

            }
        });

        styleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the interstitial is ready, the font dialog waits until the ad closes, and a
                // new ad is requested at that point; otherwise another load is requested and the
                // dialog opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            showFontDialog();
                            shadowButton.setImageResource(R.drawable.adjustment_unpress);
                            shadowLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    showFontDialog();
                    shadowButton.setImageResource(R.drawable.adjustment_unpress);
                    shadowLayout.setVisibility(View.GONE);

                }

            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showColorDialog();

                shadowButton.setImageResource(R.drawable.adjustment_unpress);
                shadowLayout.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

}
