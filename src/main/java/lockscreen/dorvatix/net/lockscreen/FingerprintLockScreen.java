/*
 * Activity used as a lock screen that closes itself once a simulated fingerprint scan has been
 * held long enough. Pressing the touch area starts a loop of two translate animations on the
 * scanner frame: a downward sweep and a shorter slide back. Each slide start advances a round
 * counter that the touch listener also reads. When a touch event arrives with that counter above
 * Constant.numberOfScans, the activity plays the unlock sound and finishes; lifting the finger
 * early stops the loop. The scan count, lock flag and background choice are kept in shared
 * preferences through static fields in Constant, and an incoming call also finishes the screen.
 */
package lockscreen.dorvatix.net.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import net.dorvatix.functions.Constant;
import net.dorvatix.functions.LockService;

import tools.functions.Encoding;
import tools.functions.PubAdmob;

public class FingerprintLockScreen extends Activity {
	private ImageView mthumbImage;
	private AnimationDrawable mAnim;
	private TextView mtvClock;
	private TextView mtvAM_PM;
	private TextView mtvScanStatus; 
	private FrameLayout fingerScanner;
	private MediaPlayer accessdenied;
	private MediaPlayer scanningsound;
	private RelativeLayout touchableFingerView;
	private ImageView lock;
	private Vibrator vb;
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP; the slide listener restarts the sweep only
	 * while it is true, so releasing the finger ends the loop after the current slide.
	 */
	private boolean touched = false;
	  /**
	   * Number of slide-back animations started since the last press; translating() resets it to
	   * 0, and both the touch listener and the slide listener compare it with
	   * Constant.numberOfScans.
	   */
	  private int round = 0;
	  /**
	   * Both the scan-count dialog and the lock-flag dialog use this field; the seek bar listener
	   * retitles whichever dialog was created last.
	   */
	  private Dialog dialog=null;
	 /**
	  * Index into ThemeActivity.mImageIds, read in onCreate and saved again as CATEGORY in
	  * onPause.
	  */
	 private int selectedResult; 
	 private static PublisherInterstitialAd interstitialAd;
	 private StateListener phoneStateListener;
	/**
	 * Fades the lock icon from full opacity to 10% over one second. A repeat count of N plays it N
	 * + 1 times, so 3 scans gives four fades.
	 */
	Animation fading() {
			
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.1F);
			
		alphaAnimation.setDuration(1000L);
		alphaAnimation.setRepeatCount(Constant.numberOfScans);
		return alphaAnimation;
	}
	    /**
	     * Does not call super, so Back never leaves the lock screen; it only repeats the scan
	     * hint.
	     */
	    public void onBackPressed() {
	    	Toast.makeText(getApplicationContext(), getString(R.string.scan_thumb_text), Toast.LENGTH_LONG).show();
	    }
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		getPreferences(MODE_PRIVATE).getInt("click", 0);
			setContentView(R.layout.fingerprint_lock_screen);
			PubAdmob.Adbanner(this, R.id.adViewbottom);
			mtvAM_PM = findViewById(R.id.textView4);
			fingerScanner = findViewById(R.id.framescanner); 
			mthumbImage = findViewById(R.id.ivthumbimage);
			touchableFingerView = findViewById(R.id.rltouchableView);
			mthumbImage.setBackgroundResource(R.drawable.transition_anim);			
			mAnim = (AnimationDrawable) mthumbImage.getBackground();
			mtvClock = findViewById(R.id.textView1);
			mtvScanStatus = findViewById(R.id.textView3);
			mtvScanStatus.setTextColor(Color.WHITE);
			mtvScanStatus.setText(getString(R.string.finguer_unlock_text));
			mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(), "cacha.ttf"));
			lock = findViewById(R.id.ivlock);				
			mtvClock.setTypeface(Typeface.createFromAsset(getAssets(), "cacha.ttf"));
			// These are static fields, so the menu listeners and onResume share this preferences
			// file and editor.
			Constant.appSharedPrefs =
					getSharedPreferences("max", MODE_PRIVATE);
			Constant.prefsEditor = Constant.appSharedPrefs.edit();
			if(Constant.appSharedPrefs.getBoolean("lock", true)){
				new IntentFilter(Intent.ACTION_SCREEN_ON).addAction(Intent.ACTION_USER_PRESENT);
			}
			try {
					startService(new Intent(this, LockService.class));
			} catch (IllegalStateException e) {
				// The system may refuse a start from the background; the screen still locks without it.
			}
			try {
					phoneStateListener = new StateListener();
					TelephonyManager telephonyManager = 
							(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
					// Call-state events go to StateListener, which closes the screen when the
					// phone rings; onDestroy unregisters it.
					telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
					touchableFingerView.setOnTouchListener(new View.OnTouchListener() {		
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						Log.e("GetAction() : ", ""+event.getAction());
						// Show an interstitial ad on every sixth touch
						if (getPreferences(MODE_PRIVATE).getInt("click", 0) % 6 ==0 ) {
							PubAdmob.AdIntertitial(FingerprintLockScreen.this, Encoding.Decoding(getString(R.string.adUnitId_intersitial)));
						}
						SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
						editor.putInt("click", getPreferences(MODE_PRIVATE).getInt("click", 0)+1);
						editor.commit();
			
						// A press starts both the thumb frame animation and the sweep loop.
						// translating() resets round to 0, so each new press starts counting
						// again.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							startAnim();
							touched = true;
							vb = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
							vb.vibrate(500);
							mtvScanStatus.setTextColor(Color.WHITE);
							mtvScanStatus.setText(getString(R.string.verifyin_text));
							mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(), "cacha.ttf"));
							fingerScanner.setVisibility(View.INVISIBLE);
							fingerScanner.startAnimation(translating());
							lock.startAnimation(fading());
						}
						// Checked on every touch event, not only on release. With 3 scans, round
						// reaches 4 when the fourth slide starts, and the next event from the held
						// finger unlocks the screen and finishes the activity.
						if(round > Constant.numberOfScans ){
							stopAnim();
							playSounds();
							mtvScanStatus.setText(getString(R.string.unlock_text));
							mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(), "cacha.ttf"));								
							fingerScanner.setVisibility(View.VISIBLE);
							fingerScanner.clearAnimation();							
							vb.cancel();
							finish();
						} else{						
						// Lifting the finger before enough rounds stops the animations and
						// restores the prompt; round keeps its value until the next press resets
						// it.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							touched  = false;
							stopAnim();
							
							mtvScanStatus.setTextColor(Color.WHITE);
							mtvScanStatus.setText(getString(R.string.finguer_unlock_text));
							mtvScanStatus.setTypeface(Typeface.createFromAsset(getAssets(), "cacha.ttf"));
							fingerScanner.clearAnimation();
							fingerScanner.setVisibility(View.VISIBLE);
							lock.clearAnimation();
							vb.cancel();
						}
						}
						// Consuming the press keeps the move and release events coming to this
						// listener.
						return true;
					}
				});
				Constant.preferences = getSharedPreferences("Share", MODE_PRIVATE);
				// The index defaults to 0, the first theme image, when no background was picked.
				selectedResult = Constant.preferences.getInt("SELECTED_BACKGROUND", 0); 
				findViewById(R.id.mainRL).setBackgroundResource(ThemeActivity.mImageIds[selectedResult]);
			} catch(Exception e){
				
			}
		}
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.fingerprint_lock_screen, menu);
			return true;
		}
		@Override
	    protected void onDestroy() {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			if (scanningsound != null) scanningsound.release();
			if (accessdenied != null) accessdenied.release();
	        super.onDestroy();
	    }
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
			if(item.getItemId() == R.id.themes) {
				startActivity(new Intent(this, ThemeActivity.class));
				finish();
			}
			if(item.getItemId() == R.id.top_apps) {
				// Open the store app; fall back to the web store if it is not installed
			 try {
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"SamplePublisher\"")));
	        } catch(ActivityNotFoundException anfe) {
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher")));
	    	}
			}
				if(item.getItemId()==R.id.menu_settings ){
					dialog = new Dialog(this);
					dialog.setContentView(R.layout.count_settings);
					dialog.setTitle(getString(R.string.scan_number_text)+ " (" + Constant.numberOfScans+ ")");
					SeekBar seek_bar=dialog.findViewById(R.id.seekBar1);
					// The bar is zero-based while the count starts at 1, so 3 scans shows as
					// progress 2.
					seek_bar.setProgress(Constant.numberOfScans-1);
					
						seek_bar.setOnSeekBarChangeListener(

						          new SeekBar.OnSeekBarChangeListener() {
						          
						                  public void onStartTrackingTouch(SeekBar seekBar) {
						        	  
						                  }
						          
						                  public void onProgressChanged(SeekBar seekBar, int progress,

						                                  boolean fromUser) {
						                          // Saves progress + 1, so the lowest count is 1. For
						                          // example, progress 4 stores and applies 5 scans at
						                          // once, and onResume reloads the value from the same
						                          // key.
						                          Constant.prefsEditor.putInt("max", progress + 1);
						                      	Constant.prefsEditor.commit(); 
						                      	Constant.numberOfScans = progress+1;
						                    
						                      	dialog.setTitle(getString(R.string.scan_number_text)
												+ " ("
												+ Constant.numberOfScans
												+ ")");
						                    
						                  }
						          
						                  public void onStopTrackingTouch(SeekBar seekBar) {
						         
						                  }
						          
						          });

					dialog.show();
				}
				if(item.getItemId() == R.id.item1) {
								dialog = new Dialog(this);
							dialog.setContentView(R.layout.lock_check);
							dialog.setTitle(getString(R.string.set_lock_screen));
							CheckBox check = dialog.findViewById(R.id.checkBox1);
							// Shows unchecked when the flag was never saved.
							check.setChecked(Constant.appSharedPrefs.getBoolean("lock", false));
							check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView,
										boolean isChecked) {
									
									// Writes the flag on each toggle; commit returns only after
									// the write finishes.
									Constant.prefsEditor.putBoolean("lock", isChecked);
									Constant.prefsEditor.commit();
									if(isChecked){
										new IntentFilter(Intent.ACTION_SCREEN_ON).addAction(Intent.ACTION_USER_PRESENT);
									}
								}
							});										
							dialog.show();
				}  
			
	        return super.onOptionsItemSelected(item);
	    }
		protected void startAnim(){
			mAnim.start();
		}
		protected void stopAnim(){
			if(mAnim != null)	mAnim.stop();
		}
 
		Animation translating() {
			round = 0;
			// Converts 180 dp to pixels plus half a pixel; at density 2.0 the sweep travels 360.5
			// px.
			float px = 0.5f + 180f * getResources().getDisplayMetrics().density;
			// Sweep moves the scanner frame straight down by px over one second; slide brings it
			// back up in half a second.
			TranslateAnimation sweep =	new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
			0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
			Animation.RELATIVE_TO_PARENT, 0.0F,
			Animation.ABSOLUTE,
			px);
			try{
			sweep.setDuration(1000);
		TranslateAnimation slide =	new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.ABSOLUTE, px,
				Animation.RELATIVE_TO_PARENT, 0.0F
				   );
			slide.setDuration(500);
			// Sweep start plays the scanning sound, creating its player once and reusing it after
			// that; sweep end hands off to slide.
			sweep.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					try {
						
						if (scanningsound == null){
						scanningsound = MediaPlayer.create(FingerprintLockScreen.this,
						R.raw.scanningsound);
						}
					scanningsound.start();
					} catch (Exception e) {
					}
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					fingerScanner.startAnimation(slide);
				}
				
			});
			// Slide start advances round, so one full sweep and slide counts as one scan.
			slide.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					round++;
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Chains back to sweep only while the finger is still down, which keeps the
					// loop running.
					if(touched == true){
						fingerScanner.startAnimation(sweep);
					}
					mtvScanStatus.setText(getString(R.string.denied_text));
					Log.e("round", ""+ round);
					// Every round except the one equal to the scan count plays the denied sound
					// and shows the frame. With 3 scans, rounds 1, 2, 4 and later play it, and
					// round 3 does not.
					if(round != Constant.numberOfScans ){
						try {
							if (accessdenied == null){
							accessdenied = MediaPlayer.create(FingerprintLockScreen.this,
							R.raw.accessdenied);
							}
						accessdenied.start();
						} catch (Exception e) {
						}
					fingerScanner.setVisibility(View.VISIBLE);
					lock.clearAnimation();
					}
				}
			});
			} catch(Exception e){
				
			}
			// Only sweep is returned; slide is reached through sweep's end listener.
			return sweep;
	    }
		/**
		 * Each call creates a new player that releases itself when the sound ends.
		 */
		public void playSounds() {
			MediaPlayer unlockSound = MediaPlayer.create (this,R.raw.unlock_sound);
			unlockSound.setOnCompletionListener(MediaPlayer::release);
			unlockSound.start();
		}
		@Override
	 	protected void onPause() {
	 		// Saves the background index under CATEGORY in the "max" file, not in the "Share" file
	 		// it was read from.
	 		SharedPreferences.Editor editor = Constant.appSharedPrefs.edit();
	 		editor.putInt("CATEGORY", selectedResult);
	 		editor.commit();
	 		super.onPause();
	 	}
		@Override
		protected void onResume() {
			super.onResume();
			// Reopens the static preferences and reloads the scan count, keeping the current value
			// if none was saved.
			Constant.appSharedPrefs =
					getSharedPreferences("max", MODE_PRIVATE);
			Constant.prefsEditor = Constant.appSharedPrefs.edit();
			Constant.numberOfScans = Constant.appSharedPrefs.getInt("max", Constant.numberOfScans);
		}
		class StateListener extends PhoneStateListener { 
			@Override		
			public void onCallStateChanged(int state,String incomingNumber) 
			{ 	
				super.onCallStateChanged(state, incomingNumber);
					switch(state){
						// A ringing call closes the lock screen; all other call states are
						// ignored.
						case TelephonyManager.CALL_STATE_RINGING: 
							finish();
							break;
						default:
							break;
					}
			}
		}
}
