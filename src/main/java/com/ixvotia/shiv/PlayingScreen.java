/*
 * Shows one group of images as a vertical list, with a banner ad at the bottom container and a
 * pulsing gift button, and opens a tapped image full screen. onCreate may first show a random
 * interstitial, then builds the banner, reads the group index from the launching intent, wires the
 * buttons and fills the list. The "position" extra indexes userManager.allArray, and the adapter's
 * tap callback returns a row index that is looked up in that same list to get the URL handed to
 * FullScreenImageScreen.
 */
package com.ixvotia.shiv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixvotia.shiv.utils.AdsClass;
import com.ixvotia.shiv.utils.SkUtils;
import com.ixvotia.shiv.utils.my_image_Render_vo;
import com.ixvotia.shiv.utils.userManager;

import java.util.ArrayList;

public class PlayingScreen extends AppCompatActivity {
    private ImageView _btnBack,_btnGift;

    public int _position;
    private my_image_Render_vo mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ArrayList<String> _imagesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_screen);
        // May pop an interstitial before the content is built; the odds come from
        // userManager.AdsPos and adsfaceBook, as traced in SkUtils.showAdsClick.
        SkUtils.showAdsClick(PlayingScreen.this);
        AdsShow();
        // init must run before onEvent and onSetList: it finds the buttons the listeners attach to
        // and fills _imagesList, which the adapter is given.
        init();
        onEvent();
        onSetList();
    }
    private void AdsShow(){
        // The banner uses the placement id in userManager.benner at a height of 50 dp.
        final AdView adView = new AdView(this, userManager.benner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Each load error starts another load right away, so a failing banner keeps
                // retrying for as long as errors arrive.
                adView.loadAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();

    }
    private void init(){
        // Without the extra the index is 0, the first group; allArray must hold at least index + 1
        // groups or get throws.
        _position = getIntent().getIntExtra("position", 0);
        // The list is the group stored in allArray itself, so the adapter and the tap handler read
        // the same object.
        _imagesList = userManager.allArray.get(_position);
        _btnGift = findViewById(R.id.btnGift);
        _btnBack = findViewById(R.id.btnBack);
        // 1500 ms repeated 1000 times keeps the gift button shaking for roughly 25 minutes.
        YoYo.with(Techniques.Tada).duration(1500).repeat(1000).playOn(_btnGift);

    }
    private void onEvent(){
        _btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the shared interstitial if it has loaded, otherwise only starts a load.
                AdsClass.showAd();
            }
        });
        _btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void onSetList(){
        recyclerView = findViewById(R.id.my_recycler_view);
        // The adapter's item count changes nothing about the list's own size, so the list can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new my_image_Render_vo(PlayingScreen.this, _imagesList, new my_image_Render_vo.FollowersDetailsAdapterListener() {
            @Override
            public void ImageViewOnClick(int position) {

                Intent intent = new Intent(PlayingScreen.this, FullScreenImageScreen.class);
                Bundle args = new Bundle();
                // Only image rows register a tap listener, so the position here always points to a
                // URL, never a "-1" ad slot.
                args.putString("imgUrl", _imagesList.get(position));
                intent.putExtras(args);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
   @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling closes the screen.
        finish();
    }

    @Override
    public void finish() {
        super.finish();

    }
}
