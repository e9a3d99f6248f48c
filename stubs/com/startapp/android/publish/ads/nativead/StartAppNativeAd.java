// Stand-in for the StartApp ad SDK, which no registry here serves: it never holds native ads.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import java.util.ArrayList;

public class StartAppNativeAd {
    public StartAppNativeAd(Context context) {
    }

    /**
     * Always empty here; the SDK returns the loaded ads.
     */
    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<NativeAdDetails>();
    }
}
