// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad ever loads, so
// nothing is shown.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Listener is dropped; the SDK calls its onAdLoaded after a load.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(PublisherAdRequest request) {
        Log.i("Ads", "interstitial requested for " + adUnitId + ": no ad served");
    }

    public void show() {
    }
}
