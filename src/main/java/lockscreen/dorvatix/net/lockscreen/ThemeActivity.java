/*
 * Lays out one tappable view per mImageIds entry in equal-width columns (width 0, weight 1), and a
 * tap saves that entry's position, so the array order defines what every saved index means.
 */
package lockscreen.dorvatix.net.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the backgrounds side by side. Picking one saves its index as "SELECTED_BACKGROUND" in the
 * "Share" preferences, which SettingActivity and FingerprintLockScreen read, and opens the lock
 * screen.
 */
public class ThemeActivity extends Activity {
	/**
	 * Saved indices point into this array, so reordering it changes which drawable an existing
	 * choice shows.
	 */
	public static int[] mImageIds = { R.drawable.background_blue, R.drawable.background_green,
			R.drawable.background_purple };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_activity);
		LinearLayout backgrounds = findViewById(R.id.backgrounds);
		for (int i = 0; i < mImageIds.length; i++) {
			// The final copy gives each listener its own index, since the loop variable can't be
			// captured.
			final int selected = i;
			View background = new View(this);
			background.setBackgroundResource(mImageIds[i]);
			background.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// commit() writes before the lock screen that reads it is started.
					getSharedPreferences("Share", MODE_PRIVATE).edit().putInt("SELECTED_BACKGROUND", selected).commit();
					startActivity(new Intent(ThemeActivity.this, FingerprintLockScreen.class));
					finish();
				}
			});
			backgrounds.addView(background, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}
}
