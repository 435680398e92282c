/*
 * Robolectric tests that launch MainActivity, tap its buttons and press back, then check the
 * permission request and the JSON line in textViewJSON. JUnit makes a new test instance for each
 * test method, so every test gets its own freshly set-up activity from the fields. The static tap
 * and back helpers are shared with Start, and each idles the main looper afterwards so that posted
 * work and callbacks finish before any assertion runs.
 */
package com.example.checkappitup.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() drives the activity through create, start and resume, so it is visible and
     * interactive.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final View root = activity.getWindow().getDecorView();

    /**
     * Matching is case-insensitive containment, so "Ad 1" would also match "Ad 10". The first
     * match wins, and a missing label throws IndexOutOfBoundsException.
     */
    static void tap(View root, String label) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Back acts on the up event only after a tracked down, so both are sent.
     */
    static void back(Window.Callback target) {
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text() {
        return activity.textViewJSON.getText().toString();
    }

    @Test
    public void startShowsTheLayoutAndAsksOnlyForMissingPermissions() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("", text());
        // Robolectric denies permissions by default, so the first start requests both storage
        // permissions.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, request.requestedPermissions);
        // Once both are granted, a second activity should make no request.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void showDisplaysACachedInterstitialOnly() {
        tap(root, "Cache 2");
        tap(root, "Show 2");
        assertEquals("{\"key\":\"2\",\"event\":\"display\"}", text());
        // Key 1 was never cached, so the plugin reports an error and the text is expected to be
        // empty.
        tap(root, "Show 1");
        assertEquals("", text());
    }

    @Test
    public void shownInterstitialReportsClickAndClose() {
        tap(root, "Cache 1");
        tap(root, "Show 1");
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(ad.getWindow().getDecorView(), "Ad 1");
        assertEquals("{\"key\":\"1\",\"event\":\"click\"}", text());
        // Back dismisses the dialog, and its dismiss listener reports close.
        back(ad);
        assertEquals("{\"key\":\"1\",\"event\":\"close\"}", text());
    }

    @Test
    public void backFinishesTheActivity() {
        back(activity);
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle through destroy.
        controller.pause().stop().destroy();
    }
}
