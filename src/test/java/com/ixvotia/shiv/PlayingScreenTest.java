/*
 * Tests the category screen reached by tapping a cover. Its recycler mixes image rows with
 * native-ad rows, where a "-1" entry in the category list marks an ad slot, and the screen carries
 * a banner and a Back button. Other tests check the gift button's interstitial and the Unity ad
 * check, which runs 500 ms after the exit popup's Back or after a category screen opens, but not
 * when userManager.AdsPos is 0.
 */
package com.ixvotia.shiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.ixvotia.shiv.utils.AdsClass;
import com.ixvotia.shiv.utils.my_image_Render_vo;
import com.ixvotia.shiv.utils.userManager;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayingScreenTest {

    /** Taps cover N on the launcher and opens the category screen that the tap starts. */
    static PlayingScreen openCategory(int cover) {
        HomeScreen home = Launcher.start();
        ListView covers = home.findViewById(R.id.CatList);
        covers.getChildAt(cover).findViewById(R.id.thumbnail).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayingScreen.class.getName(), open.getComponent().getClassName());
        // The tap must pass the cover index under the position key; -1 is only the default if the
        // key is missing.
        assertEquals(cover, open.getIntExtra("position", -1));
        return Robolectric.buildActivity(PlayingScreen.class, open).setup().get();
    }

    @Test
    public void coverListsItsImagesWithAdSlotsBannerAndBack() {
        PlayingScreen playing = openCategory(2);
        RecyclerView list = playing.findViewById(R.id.my_recycler_view);
        // Each string of the category, ad markers included, becomes one row.
        assertEquals(userManager.allArray.get(2).size(), list.getAdapter().getItemCount());
        assertEquals("-1", userManager.allArray.get(2).get(1));
        Launcher.waitFor(() -> list.getChildCount() > 1);
        View imageRow = list.getChildAt(0);
        ViewGroup adSlot = list.getChildAt(1).findViewById(R.id.native_banner_ad_container);
        // The native ad reports its load through a posted callback, so the slot fills later.
        Launcher.waitFor(() -> adSlot.getChildCount() > 0);
        assertEquals(View.VISIBLE, adSlot.getVisibility());
        // Each row holds both views; binding hides whichever one its entry does not use.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.thumbnail).getVisibility());
        assertEquals(View.GONE, imageRow.findViewById(R.id.native_banner_ad_container).getVisibility());
        Launcher.waitFor(() -> imageRow.<ImageView>findViewById(R.id.thumbnail).getDrawable() != null);
        my_image_Render_vo adapter = (my_image_Render_vo) list.getAdapter();
        my_image_Render_vo.MyViewHolder row = (my_image_Render_vo.MyViewHolder) list.getChildViewHolder(list.getChildAt(1));
        // Scrolled away and back: the ad row is bound again, twice before its ad loads.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one child after the looper drains: the loads from the repeated binds did not
        // stack extra ad views.
        assertEquals(1, adSlot.getChildCount());
        // Recycled to an image before its new ad loads: the row shows only the image.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The image bind wins even though the ad asked for by the bind before it completes
        // afterwards.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.AdsFrame).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.thumbnail).getVisibility());
        ViewGroup banner = playing.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        playing.findViewById(R.id.btnBack).performClick();
        assertTrue(playing.isFinishing());
    }

    @Test
    public void giftShowsTheLoadedInterstitialElseStartsALoad() {
        PlayingScreen playing = openCategory(0);
        Launcher.waitFor(AdsClass::AdsIsLoaded);
        playing.findViewById(R.id.btnGift).performClick();
        // Showing the loaded interstitial uses it up, and the second press, with nothing loaded,
        // starts a new load that completes on the looper.
        assertFalse(AdsClass.AdsIsLoaded());
        playing.findViewById(R.id.btnGift).performClick();
        Launcher.waitFor(AdsClass::AdsIsLoaded);
    }

    /** Presses Back on the home screen and then the exit popup's Back, which runs the ad check. */
    private static void pressPopupBack(HomeScreen home) {
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBack).performClick();
    }

    @Test
    public void adCheckLoadsOrShowsTheUnityAdHalfASecondLater() {
        HomeScreen home = Launcher.start();
        // Two rounds, so both the load and the show outcome are crossed whichever state the first
        // round starts in.
        for (int i = 0; i < 2; i++) {
            boolean ready = UnityAds.isReady(userManager.unityAdsId);
            pressPopupBack(home);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
            // Readiness is unchanged at 499 ms and has flipped one millisecond later, so the check
            // fires at 500 ms.
            assertEquals(ready, UnityAds.isReady(userManager.unityAdsId));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertNotEquals(ready, UnityAds.isReady(userManager.unityAdsId));
        }
        boolean ready = UnityAds.isReady(userManager.unityAdsId);
        // Opening a category runs the same check 500 ms later.
        openCategory(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(ready, UnityAds.isReady(userManager.unityAdsId));
    }

    @Test
    public void noAdCheckRunsWhenAdsPosIsNotPositive() {
        HomeScreen home = Launcher.start();
        boolean ready = UnityAds.isReady(userManager.unityAdsId);
        // AdsPos is static, so the finally block puts it back to 1 and the change does not reach
        // later tests.
        userManager.AdsPos = 0;
        try {
            pressPopupBack(home);
            // A full second, twice the delay, passes with readiness unchanged.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(ready, UnityAds.isReady(userManager.unityAdsId));
        } finally {
            userManager.AdsPos = 1;
        }
    }
}
