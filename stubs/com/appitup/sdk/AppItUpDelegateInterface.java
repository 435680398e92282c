// Stand-in for the AppItUp ad SDK, which no registry serves: the callbacks that its plugin makes.
package com.appitup.sdk;

public interface AppItUpDelegateInterface {
    void didClickInterstitial(String data);
    void didDisplayInterstitial(String data);
    void didCloseInterstitial(String data);
    void onError(String data);
}
