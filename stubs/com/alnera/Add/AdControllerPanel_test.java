/*
 * Stand-in for the ad service: no ad ever loads. The rewarded ad reports that it was not shown,
 * the interstitial closes at once, and the banner stays empty.
 */
package com.alnera.Add;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdControllerPanel_test {

    public AdControllerPanel_test(Activity activity) {
    }

    public void LoadRewardVideo(Activity activity) {
    }

    public void LoadBanner(Activity activity, LinearLayout container) {
    }

    public void showRewardVideoAds(AdCloseListener listener) {
        listener.onAdClosed(false);
    }

    public void showOnAdLoad(AdClickListener.CustomAdListener listener) {
        listener.onAdClosed();
    }
}
