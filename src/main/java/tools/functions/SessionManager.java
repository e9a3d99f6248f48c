/*
 * Wraps the "session" preferences file; setFirstTimeLaunch stores the flag under IsFirstTimeLaunch
 * with a synchronous commit, and this class never reads it back.
 */
package tools.functions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-launch flag in the app's "session" preferences.
 */
public class SessionManager {
	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
	private final SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public void setFirstTimeLaunch(boolean isFirstTime) {
		pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).commit();
	}
}
