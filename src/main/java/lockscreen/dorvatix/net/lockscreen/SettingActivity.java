/*
 * Runs the settings screen, where five buttons lead to a scan-count slider dialog, a lock on/off
 * checkbox dialog, the theme picker, a store search and an exit dialog. Settings live in the
 * static fields of Constant: onCreate and onResume bind the "max" preferences and their editor
 * there, and the slider and checkbox write through that shared editor, so those fields must be set
 * before any click. The stored "lock" flag picks the exit dialog's title, and that title decides
 * whether Yes opens FingerprintLockScreen.
 */
package lockscreen.dorvatix.net.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

import net.dorvatix.functions.Constant;

import tools.functions.Encoding;
import tools.functions.PubAdmob;
import tools.functions.SessionManager;

/**
 * Settings screen. The quit button, which has no case of its own, opens the exit dialog.
 */
public class SettingActivity extends Activity implements View.OnClickListener{
    private Button themeBtn,htuBtn,lockBtn,topAppsBtn,quitBtn;
	/**
	 * Index into ThemeActivity.mImageIds, read from SELECTED_BACKGROUND and 0 when nothing was
	 * saved.
	 */
	private int selectedResult;
    private SessionManager pfSession  = null;
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private static PublisherInterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
        // The SDK is initialised before showSplash below, with both IDs taken from string
        // resources through Encoding.Decoding.
        StartAppSDK.init(this, Encoding.Decoding(getString(R.string.startp_dev)), Encoding.Decoding(getString(R.string.startp_app)), true);
        pfSession=new SessionManager(this);
        pfSession.setFirstTimeLaunch(true);

        StartAppAd.showSplash(this, savedInstanceState);
        PubAdmob.GiveMeFiveStars(this,R.string.five_stars_text,R.string.five_stars_yes,R.string.five_stars_no);
        htuBtn =findViewById(R.id.htuBtn);
        lockBtn = findViewById(R.id.lockBtn);
		themeBtn = findViewById(R.id.themeBtn);
        topAppsBtn=findViewById(R.id.moreBtn);
		quitBtn = findViewById(R.id.quitBtn);

        htuBtn.setOnClickListener(SettingActivity.this);
		 lockBtn.setOnClickListener(SettingActivity.this);
		 themeBtn.setOnClickListener(SettingActivity.this);
        topAppsBtn.setOnClickListener(SettingActivity.this);
        quitBtn.setOnClickListener(SettingActivity.this);

        // Two preference files are used: "max" holds the scan count and the lock flag, and "Share"
        // holds the theme index. The editor comes from "max", so every put in this class writes
        // there.
        Constant.appSharedPrefs= getApplicationContext().getSharedPreferences("max", Activity.MODE_PRIVATE);
        Constant.preferences = getApplicationContext().getSharedPreferences("Share", Activity.MODE_PRIVATE);
        Constant.prefsEditor = Constant.appSharedPrefs.edit();
		// The stored index must be a valid position in ThemeActivity.mImageIds, or the lookup
		// below throws ArrayIndexOutOfBoundsException.
		selectedResult=Constant.preferences.getInt("SELECTED_BACKGROUND", 0);
		findViewById(R.id.rlsettings).setBackgroundResource(ThemeActivity.mImageIds[selectedResult]);
	}

    /**
     * On success it logs each native ad, reading them back from startAppNativeAd rather than from
     * the callback argument.
     */
    final AdEventListener nativeAdListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad arg0) {
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
            for (NativeAdDetails ad : ads) {

                Log.d("MyApplication", ad.toString());
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
            Log.e("MyApplication","Error while loading Ad");
        }
    };

    /**
     * Builds the exit dialog. It is not cancelable, so only its three buttons close it. Yes closes
     * the screen, No shows an interstitial, and Rate us opens the store page.
     */
    private void backpressFunction(String title) {
        AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this).create();
        alertDialog.setIcon(getResources().getDrawable(R.mipmap.ic2));
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Callers pass screen_set only while "lock" is true. Only that title launches
                // FingerprintLockScreen before the screen closes, and the match ignores case.
                if(title.equalsIgnoreCase(getString(R.string.screen_set)))
                {
                    startActivity(new Intent(SettingActivity.this, FingerprintLockScreen.class));
                    finish();
                }
                finish();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                PubAdmob.AdIntertitial(SettingActivity.this,Encoding.Decoding(getString(R.string.adUnitId_intersitial)));
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Rate us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market scheme is tried first. ActivityNotFoundException means no store
                    // app handles it, so the same listing opens as a web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Back never closes the screen directly; it shows the exit dialog with the title chosen by the
     * lock flag.
     */
    @Override
    public void onBackPressed() {
        if(Constant.appSharedPrefs.getBoolean("lock",false)){
            backpressFunction(getString(R.string.screen_set));

        }else{
            backpressFunction(getString(R.string.screen_not_set));
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.htuBtn:
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.count_settings);
				dialog.setTitle(getString(R.string.scan_number_text)+" ("+ Constant.numberOfScans+")");
	
				SeekBar slider = dialog.findViewById(R.id.seekBar1);
				// Slider positions start at zero while counts start at 1. A stored count of 3 puts
				// the thumb at 2, and dragging it to 4 saves 5. The position is set before the
				// listener is attached, so this call writes nothing.
				slider.setProgress(Constant.numberOfScans-1);
				slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Each move is committed at once, and numberOfScans is updated so the
						// title and other readers see the new count.
						Constant.prefsEditor.putInt("max", progress+1);
						Constant.prefsEditor.commit();
						Constant.numberOfScans=progress+1;
						dialog.setTitle(getString(R.string.scan_number_text)+" ("+ Constant.numberOfScans+")");
					}
				});
				dialog.show();
			break;
		// Same fallback as the rating link: a market search first, then the web search when no
		// store app is installed.
		case R.id.moreBtn:
			 	try {
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"ExampleDev\"")));
	            } catch (ActivityNotFoundException anfe) {
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExampleDev")));
	            }

			break;
		case R.id.themeBtn:
			Intent intent = new Intent(this, ThemeActivity.class);
			startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving the theme screen does
            // not return here.
            finish();
			break;
		case R.id.lockBtn:
			final Dialog lockDialog = new Dialog(this);
			lockDialog.setContentView(R.layout.lock_check);
			lockDialog.setTitle(getString(R.string.set_lock_screen));
	
			CheckBox chkbox=lockDialog.findViewById(R.id.checkBox1);
			// The checkbox shows the stored flag, false by default. It is checked before the
			// listener is attached, so this initial state is not written back.
			chkbox.setChecked(Constant.appSharedPrefs.getBoolean("lock",false));
			chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Writes the same "lock" flag that the exit dialog title and Receiver read.
					Constant.prefsEditor.putBoolean("lock", isChecked);
					Constant.prefsEditor.commit();
					if(isChecked){
						IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
						filter.addAction(Intent.ACTION_USER_PRESENT);
					}
				}
			});
		lockDialog.show();
			break;
		default:
			break;
		}
        // Only the quit button goes on to the exit dialog; the other buttons have done their action.
        if(v.getId() != R.id.quitBtn) return;
        // Same title choice as onBackPressed.
        if(Constant.appSharedPrefs.getBoolean("lock",false)){
            backpressFunction(getString(R.string.screen_set));

        }else{
            backpressFunction(getString(R.string.screen_not_set));
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Ad lifecycle calls follow the activity's resume and pause.
        startAppAd.onResume();
        // Preferences and the editor are rebound on every resume. numberOfScans reloads from "max"
        // and keeps its current value (3 at start) when nothing is saved.
        Constant.appSharedPrefs= getSharedPreferences("max", Activity.MODE_PRIVATE);
        Constant.prefsEditor = Constant.appSharedPrefs.edit();
        Constant.numberOfScans= Constant.appSharedPrefs.getInt("max", Constant.numberOfScans);
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }
}
