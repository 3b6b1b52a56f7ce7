/*
 * Global mutable settings kept in static fields: ad placement ids, ad odds, and the image groups.
 * allArray starts empty and must be filled before PlayingScreen indexes it. AdsPos and adsfaceBook
 * are bounds for Random.nextInt in SkUtils.showAdsClick, so adsfaceBook must stay above zero
 * whenever AdsPos is.
 */
package com.ixvotia.shiv.utils;

import java.util.ArrayList;

public final class userManager {

    public static String unityGameID = "YOUR_UNITY_GAME_ID";

    public static Boolean testMode = false;
    public static String unityAdsId = "video";

    public static String AdsImage = "file:///android_asset/promo.png";
    public static String AdsUrl = "https://play.google.com/store/apps/details?id=com.ixvotia.ShivStatus";
    public static String benner = "YOUR_BANNER_PLACEMENT_ID";
    public static String Interstitial = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String NativeAds = "YOUR_NATIVE_PLACEMENT_ID";

    public static ArrayList<ArrayList<String>> allArray = new ArrayList<>();
    public static int appUpDate =0;
    public static int AdsPos =1;
    public static int adsfaceBook =1;
    public static int adsStartApp =1;
    public static int BNR1 =1;
    public static int BNR2 =1;
}
