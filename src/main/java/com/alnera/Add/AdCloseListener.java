package com.alnera.Add;

/**
 * Told when a rewarded ad is over; value is true when the ad was shown and closed.
 */
public interface AdCloseListener {
    void onAdClosed(boolean value);
}
