/*
 * Runs a test screen that asks for storage permissions on startup, goes full-screen with no title
 * bar, then creates a plugin instance with itself as the delegate. The cache handlers load
 * interstitials for slot ids "1" to "4", and the click handlers clear the text view and then show
 * them. Plugin callbacks write their data into that text view, and errors go to the log. Back,
 * stop and destroy events reach the plugin before the superclass runs its own handling.
 */
package com.example.checkappitup.v2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.appitup.sdk.AppItUpAndroidPlugin;
import com.appitup.sdk.AppItUpDelegateInterface;
import com.heyzap.sdk.R;

import java.util.ArrayList;

public class MainActivity extends Activity implements AppItUpDelegateInterface {

    private final String TAG = MainActivity.class.getName();
    TextView textViewJSON;
    AppItUpDelegateInterface _delegate = null;
    private ArrayList<String> permissionsToRequest;
    private final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Tags the permission request sent in onCreate.
     */
    int requestCode = 200;
    AppItUpAndroidPlugin appItUp = null;

    /**
     * True from API 23 on, since LOLLIPOP_MR1 is API 22; earlier versions grant permissions at
     * install.
     */
    private boolean usesRuntimePermissions() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
    /**
     * Below API 23 this returns true without asking the system.
     */
    private boolean hasPermission(String permission) {
        if (usesRuntimePermissions()) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /**
     * Keeps, in order, each wanted permission not yet granted; for example, with read granted and
     * write not, the result is just write.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return (result);
    }

    /**
     * Loads slot "1" ahead of time; onClick1 shows the same slot.
     */
    public void cache1Click(View v){
        appItUp.loadInterstitial("1");
    }


    public void cache2Click(View v){
        appItUp.loadInterstitial("2");
    }


    public void cache3Click(View v){
        appItUp.loadInterstitial("3");

    }


    public void cache4Click(View v){
        appItUp.loadInterstitial("4");
    }
    /**
     * Clears data from an earlier ad so the view holds only this showing's callbacks.
     */
    public void onClick1(View v){
        textViewJSON.setText("");
        appItUp.showInterstitial("1");
    }
    public void onClick2(View v){
        textViewJSON.setText("");

        appItUp.showInterstitial("2");

    }
    public void onClick3(View v){
        textViewJSON.setText("");

        appItUp.showInterstitial("3");
    }
    public void onClick4(View v){
        textViewJSON.setText("");

        appItUp.showInterstitial("4");
    }
    public void onClick5(View v){
    }


    @Override
    public void onBackPressed() {
        // The plugin sees the back press before the default handling closes the activity.
        appItUp.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Runtime permission requests; only needed from API 23 on */
        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsToRequest = findUnAskedPermissions(permissions);
        // Asks only when something is missing.
        if (permissionsToRequest.size() > 0) {
            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
        }
        // Window features must be requested before setContentView, so this stays ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.np_progressbar_layout);

        // The activity is its own delegate, so the plugin's callbacks arrive at the methods below.
        _delegate = this;
        try {
            appItUp = AppItUpAndroidPlugin.instance(this, APP_KEY, _delegate);
        } catch (Exception ex) {
            // Without a plugin no button can work: report the error and close.
            onError(ex.toString());
            finish();
        }

        textViewJSON = this.findViewById(R.id.textViewJSON);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        appItUp.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // appItUp stays null when creation failed in onCreate, so it is checked here.
        if (appItUp != null) {
            appItUp.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void didClickInterstitial(String data) {
        textViewJSON.setText(data);
    }

    @Override
    public void didDisplayInterstitial(String data) {
        textViewJSON.setText(data);
    }

    @Override
    public void didCloseInterstitial(String data) {
        textViewJSON.setText("");
        textViewJSON.setText(data);
    }

    @Override
    public void onError(String data) {
        // Errors are only logged at debug level, prefixed with ERROR.
        Log.d(TAG, "ERROR - " + data);
    }
}
