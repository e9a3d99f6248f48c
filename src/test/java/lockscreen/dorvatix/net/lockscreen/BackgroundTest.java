/*
 * Robolectric tests for the three broadcasts that open FingerprintLockScreen: screen-off through
 * LockService's receiver, boot completion, and the widget button. Each opening is checked as a
 * start of FingerprintLockScreen with FLAG_ACTIVITY_NEW_TASK, and the "lock" flag in the "max"
 * preferences gates the first two.
 */
package lockscreen.dorvatix.net.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import net.dorvatix.functions.LockService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BackgroundTest extends Screens {

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Broadcasts are delivered on the main looper, so idling it runs the receivers before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertLockScreenOpened() {
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(FingerprintLockScreen.class.getName(), opened.getComponent().getClassName());
		// The flag is required because the start comes from a receiver, not from an activity.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	private void setLock(boolean on) {
		app.getSharedPreferences("max", 0).edit().putBoolean("lock", on).commit();
	}

	@Test
	public void screenOffOpensTheLockOnlyWhenTheFlagIsOn() {
		launch(FingerprintLockScreen.class);
		Intent service = shadowOf(app).getNextStartedService();
		// Creating the service from the intent the screen started is what registers the screen-off
		// receiver; the launch alone only records the start.
		Robolectric.buildService(LockService.class, service).create();
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(app).getNextStartedActivity());
		setLock(true);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertLockScreenOpened();
	}

	@Test
	public void bootOpensTheLockOnceOnlyWhenTheFlagIsOn() {
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedActivity());
		setLock(true);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertLockScreenOpened();
		// The second null shows that one boot with the flag on starts exactly one lock screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void widgetButtonOpensTheLockAndUpdatesDoNot() {
		broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		assertNull(shadowOf(app).getNextStartedActivity());
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, R.layout.widget_button_layout);
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_button).performClick();
		// Idling lets the click's broadcast reach its receiver before the lock screen start is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertLockScreenOpened();
	}
}
