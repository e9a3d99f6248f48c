/*
 * Three independent static helpers, each taking the calling Activity: a banner load into a
 * PublisherAdView already in its layout, an interstitial that shows itself from its own load
 * callback, and a two-button rating dialog whose No button, having a null listener, only dismisses
 * it.
 */
package tools.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * The screens' ads and rating prompt.
 */
public class PubAdmob {

	/** Loads a banner into the PublisherAdView with the given id. */
	public static void Adbanner(Activity activity, int viewId) {
		((PublisherAdView) activity.findViewById(viewId)).loadAd(new PublisherAdRequest.Builder().build());
	}

	/** Loads an interstitial for the ad unit and shows it once it has loaded. */
	public static void AdIntertitial(Activity activity, String adUnitId) {
		// Declared final so the anonymous listener below can call show on it.
		final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(activity);
		interstitialAd.setAdUnitId(adUnitId);
		// The listener is set before loadAd so the load callback has a target, and show waits for
		// onAdLoaded because the ad is not ready before then.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
	}

	/** Asks for a rating: yes opens the app's store page, no closes the prompt. */
	public static void GiveMeFiveStars(final Activity activity, int text, int yes, int no) {
		// text, yes and no are string resource ids, passed to the int overloads of setMessage and
		// the button setters.
		new AlertDialog.Builder(activity)
				.setMessage(text)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// market: link to this app's own package; with no app that handles
						// market:, startActivity throws ActivityNotFoundException.
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton(no, null)
				.show();
	}
}
