package lockscreen.dorvatix.net.lockscreen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * This is a home-screen button widget. A tap broadcasts back to this provider, which starts the
 * lock screen.
 */
public class Widget extends AppWidgetProvider{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action == null){
			
		}
		// Only a tap, the provider's own broadcast with no action, launches FingerprintLockScreen;
		// the base class dispatches every broadcast, including the system's update broadcast.
		try {
			if (action == null) updateWidget(context);
			super.onReceive(context, intent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	//This Line is coded because we have to update our widget when we first time creates in home screen
    @Override
    public void onUpdate(Context ctxt, AppWidgetManager mgr, int[] ids){
    // The intent is explicit and the request code is 0, so all widget instances share one
    // PendingIntent that targets this provider.
    PendingIntent pi=PendingIntent.getBroadcast(ctxt, 0, new Intent(ctxt,Widget.class), 0);

    RemoteViews updateViews = new RemoteViews(ctxt.getPackageName(),R.layout.widget_button_layout);
    updateViews.setOnClickPendingIntent(R.id.widget_button, pi);
    mgr.updateAppWidget(ids, updateViews);
    }

	private void updateWidget(Context context) throws InterruptedException {
		PendingIntent clickIntent=PendingIntent.getBroadcast(context, 0, new Intent(context,Widget.class), 0);
		
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.widget_button_layout);
        updateViews.setOnClickPendingIntent(R.id.widget_button, clickIntent);

        Intent startScanActivityIntent = new Intent(context,FingerprintLockScreen.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver context, not
        // an Activity.
        startScanActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startScanActivityIntent);

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context, getClass());
        widgetManager.updateAppWidget(widgetComponent, updateViews);
    }
}
