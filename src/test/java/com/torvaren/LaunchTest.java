/*
 * Opens the app through the package manager's launch intent, as a home screen would, and follows
 * it from the splash activity to MainActivity under Robolectric. The test checks that the splash
 * finishes and starts MainActivity, and that MainActivity puts a loading image over the player.
 * reportGlEs is also used by MainActivityTest, which calls it before building MainActivity.
 */
package com.torvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quicksdk.QuickSdkSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the app opened as a launcher opens it, on a device with OpenGL ES 2.0. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Sets the GL ES version that the shadowed ActivityManager reports. ConfigurationInfo packs
     * the major version into the upper 16 bits and the minor version into the lower 16, so 0x20000
     * reads as 2.0.
     */
    static void reportGlEs(int version) {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    @Test
    public void launcherShowsSplashThenGameUnderLoadingImage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // This must run before MainActivity is built below, because a device reporting less than
        // 2.0 gets a toast and no content (see MainActivityTest).
        reportGlEs(0x20000);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torvaren");
        // The activity class is built from the class name the launch intent carries, not from
        // SplashActivity directly, so the manifest's launcher entry is what gets checked.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(splash instanceof SplashActivity);

        // Moves the main looper forward by the splash length, so the onSplashStop that onCreate
        // posted with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is passed on, so MainActivity is built with exactly what the splash
        // sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        FrameLayout player = (FrameLayout) content.getChildAt(0);
        // The loading image is expected to be the last child of the player's root layout, which
        // puts it on top of the others.
        ImageView loading = (ImageView) player.getChildAt(player.getChildCount() - 1);
        assertTrue(loading.getDrawable() != null);
    }
}
