// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an empty banner frame.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {
    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs here; the real view fetches and shows a banner.
     */
    public void loadAd(PublisherAdRequest request) {
        Log.i("Ads", "banner requested: no ad served");
    }
}
