package com.alnera.Add;

/**
 * Listeners of the ad panel's interstitial ads.
 */
public interface AdClickListener {
    /**
     * Told when the interstitial is over, or at once when none could be shown.
     */
    interface CustomAdListener {
        void onAdClosed();
    }
}
