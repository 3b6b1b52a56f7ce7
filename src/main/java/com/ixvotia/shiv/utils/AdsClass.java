/*
 * Keeps one interstitial ad in a static field, shared by every caller in the app. initAds creates
 * it once from userManager.Interstitial, starts a load and sets a listener that reloads after each
 * error. AdsIsLoaded, AdsLoad and showAd all read that field, so initAds has to run before them.
 * showAd shows the ad when ready and otherwise asks for a new load; onDestroy releases it.
 */
package com.ixvotia.shiv.utils;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdsClass {
    public static InterstitialAd interstitialAd;

    public static void initAds(Context context) {
        // A repeated call keeps the existing instance and only loads again and replaces the
        // listener.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context, userManager.Interstitial);
        }
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Every load error triggers another load, so the ad keeps retrying.
                interstitialAd.loadAd();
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
        });
    }

    public static void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public static boolean AdsIsLoaded() {
        // Reads the field without a null check, so it needs initAds to have run.
        return interstitialAd.isAdLoaded();
    }

    public static void AdsLoad() {
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }
    public static void showAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                // A call before the ad is ready shows nothing; it only starts a load so a later
                // call can show it.
                interstitialAd.loadAd();
            }
        } else {
            interstitialAd.loadAd();
        }
    }
}
