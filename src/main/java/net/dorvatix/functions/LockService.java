/*
 * Registers a Receiver for screen-off in onCreate and unregisters that same instance in onDestroy,
 * so the registration lasts exactly as long as the service. onBind returns null, so clients can
 * start it but get no binder.
 */
package net.dorvatix.functions;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a Receiver registered for the screen turning off while it runs; that broadcast reaches
 * only receivers registered at run time.
 */
public class LockService extends Service {
	private Receiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new Receiver();
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
