/*
 * Drives the full-screen image screen the way a user reaches it, through the launcher, category 0
 * and its first thumbnail, and checks its three actions: saving a JPEG to the pictures folder,
 * setting the system wallpaper and sharing through the FileProvider. openImage waits on the
 * progress view so each action runs against a loaded image, while the last test presses every
 * button on an image that never loads. assertSharesWallpaper is also used by HomeScreenTest, whose
 * share button must produce the same intent and file.
 */
package com.ixvotia.shiv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.ixvotia.shiv.utils.userManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FullScreenImageScreenTest {

    /** From the launcher: cover 0, a tap on its first image, then waits until the image is ready. */
    private static FullScreenImageScreen openImage() {
        PlayingScreen playing = PlayingScreenTest.openCategory(0);
        RecyclerView list = playing.findViewById(R.id.my_recycler_view);
        // Rows are laid out on a later main-looper pass, so the test idles until one exists before
        // clicking it.
        Launcher.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent open = shadowOf(playing).getNextStartedActivity();
        // The tap must pass the category's first string unchanged under the imgUrl key.
        assertEquals(userManager.allArray.get(0).get(0), open.getStringExtra("imgUrl"));
        FullScreenImageScreen screen = Robolectric.buildActivity(FullScreenImageScreen.class, open).setup().get();
        // The spinner turning GONE is taken as the sign that loading has ended.
        Launcher.waitFor(() -> screen.findViewById(R.id.Progress).getVisibility() == View.GONE);
        return screen;
    }

    /** Presses a share button with storage mounted and checks the written wallpaper.jpg it sends. */
    static void assertSharesWallpaper(Activity from, int button) throws Exception {
        // The share path writes to external storage, so its state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has its own storage folder, but FileProvider keeps the first one it saw.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        from.findViewById(button).performClick();
        // The share finishes off the main thread; peeking leaves the intent queued until one
        // appears, and only then is it taken.
        Launcher.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent share = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvotia.shiv", share.getStringExtra(Intent.EXTRA_TEXT));
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixvotia.shiv.provider", uri.getAuthority());
        File written = new File(Environment.getExternalStorageDirectory(), "wallpaper.jpg");
        // Reading through the content resolver shows the URI resolves to the same bytes as the
        // file on disk, not only that the authority matches.
        try (InputStream in = from.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(written.toPath()), in.readAllBytes());
        }
    }

    private static File savedFolder() {
        // Pictures/shivWallpaper in public storage is where the save button is expected to write.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shivWallpaper");
    }

    @Test
    public void tappedImageLoadsFullScreenWithBanner() {
        FullScreenImageScreen screen = openImage();
        // The ImageView must show the very drawable object the screen keeps in _currentDrawable.
        assertEquals(screen._currentDrawable, ((ImageView) screen.findViewById(R.id.imageId)).getDrawable());
        assertTrue(((ViewGroup) screen.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void saveWritesAJpegScansItAndSaysSo() throws Exception {
        FullScreenImageScreen screen = openImage();
        screen.findViewById(R.id.btndown).performClick();
        File[] saved = savedFolder().listFiles();
        assertEquals(1, saved.length);
        // Only the shape of the name is checked, so the test does not depend on the digits' value.
        assertTrue(saved[0].getName().matches("Wallpaper-\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The saved path must also be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        // The dialog can appear after a posted task, hence the wait; pressing its OK button must
        // then dismiss it.
        Launcher.waitFor(() -> screen.alertDialog.isShowing());
        assertEquals("saved picture successfully!!", shadowOf(screen.alertDialog).getMessage().toString());
        screen.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.waitFor(() -> !screen.alertDialog.isShowing());
    }

    @Test
    public void setWallpaperHandsTheImageToTheWallpaperManager() {
        FullScreenImageScreen screen = openImage();
        screen.findViewById(R.id.btnsetwall).performClick();
        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system flag; matching
        // the drawable's intrinsic size shows the image was drawn at full size.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(screen._currentDrawable.getIntrinsicWidth(), wallpaper.getWidth());
        assertEquals(screen._currentDrawable.getIntrinsicHeight(), wallpaper.getHeight());
        Launcher.waitFor(() -> screen.alertDialog.isShowing());
        assertEquals("Wallpaper set successfully!!", shadowOf(screen.alertDialog).getMessage().toString());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        FullScreenImageScreen screen = openImage();
        assertSharesWallpaper(screen, R.id.btnshare);
    }

    @Test
    public void pressesBeforeTheImageIsReadyDoNothing() {
        // An asset path with no file behind it, so the screen never gets a loaded image.
        Intent open = new Intent().putExtra("imgUrl", "file:///android_asset/wallpapers/missing.png");
        FullScreenImageScreen screen = Robolectric.buildActivity(FullScreenImageScreen.class, open).setup().get();
        for (int id : new int[]{R.id.btndown, R.id.btnsetwall, R.id.btnshare}) {
            screen.findViewById(id).performClick();
        }
        Launcher.waitFor(() -> true);
        // listFiles returns null when the folder does not exist, so null shows the save button
        // created nothing.
        assertNull(savedFolder().listFiles());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "wallpaper.jpg").exists());
        // No share intent and no dialog: each press was ignored.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.alertDialog.isShowing());
    }
}
