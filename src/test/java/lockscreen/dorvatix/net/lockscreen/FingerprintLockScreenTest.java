/*
 * Robolectric tests of FingerprintLockScreen: its layout, the held-finger scan that unlocks, early
 * release and the interstitials its touches request, back, incoming calls and the options menu.
 * showLock pauses the frame clock, gives every sound a 250 ms length and saves a scan count of 1
 * before each launch, so the scan advances only when hold moves time on.
 */
package lockscreen.dorvatix.net.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.time.Duration;

import net.dorvatix.functions.LockService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class FingerprintLockScreenTest extends Screens {
	/**
	 * Launched fresh before each test by showLock.
	 */
	private FingerprintLockScreen screen;

	@Before
	public void showLock() {
		// Host setup: the media player is told about the sound files, and frames wait for the clock.
		ShadowChoreographer.setPaused(true);
		// Without media info the shadow player can't prepare the sound files; 250 is their
		// duration in ms and 0 the preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		// Saved before launch so the screen reads a scan count of 1, which the timings in
		// heldScanUnlocksAfterTheCountOfCycles rely on.
		app.getSharedPreferences("max", 0).edit().putInt("max", 1).commit();
		screen = launch(FingerprintLockScreen.class);
	}

	private TextView status() {
		return screen.findViewById(R.id.textView3);
	}

	private void touch(int action) {
		// Coordinates and down time are fixed; only the action differs between calls.
		screen.findViewById(R.id.rltouchableView)
				.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, 100, 0));
	}

	private void hold(long millis) {
		// A paused frame clock draws one animation frame per step.
		Duration frame = ShadowChoreographer.getFrameDelay();
		// Steps whole frames until millis is reached, so time advances by a multiple of the frame
		// delay: with a 15 ms delay, hold(500) idles 34 frames, 510 ms.
		for (long held = 0; held < millis; held += frame.toMillis()) shadowOf(Looper.getMainLooper()).idleFor(frame);
	}

	@Test
	public void showsClockStatusScannerAndSavedBackground() {
		assertTrue(screen.findViewById(R.id.textView1) instanceof TextClock);
		assertTrue(screen.findViewById(R.id.textView4) instanceof TextClock);
		// Idle status text, drawn in a typeface other than the default.
		assertEquals(app.getString(R.string.finguer_unlock_text), status().getText().toString());
		assertNotEquals(Typeface.DEFAULT, status().getTypeface());
		assertTrue(screen.findViewById(R.id.ivthumbimage).getBackground() instanceof AnimationDrawable);
		assertTrue(screen.findViewById(R.id.adViewbottom) instanceof PublisherAdView);
		// One banner loadAd during launch, counted through its Ads log line.
		assertEquals(1, logged("banner requested"));
		// Nothing is saved in the Share preferences, so the first background is expected.
		assertEquals(ThemeActivity.mImageIds[0], background(screen, R.id.mainRL));
		// Launching starts LockService, the service BackgroundTest then creates to get the
		// screen-off receiver.
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void heldScanUnlocksAfterTheCountOfCycles() {
		touch(MotionEvent.ACTION_DOWN);
		// ACTION_DOWN switches the status to verifying and starts the scanner animation.
		assertEquals(app.getString(R.string.verifyin_text), status().getText().toString());
		assertTrue(((AnimationDrawable) screen.findViewById(R.id.ivthumbimage).getBackground()).isRunning());
		// After 1700 ms of held time the status reads denied, yet the following move must not
		// unlock.
		hold(1700);
		assertEquals(app.getString(R.string.denied_text), status().getText().toString());
		touch(MotionEvent.ACTION_MOVE);
		assertFalse(screen.isFinishing());
		// Another 1500 ms (3200 in total), then a move, brings the unlock text and finishes the
		// screen.
		hold(1500);
		touch(MotionEvent.ACTION_MOVE);
		assertEquals(app.getString(R.string.unlock_text), status().getText().toString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void earlyReleaseStopsTheScanAndEverySixthTouchAsksForAnAd() {
		touch(MotionEvent.ACTION_DOWN);
		hold(500);
		// Releasing at 500 ms restores the idle text and leaves the scanner frame visible.
		touch(MotionEvent.ACTION_UP);
		assertEquals(app.getString(R.string.finguer_unlock_text), status().getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.framescanner).getVisibility());
		// 3000 ms more without a finger must not unlock.
		hold(3000);
		assertFalse(screen.isFinishing());
		// After DOWN, UP and these four moves the first interstitial is requested; the very next
		// move requests a second.
		for (int i = 0; i < 4; i++) touch(MotionEvent.ACTION_MOVE);
		assertEquals(1, logged("interstitial"));
		touch(MotionEvent.ACTION_MOVE);
		assertEquals(2, logged("interstitial"));
	}

	@Test
	public void backShowsTheHintAndStays() {
		// Back only shows the hint toast and keeps the screen.
		screen.onBackPressed();
		assertEquals(app.getString(R.string.scan_thumb_text), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void ringingCallClosesTheLockButNotADestroyedOne() {
		// Built and destroyed before the call state changes; the assertion below requires that a
		// destroyed screen ignores the ringing.
		FingerprintLockScreen destroyed = Robolectric.buildActivity(FingerprintLockScreen.class).setup().destroy().get();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow notifies registered call-state listeners at once, so isFinishing can be
		// checked right after.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(screen.isFinishing());
		assertFalse(destroyed.isFinishing());
	}

	@Test
	public void menuScanCount() {
		// The menu items reuse the Screens checks that SettingActivity's buttons also pass.
		shadowOf(screen).clickMenuItem(R.id.menu_settings);
		assertScanCountDialog();
	}

	@Test
	public void menuLock() {
		shadowOf(screen).clickMenuItem(R.id.item1);
		assertLockDialog();
	}

	@Test
	public void menuThemes() {
		shadowOf(screen).clickMenuItem(R.id.themes);
		assertTrue(screen.isFinishing());
		assertThemePicked(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void menuMoreApps() {
		// This screen searches a different publisher than SettingActivity's More apps button.
		assertMoreApps(() -> shadowOf(screen).clickMenuItem(R.id.top_apps), "market://search?q=pub:\"SamplePublisher\"");
	}
}
