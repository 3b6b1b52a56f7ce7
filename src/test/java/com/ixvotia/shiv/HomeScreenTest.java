/*
 * Starts the app through its launcher entry and checks the home screen: the 14 category covers,
 * the link buttons, the rate button's fallback to the web store, sharing the app, and the exit
 * popup shown on Back. Each test begins with Launcher.start, so the manifest rather than a fixed
 * class picks the activity.
 */
package com.ixvotia.shiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotia.shiv.utils.AdsClass;
import com.ixvotia.shiv.utils.Album;
import com.ixvotia.shiv.utils.userManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Web store page prefix; each sibling app's link is this plus its package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Clicks a button and requires the next started activity to be a VIEW intent whose data string
     * equals page exactly.
     */
    private static void assertOpens(HomeScreen home, int button, String page) {
        home.findViewById(button).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());
    }

    @Test
    public void startOpensTheLauncherWithItsCoversAndButtons() {
        // The manifest must name ShivApplication, so the category lists are filled before the
        // activity starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShivApplication);
        HomeScreen home = Launcher.start();
        ListView covers = home.findViewById(R.id.CatList);
        assertEquals(14, covers.getAdapter().getCount());
        // Checking the last item, index 13, catches a cover list that was cut short.
        assertEquals(R.drawable.rend14, ((Album) covers.getAdapter().getItem(13)).getThumbnail());
        assertNotNull(((ImageView) covers.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable());
        for (int id : new int[]{R.id.btnShivStatus, R.id.btnBlack, R.id.btnBike, R.id.btnCake, R.id.btnHoli,
                R.id.btnMore, R.id.btnShare, R.id.btnPrivacyPolicy, R.id.btnRete}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // One image list per cover, matching the adapter's 14 items.
        assertEquals(14, userManager.allArray.size());
        // The interstitial load posted at startup has already completed, because Launcher.start
        // drains the main looper.
        assertTrue(AdsClass.AdsIsLoaded());
    }

    @Test
    public void linkButtonsOpenTheirPages() {
        HomeScreen home = Launcher.start();
        assertOpens(home, R.id.btnPrivacyPolicy, "http://app-policy.example/htmlPage/WallpaperPolicy.html");
        // Activity checks are off by default, so the market: link is started even though nothing
        // handles it.
        assertOpens(home, R.id.btnRete, "market://details?id=com.ixvotia.shiv");
        assertOpens(home, R.id.btnShivStatus, STORE + "com.ixvotia.ShivStatus");
        assertOpens(home, R.id.btnBlack, STORE + "com.SR.BalckWallpaper");
        assertOpens(home, R.id.btnBike, STORE + "com.SR.BikeWallpaper");
        assertOpens(home, R.id.btnCake, STORE + "com.SR.CakeWallpaper");
        assertOpens(home, R.id.btnHoli, STORE + "com.SR.Holi");
    }

    @Test
    public void rateUsFallsBackToTheWebStoreWithoutAMarketApp() {
        HomeScreen home = Launcher.start();
        // With checks on, starting an intent that no activity resolves fails, so the market: link
        // now has no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "com.ixvotia.shiv"));
        // Only the web store URL resolves, to a made-up browser entry; the rate button is expected
        // to open that page instead.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertOpens(home, R.id.btnRete, STORE + "com.ixvotia.shiv");
    }

    @Test
    public void shareAppSendsTheBundledBanner() throws Exception {
        // The home Share button must write and send wallpaper.jpg through the same provider as the
        // image screen.
        FullScreenImageScreenTest.assertSharesWallpaper(Launcher.start(), R.id.btnShare);
    }

    @Test
    public void backShowsTheExitPopup() {
        HomeScreen home = Launcher.start();
        home.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        Typeface font = ((TextView) popup.findViewById(R.id.txt1)).getTypeface();
        // The popup text uses a font other than the two defaults, and both text views share it.
        assertTrue(font != Typeface.DEFAULT && font != Typeface.DEFAULT_BOLD);
        assertEquals(font, ((TextView) popup.findViewById(R.id.txt2)).getTypeface());
        ImageView promo = popup.findViewById(R.id.IMGmoreGameSpect);
        // The promo image loads in the background, so the test waits for its drawable before
        // clicking it.
        Launcher.waitFor(() -> promo.getDrawable() != null);

        popup.findViewById(R.id.btnOk).performClick();
        // Ok and the promo image both open userManager.AdsUrl, and Back closes the popup.
        assertEquals(userManager.AdsUrl, shadowOf(home).getNextStartedActivity().getDataString());
        promo.performClick();
        assertEquals(userManager.AdsUrl, shadowOf(home).getNextStartedActivity().getDataString());
        popup.findViewById(R.id.btnBack).performClick();
        assertFalse(popup.isShowing());
    }
}
