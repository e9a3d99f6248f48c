package net.dorvatix.functions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import lockscreen.dorvatix.net.lockscreen.FingerprintLockScreen;

public class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The file "max" and the key "lock" must match what SettingActivity writes.
		SharedPreferences appSharedPrefs= context.getSharedPreferences("max", Activity.MODE_PRIVATE);
		boolean restartApp=appSharedPrefs.getBoolean("lock",false);
		// While the lock is on, any broadcast this receiver gets, boot included, starts the lock
		// screen. It needs NEW_TASK because a receiver has no Activity.
		if(restartApp){
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			}
			Intent lockIntent = new Intent(context, FingerprintLockScreen.class);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockIntent); 
		}
		if(intent.getAction() != null && intent.getAction().equals (Intent.ACTION_SCREEN_ON)) {
			Intent lockIntent=new Intent(context, FingerprintLockScreen.class);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}
}
