// Stand-in for the StartApp ad SDK, which no registry here serves: no splash or ad is shown.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    /**
     * Only logs; the SDK shows a splash screen here.
     */
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i("Ads", "splash requested: no ad shown");
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
