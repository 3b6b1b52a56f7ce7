/*
 * Shows one image full screen from the URL passed in the "imgUrl" intent extra, with a banner ad
 * above or below it and buttons to save, share or set it as wallpaper. Glide loads the image into
 * the view and hands the loaded Drawable to _currentDrawable, which each button converts to a
 * Bitmap before passing it to SkUtils. Save and wallpaper show the progress bar and leave it up
 * until a message with what 100 or 101 reaches the static mHandler, which hides it and shows the
 * shared alert dialog. onCreate must run initViews before ViewSetArea, because the Glide listener
 * and the click listeners use the views it looks up.
 */
package com.ixvotia.shiv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.ixvotia.shiv.utils.SkUtils;
import com.ixvotia.shiv.utils.userManager;

public class FullScreenImageScreen extends AppCompatActivity implements View.OnClickListener {

    private String imgUrl = "";
    /**
     * Stays null until Glide delivers the image, and stays null after a failed load; every button
     * checks it, so taps before that do nothing.
     */
    Drawable _currentDrawable = null;
    ImageView _img, _btnSave, _btnShare, _btnSetWallPaper;
    ProgressBar progressBar;
    /**
     * Static so other code can post results here without a reference to the activity; it is set in
     * initHandler and cleared in onDestroy, so a sender must expect null.
     */
    public static Handler mHandler;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_screen);
        SkUtils.showAdsClick(this);
        AdsViewShow();
        initViews();
        ViewSetArea();
        initHandler();
    }

    private void AdsViewShow() {
        // Ad placement id comes from userManager.benner; the view is added to the container before
        // loading so it has somewhere to draw.
        final AdView adView = new AdView(this, userManager.benner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On any load error the same view requests a new ad straight away.
                adView.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("----->", "load");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i("----->", "click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i("----->", "imp");
            }
        });
        adView.loadAd();
    }

    private void ViewSetArea() {
        // Requires the activity to be started with extras holding "imgUrl"; without extras
        // getExtras() returns null and this line throws.
        imgUrl = getIntent().getExtras().getString("imgUrl");
        // Uses the application context, so the request is not tied to this activity's lifecycle.
        Glide.with(getApplicationContext())
                .load(imgUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(FullScreenImageScreen.this, "load picture failed", Toast.LENGTH_SHORT).show();
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        _currentDrawable = resource;
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still place the drawable into _img with the
                        // cross-fade below.
                        return false;
                    }
                }       )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(_img);
        _btnSave.setOnClickListener(this);
        _btnShare.setOnClickListener(this);
        _btnSetWallPaper.setOnClickListener(this);
    }

    private void initViews() {
        progressBar = findViewById(R.id.Progress);
        DoubleBounce circleBounce = new DoubleBounce();
        progressBar.setIndeterminateDrawable(circleBounce);
        progressBar.setVisibility(View.VISIBLE);
        _img = findViewById(R.id.imageId);
        _btnSave = findViewById(R.id.btndown);
        _btnShare = findViewById(R.id.btnshare);
        _btnSetWallPaper = findViewById(R.id.btnsetwall);

        // One dialog is reused for both success messages; only its text changes in the handler.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                SkUtils.showAdsClick(FullScreenImageScreen.this);
            }
        });
    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The progress bar is hidden for any message, including codes other than 100 and
                // 101.
                progressBar.setVisibility(View.GONE);
                if (msg.what == 101) {
                    alertDialog.setMessage("Wallpaper set successfully!!");
                    alertDialog.show();
                } else if (msg.what == 100) {
                    alertDialog.setMessage("saved picture successfully!!");
                    alertDialog.show();
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

        if (v == _btnSave) {
            if (_currentDrawable != null) {
                // Save and wallpaper show the progress bar and rely on a handler message to hide
                // it; share does not show it.
                progressBar.setVisibility(View.VISIBLE);
                Bitmap bitmap = SkUtils.drawableToBitmap(_currentDrawable);
                SkUtils.saveImageToSDCard(bitmap, this);
            }
        } else if (v == _btnShare) {
            if (_currentDrawable != null) {
                Bitmap bitmap = SkUtils.drawableToBitmap(_currentDrawable);
                SkUtils.share(this, bitmap);
            }
        } else if (v == _btnSetWallPaper) {
            if (_currentDrawable != null) {
                progressBar.setVisibility(View.VISIBLE);
                Bitmap bitmap = SkUtils.drawableToBitmap(_currentDrawable);
                SkUtils.setAsWallpaper(bitmap, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops it from keeping the handler, and through its callback
        // this activity, alive after destruction.
        mHandler = null;
    }

}
