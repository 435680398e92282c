// Stand-in for the AppItUp ad SDK, which no registry serves: no network and no real ads. A loaded
// interstitial shows as a plain dialog with one button, and each show uses its load up.
package com.appitup.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;

import java.util.HashSet;

public class AppItUpAndroidPlugin {
    private Activity activity;
    private AppItUpDelegateInterface delegate;
    private final HashSet<String> loaded = new HashSet<String>();
    private AlertDialog shown;

    public static AppItUpAndroidPlugin instance(Activity activity, String appKey, AppItUpDelegateInterface delegate) {
        AppItUpAndroidPlugin plugin = new AppItUpAndroidPlugin();
        plugin.activity = activity;
        plugin.delegate = delegate;
        return plugin;
    }

    private static String data(String key, String event) {
        return "{\"key\":\"" + key + "\",\"event\":\"" + event + "\"}";
    }

    public void loadInterstitial(String key) {
        loaded.add(key);
    }

    public void showInterstitial(String key) {
        if (!loaded.remove(key)) {
            delegate.onError(data(key, "not loaded"));
            return;
        }
        Button ad = new Button(activity);
        ad.setText("Ad " + key);
        ad.setOnClickListener(v -> delegate.didClickInterstitial(data(key, "click")));
        shown = new AlertDialog.Builder(activity).setView(ad)
                .setOnDismissListener(d -> delegate.didCloseInterstitial(data(key, "close"))).show();
        delegate.didDisplayInterstitial(data(key, "display"));
    }

    public void onBackPressed() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (shown != null) {
            shown.dismiss();
        }
    }
}
