/*
 * Base class for the screen tests, run under Robolectric. It offers helpers to launch screens,
 * click dialog buttons, find shown dialogs, count Ads log lines and read a view's background
 * resource. The assert helpers check what FingerprintLockScreen's menu and SettingActivity's
 * buttons both reach: the scan-count and lock dialogs, theme picking and More apps.
 */
package lockscreen.dorvatix.net.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import net.dorvatix.functions.Constant;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** What the screens' tests share: launching, dialogs and the paths that two screens offer. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	/**
	 * JUnit creates a new instance per test, so this is each test's own application.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	<T extends Activity> T launch(Class<T> screen) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// on screen.
		return Robolectric.buildActivity(screen).setup().get();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs work the click posted before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Dialog shownDialogWith(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Returns the first shown dialog that contains the view, in ShadowDialog's order, or
			// null when none does.
			if (dialog.findViewById(viewId) != null) return dialog;
		}
		return null;
	}

	/** How often the ad stand-ins logged a request with this text. */
	long logged(String text) {
		// Counts over every Ads line logged so far in the test.
		return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.contains(text)).count();
	}

	int background(Activity activity, int viewId) {
		// The id of the resource the view's background drawable was created from.
		return shadowOf(activity.findViewById(viewId).getBackground()).getCreatedFromResId();
	}

	void assertScanCountDialog() {
		Dialog dialog = shownDialogWith(R.id.seekBar1);
		((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(4);
		// Progress 4 must save 5 and show "(5)" in the title: the stored count is progress plus
		// one.
		assertEquals(5, app.getSharedPreferences("max", 0).getInt("max", 0));
		assertEquals(5, Constant.numberOfScans);
		assertEquals(app.getString(R.string.scan_number_text) + " (5)", shadowOf(dialog).getTitle());
	}

	void assertLockDialog() {
		((CheckBox) shownDialogWith(R.id.checkBox1).findViewById(R.id.checkBox1)).performClick();
		// One click on the unchecked box must store true under "lock".
		assertTrue(app.getSharedPreferences("max", 0).getBoolean("lock", false));
	}

	void assertThemePicked(Intent themeScreen) {
		assertEquals(ThemeActivity.class.getName(), themeScreen.getComponent().getClassName());
		ThemeActivity themes = launch(ThemeActivity.class);
		((LinearLayout) themes.findViewById(R.id.backgrounds)).getChildAt(1).performClick();
		assertEquals(1, app.getSharedPreferences("Share", 0).getInt("SELECTED_BACKGROUND", 0));
		assertTrue(themes.isFinishing());
		Intent lock = shadowOf(app).getNextStartedActivity();
		FingerprintLockScreen screen = Robolectric.buildActivity(FingerprintLockScreen.class, lock).setup().get();
		assertEquals(ThemeActivity.mImageIds[1], background(screen, R.id.mainRL));
	}

	/** With a browser and no store app the web address opens; with a store app, the store. */
	void assertMoreApps(Runnable open, String storeSearch) {
		// With checkActivities on, startActivity throws when no activity matches, so each viewer
		// is registered before its case runs.
		shadowOf(app).checkActivities(true);
		addViewer("http", "browser");
		open.run();
		assertEquals("http", shadowOf(app).getNextStartedActivity().getData().getScheme());
		addViewer("market", "store");
		open.run();
		assertEquals(storeSearch, shadowOf(app).getNextStartedActivity().getDataString());
	}

	private void addViewer(String scheme, String name) {
		// The DEFAULT category is needed because startActivity adds it to implicit intents before
		// matching.
		ComponentName viewer = new ComponentName(name, name + ".Viewer");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}
}
