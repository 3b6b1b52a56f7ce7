/*
 * Stand-in for Unity Ads (an ad service is not rebuilt here): once initialised, a load makes the
 * placement ready on the main thread; a ready placement that is shown reports its start and finish
 * and is then used up. It never reports an error.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR }

    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void load(String placementId) {
        if (!initialized) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            readyPlacements.add(placementId);
            if (listener != null) {
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        // Start and finish are both reported inside this call; real Unity Ads reports them after
        // the ad has played.
        if (readyPlacements.remove(placementId) && listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
