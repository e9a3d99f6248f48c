/*
 * Holds static preference handles and the scan count, shared by screens; scans default to 3.
 */
package net.dorvatix.functions;

import android.content.SharedPreferences;

public class Constant {

	public static SharedPreferences preferences =null;
	public static SharedPreferences appSharedPrefs ;
	public static SharedPreferences.Editor prefsEditor ;
	public static  int numberOfScans=3;

}
