/*
 * Fills the shared userManager.allArray with one list of image strings per entry of the categories
 * array resource, then starts the ad services. Screens and tests read that list by category index,
 * so its order follows the resource.
 */
package com.ixvotia.shiv;

import android.app.Application;
import android.content.res.TypedArray;

import com.ixvotia.shiv.utils.AdsClass;
import com.ixvotia.shiv.utils.UnityAdscl;
import com.ixvotia.shiv.utils.userManager;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's start: fills each category's image list and sets the ad services going before any
 * screen opens.
 */
public class ShivApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The list is static, so if it already has entries nothing is added and no category is
        // listed twice.
        if (userManager.allArray.isEmpty()) {
            TypedArray categories = getResources().obtainTypedArray(R.array.categories);
            for (int i = 0; i < categories.length(); i++) {
                // Each item of the categories array holds the id of a string-array resource;
                // getResourceId turns it into the id, and getStringArray turns that into the
                // category's image strings.
                String[] images = getResources().getStringArray(categories.getResourceId(i, 0));
                // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
                userManager.allArray.add(new ArrayList<>(Arrays.asList(images)));
            }
            // TypedArray is pooled and must be recycled once read.
            categories.recycle();
        }
        AdsClass.initAds(this);
        // The Unity SDK is given the game id and test-mode flag before UnityAdscl.initAds runs.
        UnityAds.initialize(this, userManager.unityGameID, userManager.testMode);
        UnityAdscl.initAds(this);
    }
}
