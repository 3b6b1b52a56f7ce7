package com.ixvotia.shiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ixvotia.shiv.utils.AdsClass;
import com.ixvotia.shiv.utils.userManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startOpensTheLauncherWithItsCoversAndButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShivApplication);
        HomeScreen home = Launcher.start();
        ListView covers = home.findViewById(R.id.CatList);
        assertEquals(14, covers.getAdapter().getCount());
        assertEquals(14, userManager.allArray.size());
        assertTrue(AdsClass.AdsIsLoaded());
    }
}
