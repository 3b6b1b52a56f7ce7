/*
 * Shows the Unity Ads placement named by userManager.unityAdsId, or asks it to load when it is not
 * ready. The placement name is copied into a static field when the class loads, so later changes
 * to userManager.unityAdsId are not seen. initAds only registers a listener whose callbacks do
 * nothing.
 */
package com.ixvotia.shiv.utils;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdscl {
    private static String interstitialAdPlacement = userManager.unityAdsId;

    public static void initAds(Context context) {

        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });
    }

    public static void showAd(Context context) {
        if (UnityAds.isReady(interstitialAdPlacement)) {
            // The context is cast to Activity, so passing any other Context throws
            // ClassCastException.
            UnityAds.show((Activity) context, interstitialAdPlacement);
        } else {
            // Not ready means no ad now; the load only helps a later call.
            UnityAds.load(interstitialAdPlacement);
        }
    }
}
