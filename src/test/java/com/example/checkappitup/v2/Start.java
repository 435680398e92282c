/*
 * Launches MainActivity under Robolectric and replays the comma-separated steps in the taps system
 * property, which must be set. Each step is either "back" or a button label. After each step it
 * prints the displayed text and whether the activity is finishing.
 */
package com.example.checkappitup.v2;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// The start, run only when named: MainActivity as the launcher starts it, then the taps in -Dtaps.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        // Sends Log output to stdout, where it interleaves with the step lines.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (String tap : System.getProperty("taps").split(",")) {
            // A dismissed dialog stays the latest, so isShowing decides where the step goes.
            Dialog ad = ShadowDialog.getLatestDialog();
            boolean open = ad != null && ad.isShowing();
            if (tap.equals("back")) {
                MainActivityTest.back(open ? ad : activity);
            } else {
                MainActivityTest.tap((open ? ad.getWindow() : activity.getWindow()).getDecorView(), tap);
            }
            System.out.println(tap + ": " + activity.textViewJSON.getText() + (activity.isFinishing() ? " (finishing)" : ""));
        }
        // Runs the activity through destroy after the last step.
        controller.pause().stop().destroy();
    }
}
