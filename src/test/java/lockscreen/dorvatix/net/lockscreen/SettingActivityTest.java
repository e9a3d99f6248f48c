/*
 * Robolectric tests of SettingActivity: launching on a saved background, the ads and rating prompt
 * it shows, its scan-count, lock, theme and More apps buttons, and the exit dialog whose title and
 * positive button follow the lock flag in the "max" preferences.
 */
package lockscreen.dorvatix.net.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingActivityTest extends Screens {
	@Test
	public void opensOnSavedBackgroundWithAdsAndRatingPrompt() {
		// Index 2 is saved first, so launch must show the third background.
		app.getSharedPreferences("Share", 0).edit().putInt("SELECTED_BACKGROUND", 2).commit();
		SettingActivity settings = launch(SettingActivity.class);
		assertEquals(ThemeActivity.mImageIds[2], background(settings, R.id.rlsettings));
		// Launch stores true as the first-launch flag.
		assertTrue(app.getSharedPreferences("session", 0).getBoolean("IsFirstTimeLaunch", false));
		// Two Ads log lines in total from StartApp start-up and the splash.
		assertEquals(2, logged("SDK started") + logged("splash"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.five_stars_text), shadowOf(prompt).getMessage());
		// Yes on the rating prompt opens this app's store page.
		click(prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(app).getNextStartedActivity().getDataString());
		// A second launch shows the prompt again, and No dismisses it.
		launch(SettingActivity.class);
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		click(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
	}

	@Test
	public void scanCountButtonSavesTheCount() {
		launch(SettingActivity.class).findViewById(R.id.htuBtn).performClick();
		assertScanCountDialog();
	}

	@Test
	public void lockButtonSavesTheFlag() {
		launch(SettingActivity.class).findViewById(R.id.lockBtn).performClick();
		assertLockDialog();
	}

	@Test
	public void themeButtonPicksTheLockScreenBackground() {
		SettingActivity settings = launch(SettingActivity.class);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		settings.findViewById(R.id.themeBtn).performClick();
		assertTrue(settings.isFinishing());
		// The same prompt still being the latest shows the theme button opened no new dialog.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		assertThemePicked(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void moreAppsButtonOpensTheStoreSearch() {
		View more = launch(SettingActivity.class).findViewById(R.id.moreBtn);
		// SettingActivity searches a different publisher than the lock screen's menu.
		assertMoreApps(more::performClick, "market://search?q=pub:\"ExampleDev\"");
	}

	@Test
	public void exitDialogFollowsTheLockFlag() {
		SettingActivity settings = launch(SettingActivity.class);
		// Back opens the exit dialog; with the lock flag off it is titled screen_not_set and can't
		// be cancelled.
		settings.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.screen_not_set), shadowOf(exit).getTitle());
		assertFalse(shadowOf(exit).isCancelable());
		// Negative closes it and requests one interstitial.
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertEquals(1, logged("interstitial requested"));
		// The neutral button opens this app's store page.
		click(exit, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(app).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.quitBtn).performClick();
		// Positive with the flag off finishes the screen and starts nothing.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// With the lock flag on, a fresh screen's exit dialog is titled screen_set, and positive
		// starts the lock screen and finishes.
		app.getSharedPreferences("max", 0).edit().putBoolean("lock", true).commit();
		settings = launch(SettingActivity.class);
		settings.findViewById(R.id.quitBtn).performClick();
		exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.screen_set), shadowOf(exit).getTitle());
		click(exit, DialogInterface.BUTTON_POSITIVE);
		assertEquals(FingerprintLockScreen.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}
}
