/*
 * Runs a photo editing screen. It shows SharedMedia.sharedBitmap fitted to the screen, lets the
 * user apply one of a list of GPU effects, adjust brightness, contrast and saturation with
 * sliders, and stack sticker or text views on top, then renders saveLayout to a JPEG. A new photo
 * goes through a pick screen and a crop screen and comes back through onActivityResult, which
 * refits the image, rebuilds the hidden GPUImageView and reruns EffectThumbnailTask. The filters
 * list, effectBitmaps and the effect list all share one index order. SharedMedia.sharedBitmap is
 * the working image: effects replace it and the sliders read from it. Every tool button except
 * contrast and back first shows a loaded interstitial and runs its action only after the ad
 * closes.
 */
package com.velvoro.selfiewithjimin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velvoro.selfiewithjimin.adapter.EffectListAdapter;
import com.velvoro.selfiewithjimin.filter.EffectFilter1;
import com.velvoro.selfiewithjimin.filter.EffectFilter2;
import com.velvoro.selfiewithjimin.filter.EffectFilter3;
import com.velvoro.selfiewithjimin.filter.EffectFilter4;
import com.velvoro.selfiewithjimin.filter.EffectFilter5;
import com.velvoro.selfiewithjimin.filter.EffectFilter6;
import com.velvoro.selfiewithjimin.filter.EffectFilter7;
import com.velvoro.selfiewithjimin.filter.EffectFilter8;
import com.velvoro.selfiewithjimin.filter.EffectFilter9;
import com.velvoro.selfiewithjimin.filter.EffectFilter10;
import com.velvoro.selfiewithjimin.filter.EffectFilter11;
import com.velvoro.selfiewithjimin.filter.EffectFilter12;
import com.velvoro.selfiewithjimin.filter.EffectFilter13;
import com.velvoro.selfiewithjimin.filter.EffectFilter14;
import com.velvoro.selfiewithjimin.filter.EffectFilter15;
import com.velvoro.selfiewithjimin.filter.EffectFilter16;
import com.velvoro.selfiewithjimin.filter.EffectFilter17;
import com.velvoro.selfiewithjimin.sticker.StickerView;
import com.velvoro.selfiewithjimin.touch.ImageTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class Edit extends Activity {
    /**
     * Request codes for startActivityForResult; the three values differ so onActivityResult can
     * route each result to the right branch.
     */
    int requestCrop = 222;
    int requestAddItem = 333;
    int requestPickImage = 111;

    GPUImage gpuImage;
    GPUImageView gpuImageView;
    InterstitialAd interstitialAd;
    EffectListAdapter effectAdapter;
    private FrameLayout adContainer;
    private AdView adView;


    TextView titleView;
    ImageView photoView, effectIconView;
    FrameLayout stickerContainer;


    Typeface typeface;
    SeekBar brightSeek, contrastSeek, saturationSeek;

    File saveDirectory;
    String savedPath;
    Uri savedUri;

    LinearLayout effectLayout;
    RelativeLayout contrastLayout, brightLayout, saturationLayout;
    ImageView celebButton, effectButton, textButton, stickerButton, imageButton, lockButton, contrastButton, brightButton, saturationButton;
    ImageView backButton, doneButton;

    /**
     * Static so addStickerView can read whatever bitmap is in it when a sticker or text screen
     * returns RESULT_OK.
     */
    public static Bitmap stickerBitmap;
    /**
     * The one sticker currently in edit mode, or null before any sticker is added; selectItem and
     * the click listeners keep at most one sticker in edit.
     */
    public StickerView currentSticker;
    /**
     * Set to 0 by the celeb button and to 1 by the sticker button just before Select_Sticker is
     * started.
     */
    public static int stickerCategory;
    public RelativeLayout saveLayout, mainLayout;

    // Scales each color channel by contrast and shifts it by brightness.
    public static Bitmap applyBrightnessContrast(Bitmap bitmap, float contrast, float brightness) {
        // The 4x5 matrix maps each of R, G and B to contrast * channel + brightness and leaves
        // alpha as it is; results are clamped to 0..255. With contrast 1.2 and brightness 10, a
        // red value of 100 becomes 130.
        ColorMatrix cmContrast = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });

        // The output keeps the source's size and config; the source bitmap is only read, never
        // changed.
        Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cmContrast));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return ret;
    }

    private Bitmap applySaturation(Bitmap src, float saturation) {
        // Unlike applyBrightnessContrast, this always produces ARGB_8888 whatever the source
        // config is.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // 1 keeps colours as they are, 0 gives greyscale and values above 1 boost colour; the
        // saturation slider feeds 0 to 2 here.
        cm.setSaturation(saturation);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(src, 0, 0, paint);

        return bitmap;
    }

    private void selectItem(StickerView stickerView) {
        // Takes edit mode away from the previous sticker so only the new one shows its edit state.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }

        currentSticker = stickerView;
        stickerView.setInEdit(true);
    }

    private void addStickerView() {
        // Each sticker is its own full-size view inside stickerContainer, and stickerViews mirrors
        // the container's child order.
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(stickerBitmap);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {

            @Override
            public void onDelete() {
                // Removes the sticker from both the list and the container so the two stay in
                // step.
                stickerViews.remove(stickerView);
                stickerContainer.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode to the tapped sticker, following the same rule as selectItem.
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onMoveToTop(StickerView stickerView) {
                // The end of stickerViews is the top position, as the last child of
                // stickerContainer draws on top.
                int position = stickerViews.indexOf(stickerView);
                // If the sticker is already last, it is already on top, so nothing changes.
                if (position == stickerViews.size() - 1) {
                    return;
                }
                StickerView movedSticker = (StickerView) stickerViews.remove(position);
                // Adding at index size() appends the sticker, matching bringChildToFront, which
                // makes it the container's last child.
                stickerViews.add(stickerViews.size(), movedSticker);
                stickerContainer.bringChildToFront(movedSticker);
            }
        });

        // MATCH_PARENT on both axes lets a sticker be dragged anywhere over the photo area.
        stickerContainer.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(stickerView);
        selectItem(stickerView);
    }

    /**
     * Holds the sticker views in drawing order, last on top; it is only changed by addStickerView
     * and the delete and move-to-top callbacks.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Writes the captured edit as a JPEG and returns true only if every step succeeds. Any
     * exception is printed and turns into false.
     */
    private boolean saveImage() {
        File imageFile = null;
        // With no usable directory imageFile stays null. The getPath call below then throws inside
        // the try, so the method returns false.
        if (saveDirectory == null || !saveDirectory.exists())
            imageFile = null;
        else
            imageFile = new File(saveDirectory, "img_" + System.currentTimeMillis() + ".jpg");

        try {
            Bitmap bitmap = captureEditedBitmap();
            // savedUri and savedPath are set before the write. If the write fails they still point
            // at the file that was attempted.
            savedUri = Uri.parse("file://" + imageFile.getPath());
            savedPath = imageFile.getPath();

            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                // Quality 100 is the highest JPEG quality. The finally block closes the stream
                // even when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Asks the media scanner to index the new file so gallery apps can list it; no
            // completion callback is passed.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a folder named after app_name under the external storage root, creating it if
     * needed. If that folder can't be made, it falls back to the root itself.
     */
    private File getSaveDirectory() {
        File imageDirectory = null;
        File pictureDirectory = Environment.getExternalStorageDirectory();
        if (pictureDirectory == null) {
            return Environment.getExternalStorageDirectory();
        } else {
            imageDirectory = new File(pictureDirectory, getResources().getString(R.string.app_name));
            if (imageDirectory.exists() || imageDirectory.mkdirs()) {
                return imageDirectory;
            } else {
                return Environment.getExternalStorageDirectory();
            }
        }
    }

    private void loadBannerAd() {
        // The request marks one device as a test device so that device receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        AdSize adSize = getAdSize();
        // The adaptive size has to be set before loadAd is called.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, which the adaptive banner size expects;
        // 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Renders the save layout (photo plus stickers) into a bitmap.
    public Bitmap captureEditedBitmap() {
        // Building the drawing cache and then destroying it means each call renders the current
        // state of saveLayout instead of an earlier cached frame.
        saveLayout.postInvalidate();
        saveLayout.setDrawingCacheEnabled(true);
        saveLayout.buildDrawingCache();
        Bitmap b = saveLayout.getDrawingCache();
        // The bitmap is taken from the cache before destroyDrawingCache releases it.
        Bitmap bitmap = Bitmap.createBitmap(b);
        saveLayout.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Creates the GPUImage once with the application context and reuses it for each call;
     * EffectThumbnailTask calls this from its background thread.
     */
    public Bitmap applyFilter(Context context, Bitmap source, GPUImageFilter filter) {
        if (gpuImage == null)
            gpuImage = new GPUImage(context.getApplicationContext());
        // The filter is set on the shared GPUImage just before each render, so the returned bitmap
        // shows only this filter.
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(source);
    }

    public Bitmap createThumbnail(Bitmap source) {

        // Fits the source inside a 200 by 200 box while keeping its aspect ratio.
        int thumbnailSize = 200;
        int width = source.getWidth();
        int height = source.getHeight();
        int requiredWidth = thumbnailSize;
        int requiredHeight = thumbnailSize;

        // Landscape or square: width becomes 200 and height scales down. 800x600 gives 200x150; a
        // portrait 600x800 goes to the else branch and gives 150x200.
        if(width>=height){

            requiredHeight = thumbnailSize*height/width;
            requiredWidth = thumbnailSize;

            if(requiredHeight>thumbnailSize){
                requiredWidth = thumbnailSize*thumbnailSize/requiredHeight;
                requiredHeight = thumbnailSize;
            }
        }
        else{
            requiredWidth = thumbnailSize*width/height;
            requiredHeight = thumbnailSize;

            if(requiredWidth>thumbnailSize){
                requiredHeight = thumbnailSize*thumbnailSize/requiredWidth;
                requiredWidth = thumbnailSize;
            }
        }

        // Filtering is on, for smoother downscaling.
        return Bitmap.createScaledBitmap(source,requiredWidth,requiredHeight,true);
    }

    /**
     * Scales the source to the largest size that fits inside the container with its aspect ratio
     * kept. It also resizes saveLayout to that size, centred, so saveLayout covers exactly the
     * picture area. The container must already be laid out, because a view that hasn't been laid
     * out reports zero size.
     */
    public Bitmap fitBitmapToView(Bitmap source, View container) {
        int maxWidth = container.getWidth();
        int maxHeight = container.getHeight();

        int width = source.getWidth();
        int height = source.getHeight();
        int requiredWidth = maxWidth;
        int requiredHeight = maxHeight;

        // Example with a 1080x1500 container: a 2000x1000 source gives height 1080*1000/2000 =
        // 540, which fits, so the result is 1080x540.
        if(width>=height){

            requiredHeight = requiredWidth*height/width;

            // Only a container that is wider than the image's shape allows gets here. For a
            // 1080x500 container and a 1000x900 source, height 972 exceeds 500, so width becomes
            // 1080*500/972 = 555 and height becomes 500.
            if(requiredHeight>maxHeight){

                requiredWidth = maxWidth*maxHeight/requiredHeight;
                requiredHeight = maxHeight;

            }

        }
        else{
            // Portrait: height is fixed first. A 1000x4000 source in a 1080x1500 container gives
            // width 1500*1000/4000 = 375.
            requiredWidth = requiredHeight*width/height;

            if(requiredWidth>maxWidth){

                requiredHeight = maxHeight*maxWidth/requiredWidth;
                requiredWidth = maxWidth;

            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(requiredWidth,requiredHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // saveLayout is what captureEditedBitmap renders, so the saved JPEG has this same size.
        saveLayout.setLayoutParams(params);

        return Bitmap.createScaledBitmap(source,requiredWidth,requiredHeight,true);
    }

    /**
     * id indexes filters, the same order used for the thumbnails in effectBitmaps; index 0 is the
     * base GPUImageFilter, which leaves the image unchanged.
     */
    public void applyEffect(int id){
        // The hidden gpuImageView keeps the image it was given at load or crop time, so each
        // effect applies to that image. Effects don't stack on one another.
        gpuImageView.setFilter(filters.get(id));
        try {
            // The captured result replaces the shared working bitmap, so later slider changes work
            // on the filtered image. A failed capture leaves the previous image and only shows a
            // toast.
            SharedMedia.sharedBitmap = gpuImageView.capture();
            photoView.setImageBitmap(SharedMedia.sharedBitmap);
        }
        catch (Exception e){
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * One filtered thumbnail per entry in filters, in the same order; EffectThumbnailTask clears
     * and refills it.
     */
    ArrayList<Bitmap> effectBitmaps = new ArrayList<>();

    /**
     * Defaults match the slider midpoints: brightness 0, contrast 1 and saturation 1 leave the
     * image unchanged.
     */
    float brightness = 0;
    float contrast = 1;
    float saturation = 1;

    /**
     * Filled once in onCreate; its order defines the effect ids passed to applyEffect.
     */
    ArrayList<GPUImageFilter> filters = new ArrayList<>();

    RecyclerView effectList;
    RecyclerView.LayoutManager layoutManager;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The three request checks are separate ifs; the request codes differ, so at most one
        // branch runs.
        if (requestCode == requestPickImage) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picked image's Uri is handed to Image_Crop1 through SharedMedia, and the
                    // crop result comes back under requestCrop.
                    SharedMedia.sharedUri = data.getData();
                    startActivityForResult(new Intent(getApplicationContext(), Image_Crop1.class), requestCrop);
                }
            }
        }
        if (requestCode == requestAddItem) {
            if (resultCode == Activity.RESULT_OK) {
                // Adds a sticker built from the static stickerBitmap; a cancelled pick adds
                // nothing.
                addStickerView();
            }
        }
        if (requestCode == requestCrop) {
            if (resultCode == RESULT_OK) {

                // Fits whatever SharedMedia.sharedBitmap holds once the crop screen returns,
                // replacing the shared bitmap with the fitted copy.
                SharedMedia.sharedBitmap = fitBitmapToView(SharedMedia.sharedBitmap,mainLayout);
                photoView.setImageBitmap(SharedMedia.sharedBitmap);

                // The old GPUImageView is removed and a new one is built so later effects render
                // from the new image and not the previous photo.
                saveLayout.removeView(gpuImageView);

                gpuImageView = new GPUImageView(this);
                gpuImageView.setImage(SharedMedia.sharedBitmap);
                // Kept invisible: it is used only to render and capture effects, and photoView is
                // what shows the picture.
                gpuImageView.setVisibility(View.INVISIBLE);
                saveLayout.addView(gpuImageView);

                // Rebuilds the effect thumbnails from the new image.
                new EffectThumbnailTask().execute();
            }
        }
    }

    /**
     * Sets all four tool buttons to their unpressed icons; toggle handlers call this before
     * marking their own button pressed.
     */
    void resetToolIcons() {
        effectButton.setImageResource(R.drawable.effect_unpress);
        brightButton.setImageResource(R.drawable.bright_unpress);
        contrastButton.setImageResource(R.drawable.contrast_unpress);
        saturationButton.setImageResource(R.drawable.saturation_unpress);
    }

    /**
     * Hides all four tool panels; used before leaving for another screen.
     */
    void hideAllPanels() {
        effectLayout.setVisibility(View.GONE);
        contrastLayout.setVisibility(View.GONE);
        saturationLayout.setVisibility(View.GONE);
        brightLayout.setVisibility(View.GONE);
    }

    // Sizes the controls relative to a 1080x1920 reference screen.
    void layoutControls(){
        // Each size is scaled by the screen's ratio to 1080x1920, width for x and height for y. On
        // a 720x1280 screen the 60 unit back button becomes 40x40 and a 40 unit margin becomes 26
        // after integer division.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60 * width / 1080, 60 * height / 1920);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(40 * width / 1080,0,0,0);
        backButton.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(80 * width / 1080, 80 * height / 1920);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0,0,40 * width / 1080,0);
        doneButton.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(90 * width / 1080, 90 * height / 1920);
        // Both margins use the width ratio, so the lock button's offset from the corner is the
        // same horizontally and vertically.
        params.setMargins(20 * width / 1080, 20 * width / 1080, 0, 0);
        lockButton.setLayoutParams(params);

        // One LayoutParams object is shared by all eight tool buttons, so they all get the same
        // size and left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130 * width / 1080, 130 * height / 1920);
        layoutParams.setMargins(20 * width / 1080, 0, 0, 0);
        imageButton.setLayoutParams(layoutParams);
        celebButton.setLayoutParams(layoutParams);
        effectButton.setLayoutParams(layoutParams);
        textButton.setLayoutParams(layoutParams);
        stickerButton.setLayoutParams(layoutParams);
        brightButton.setLayoutParams(layoutParams);
        contrastButton.setLayoutParams(layoutParams);
        saturationButton.setLayoutParams(layoutParams);

        Bitmap b = BitmapFactory.decodeResource(getResources(),R.drawable.thumb);
        // The thumb image is scaled by the width ratio only and kept square; all three seek bars
        // use the same scaled thumb.
        int size = width * b.getWidth() / 1080;
        b = Bitmap.createScaledBitmap(b,size,size,true);

        brightSeek.setThumb(new BitmapDrawable(getResources(),b));
        contrastSeek.setThumb(new BitmapDrawable(getResources(),b));
        saturationSeek.setThumb(new BitmapDrawable(getResources(),b));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit);

        adContainer = findViewById(R.id.ad_view_container);
        // The banner is created in code and added to the container so its size can be set to the
        // adaptive width before loading.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id4));
        adContainer.addView(adView);

        loadBannerAd();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id4));
        // The interstitial starts loading now so it may already be loaded when the first tool
        // button is tapped.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        typeface = Typeface.createFromAsset(getAssets(),"Montserrat-Light.otf");

        // Resolved once here; saveImage writes into this directory.
        saveDirectory = getSaveDirectory();

        photoView = (ImageView) findViewById(R.id.img);
        effectIconView = (ImageView) findViewById(R.id.effect);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);

        lockButton = (ImageView) findViewById(R.id.lock);
        imageButton = (ImageView) findViewById(R.id.addimage);
        celebButton = (ImageView) findViewById(R.id.addceleb);
        effectButton = (ImageView) findViewById(R.id.addeffect);
        textButton = (ImageView) findViewById(R.id.addtext);
        stickerButton = (ImageView) findViewById(R.id.addsticker);

        mainLayout = (RelativeLayout) findViewById(R.id.mainlay);
        saveLayout = (RelativeLayout) findViewById(R.id.savelay);
        brightLayout = (RelativeLayout) findViewById(R.id.bright_lay);
        contrastLayout = (RelativeLayout) findViewById(R.id.contrast_lay);
        saturationLayout = (RelativeLayout) findViewById(R.id.saturation_lay);
        effectLayout = (LinearLayout) findViewById(R.id.effect_lay);
        stickerContainer = (FrameLayout) findViewById(R.id.frame);
        effectList = (RecyclerView)findViewById(R.id.effect_list);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(typeface);

        brightButton = (ImageView) findViewById(R.id.bright);
        contrastButton = (ImageView) findViewById(R.id.contrast);
        saturationButton = (ImageView)findViewById(R.id.saturation);

        brightSeek = (SeekBar) findViewById(R.id.bright_seek);
        contrastSeek = (SeekBar) findViewById(R.id.contrast_seek);
        saturationSeek = (SeekBar) findViewById(R.id.saturation_seek);

        // Contrast range 0..100 maps to 0.5..1.5, brightness range 0..400 maps to -200..+200, and
        // saturation range 0..200 maps to 0..2. Each starts at its midpoint, which is the neutral
        // value.
        contrastSeek.setMax(100);
        contrastSeek.setProgress(50);
        brightSeek.setMax(400);
        brightSeek.setProgress(200);
        saturationSeek.setMax(200);
        saturationSeek.setProgress(100);

        photoView.setEnabled(true);
        // The touch listener is attached to photoView; the lock button toggles photoView's enabled
        // state.
        photoView.setOnTouchListener(new ImageTouchListener());

        // Tapping the background, the photo or saveLayout takes edit mode off the current sticker.
        mainLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
            }
        });

        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
            }
        });

        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles photoView's enabled state and swaps the lock icon to match.
                if (photoView.isEnabled()) {
                    photoView.setEnabled(false);
                    lockButton.setImageResource(R.drawable.lock);
                } else {
                    photoView.setEnabled(true);
                    lockButton.setImageResource(R.drawable.unlock);
                }
            }
        });

        saveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
            }
        });
        textButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ad pattern used by most buttons: if an interstitial is loaded, show it and run
                // the action only in onAdClosed, loading the next ad there. Otherwise request a
                // new ad and run the action right away. The listener is replaced on each tap, so
                // only the latest action runs when the ad closes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            resetToolIcons();
                            hideAllPanels();
                            // AddText comes back under requestAddItem, the same path as stickers,
                            // so text is added as a sticker view.
                            startActivityForResult(new Intent(getApplicationContext(), AddText.class), requestAddItem);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    resetToolIcons();
                    hideAllPanels();
                    startActivityForResult(new Intent(getApplicationContext(), AddText.class), requestAddItem);
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            resetToolIcons();
                            hideAllPanels();
                            // Opens the system image picker; the result arrives under
                            // requestPickImage and then goes on to cropping.
                            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickImage);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    resetToolIcons();
                    hideAllPanels();
                    startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickImage);
                }
            }
        });
        celebButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            resetToolIcons();
                            resetToolIcons();
                            hideAllPanels();
                            // Category 0 is set before Select_Sticker starts; the sticker button
                            // uses 1 with the same request code.
                            stickerCategory = 0;
                            startActivityForResult(new Intent(getApplicationContext(), Select_Sticker.class), requestAddItem);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    resetToolIcons();
                    resetToolIcons();
                    hideAllPanels();
                    stickerCategory = 0;
                    startActivityForResult(new Intent(getApplicationContext(), Select_Sticker.class), requestAddItem);
                }
            }
        });
        stickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            resetToolIcons();
                            hideAllPanels();
                            stickerCategory = 1;
                            startActivityForResult(new Intent(getApplicationContext(), Select_Sticker.class), requestAddItem);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    resetToolIcons();
                    hideAllPanels();
                    stickerCategory = 1;
                    startActivityForResult(new Intent(getApplicationContext(), Select_Sticker.class), requestAddItem);
                }
            }
        });
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            // Edit mode is cleared before saving so the sticker's edit state is
                            // not drawn into the captured image.
                            if (currentSticker != null) {
                                currentSticker.setInEdit(false);
                            }
                            if (saveImage()) {
                                Toast.makeText(getApplicationContext(), "Image Saved in "+getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), Save_Show.class);
                                // Save_Show receives the written file's path, and this screen
                                // finishes so back navigation doesn't return to it.
                                intent.putExtra("path", savedPath);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error in Image Saved " , Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    if (saveImage()) {
                        Toast.makeText(getApplicationContext(), "Image Saved in "+getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), Save_Show.class);
                        intent.putExtra("path", savedPath);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Error in Image Saved " , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        effectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            resetToolIcons();
                            brightLayout.setVisibility(View.GONE);
                            contrastLayout.setVisibility(View.GONE);
                            saturationLayout.setVisibility(View.GONE);
                            // Toggle: a second tap hides the effect panel, and the icon stays
                            // unpressed because resetToolIcons ran first.
                            if (effectLayout.getVisibility() == View.GONE) {
                                effectLayout.setVisibility(View.VISIBLE);
                                effectButton.setImageResource(R.drawable.effect_press);
                            } else effectLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    resetToolIcons();
                    brightLayout.setVisibility(View.GONE);
                    contrastLayout.setVisibility(View.GONE);
                    saturationLayout.setVisibility(View.GONE);
                    if (effectLayout.getVisibility() == View.GONE) {
                        effectLayout.setVisibility(View.VISIBLE);
                        effectButton.setImageResource(R.drawable.effect_press);
                    } else effectLayout.setVisibility(View.GONE);
                }
            }
        });
        brightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            resetToolIcons();
                            effectLayout.setVisibility(View.GONE);
                            contrastLayout.setVisibility(View.GONE);
                            saturationLayout.setVisibility(View.GONE);
                            if (brightLayout.getVisibility() == View.GONE) {
                                brightLayout.setVisibility(View.VISIBLE);
                                brightButton.setImageResource(R.drawable.bright_press);
                            } else brightLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    resetToolIcons();
                    effectLayout.setVisibility(View.GONE);
                    contrastLayout.setVisibility(View.GONE);
                    saturationLayout.setVisibility(View.GONE);
                    if (brightLayout.getVisibility() == View.GONE) {
                        brightLayout.setVisibility(View.VISIBLE);
                        brightButton.setImageResource(R.drawable.bright_press);
                    } else brightLayout.setVisibility(View.GONE);
                }
            }
        });
        // Unlike the other tool buttons, contrast toggles its panel directly with no interstitial
        // step.
        contrastButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolIcons();
                effectLayout.setVisibility(View.GONE);
                brightLayout.setVisibility(View.GONE);
                saturationLayout.setVisibility(View.GONE);
                if (contrastLayout.getVisibility() == View.GONE) {
                    contrastLayout.setVisibility(View.VISIBLE);
                    contrastButton.setImageResource(R.drawable.contrast_press);
                } else contrastLayout.setVisibility(View.GONE);
            }
        });
        saturationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            resetToolIcons();
                            effectLayout.setVisibility(View.GONE);
                            brightLayout.setVisibility(View.GONE);
                            contrastLayout.setVisibility(View.GONE);
                            if (saturationLayout.getVisibility() == View.GONE) {
                                saturationLayout.setVisibility(View.VISIBLE);
                                saturationButton.setImageResource(R.drawable.saturation_press);
                            } else saturationLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    resetToolIcons();
                    effectLayout.setVisibility(View.GONE);
                    brightLayout.setVisibility(View.GONE);
                    contrastLayout.setVisibility(View.GONE);
                    if (saturationLayout.getVisibility() == View.GONE) {
                        saturationLayout.setVisibility(View.VISIBLE);
                        saturationButton.setImageResource(R.drawable.saturation_press);
                    } else saturationLayout.setVisibility(View.GONE);
                }
            }
        });
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0..100 gives contrast 0.5..1.5; the midpoint 50 gives 1.0.
                contrast = (i + 50.0f) / 100.0f;
                // Each change rebuilds from SharedMedia.sharedBitmap using all three stored
                // values, brightness and contrast first and then saturation, so the adjustments
                // never compound. The shared bitmap itself is left unchanged.
                photoView.setImageBitmap(applySaturation(applyBrightnessContrast(SharedMedia.sharedBitmap, contrast, brightness), saturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        brightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0..400 gives brightness -200..+200, added to each colour channel on the
                // 0..255 scale; progress 200 gives 0.
                brightness = i - 200;
                photoView.setImageBitmap(applySaturation(applyBrightnessContrast(SharedMedia.sharedBitmap, contrast, brightness), saturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0..200 gives saturation 0..2; 100 gives 1.0 and 0 gives greyscale.
                saturation = i / 100.0f;
                photoView.setImageBitmap(applySaturation(applyBrightnessContrast(SharedMedia.sharedBitmap, contrast, brightness), saturation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        try {

            // The list holds nineteen filters: the base GPUImageFilter first, then the seventeen
            // effect filters, then one more. Their positions are the effect ids.
            filters.clear();
            filters.add(new GPUImageFilter());
            filters.add(new EffectFilter1(this));
            filters.add(new EffectFilter2(this));
            filters.add(new EffectFilter3(this));
            filters.add(new EffectFilter4(this));
            filters.add(new EffectFilter5(this));
            filters.add(new EffectFilter6(this));
            filters.add(new EffectFilter7(this));
            filters.add(new EffectFilter8(this));
            filters.add(new EffectFilter9(this));
            filters.add(new EffectFilter10(this));
            filters.add(new EffectFilter11(this));
            filters.add(new EffectFilter12(this));
            filters.add(new EffectFilter13(this));
            filters.add(new EffectFilter14(this));
            filters.add(new EffectFilter15(this));
            filters.add(new EffectFilter16(this));
            filters.add(new EffectFilter17(this));
            filters.add(new jp.co.cyberagent.android.gpuimage.a.b());

            // This runs before the delayed fit below, so the first thumbnails come from
            // SharedMedia.sharedBitmap in the state it had when the screen opened.
            new EffectThumbnailTask().execute();
            layoutManager = new LinearLayoutManager(Edit.this, LinearLayoutManager.HORIZONTAL, false);
            effectList.setLayoutManager(layoutManager);

        }
        catch (Exception e){
            e.printStackTrace();
        }

        gpuImageView = new GPUImageView(this);
        // The 500 ms delay gives mainLayout time to be laid out, because fitBitmapToView reads its
        // width and height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedMedia.sharedBitmap = fitBitmapToView(SharedMedia.sharedBitmap,mainLayout);
                photoView.setImageBitmap(SharedMedia.sharedBitmap);
                gpuImageView.setImage(SharedMedia.sharedBitmap);
                gpuImageView.setVisibility(View.INVISIBLE);
                // Added to saveLayout but invisible; applyEffect uses it to render and capture.
                saveLayout.addView(gpuImageView);
            }
        },500);

        layoutControls();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released with the
        // screen.
        adView.destroy();
        super.onDestroy();
    }

    // Builds one filtered thumbnail per effect for the effect list.
    private class EffectThumbnailTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {

            // One 200 px thumbnail is made first and every filter is applied to it, which keeps
            // the per-filter work small.
            Bitmap thumbnail = createThumbnail(SharedMedia.sharedBitmap);
            // Clearing first means a rerun after a crop replaces the old thumbnails instead of
            // adding to them.
            effectBitmaps.clear();
            for (int i = 0; i < filters.size(); i++) {
                effectBitmaps.add(applyFilter(Edit.this, thumbnail, filters.get(i)));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Runs on the main thread, so the adapter is created and attached there, with
            // effectBitmaps in the same order as filters.
            effectAdapter = new EffectListAdapter(Edit.this, effectBitmaps);
            effectList.setAdapter(effectAdapter);
            effectAdapter.notifyDataSetChanged();
            super.onPostExecute(s);

        }
    }
}
