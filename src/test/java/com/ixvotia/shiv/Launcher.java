/*
 * Helpers shared by the screen tests: start resolves the launcher activity from this app's
 * manifest and builds it with Robolectric, and waitFor gives background threads time while the
 * main looper keeps running the work they post.
 */
package com.ixvotia.shiv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the activity that the manifest names as the launcher, as the home screen of a device does.
 */
final class Launcher {

    static HomeScreen start() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage restricts the query to this app's activities; the first match is the one
        // started.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        try {
            // The name from the manifest is loaded by reflection and must be a HomeScreen
            // subclass, or asSubclass throws ClassCastException.
            Class<? extends HomeScreen> activity = Class.forName(found.get(0).activityInfo.name).asSubclass(HomeScreen.class);
            HomeScreen home = Robolectric.buildActivity(activity, launch).setup().get();
            // Runs tasks posted during setup, such as ad-load callbacks, before any test asserts.
            shadowOf(Looper.getMainLooper()).idle();
            return home;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms, about 5 seconds, each followed by draining the main looper
        // so results posted from other threads are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the last round, so a condition met on the final idle still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
