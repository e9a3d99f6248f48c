// Stand-in for the StartApp ad SDK, which no registry here serves: starting it reaches no server.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /**
     * Only logs, unlike the SDK's real start-up.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.i("Ads", "StartApp SDK started for " + appId);
    }
}
