/*
 * Main screen activity. onCreate starts LoadRecordsTask, sets up a tabbed ViewPager over
 * RecordPagerAdapter, initializes RecorderManager and then the banner ad and AppStarter, and
 * registers dataReceiver for ACTION_RELOAD_DATA through LocalBroadcastManager. When the package
 * name matches one fixed value, a launch counter in the PREF_PRO_VERSION preferences decides
 * whether showRateDialog runs. The lifecycle methods pass pause, resume and destroy on to the
 * AdView, call the registered Clearable on each resume, release the recorder in finish and
 * unregister the receiver in onDestroy.
 */
package new_.Record.storagetelephone;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.banana.lib.AppStarter;
import com.banana.lib.AppSupport;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import new_.Record.storagetelephone.adapter.RecordPagerAdapter;
import new_.Record.storagetelephone.listener.RecorderManager;
import new_.Record.storagetelephone.tasks.LoadRecordsTask;
import new_.Record.storagetelephone.util.NotificationHelper;

@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity {
	/**
	 * Saved in onSaveInstanceState and restored in onRestoreInstanceState under the key
	 * currentColor, so both methods must use the same key.
	 */
	private int currentColor = 0xFF666666;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private RecordPagerAdapter pagerAdapter;
	private RecorderManager recorderManager;
	AdView adView;
	private Context context;
	public static int currentPage = 0;
	public static String ACTION_UPDATE_VIEW = "EVENT_UPDATE_VIEW";
	/**
	 * Action that dataReceiver is registered for at the end of onCreate; a local broadcast with
	 * this action reaches that receiver.
	 */
	public static String ACTION_RELOAD_DATA = "EVENT_RELOAD_DATA";
	public static String PREF_KEY_FIRST_TIME = "PREF_FIRST_TIME";
	/**
	 * Created when the activity is constructed, registered at the end of onCreate and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver dataReceiver = new ReloadDataReceiver(this);
	/**
	 * Null until setDataListener is called.
	 */
	Refreshable dataListener;
	public final void setDataListener(Refreshable listener) {
		dataListener = listener;
	}
	/**
	 * When set, its clear() runs on every onResume, before super.onResume.
	 */
	Clearable resumeListener;
	public final void setResumeListener(Clearable listener) {
		this.resumeListener = listener;
	}

	/**
	 * Builds a three-button dialog whose listeners each receive this activity. Any exception while
	 * building or showing it is printed and swallowed, so a failure here never aborts onCreate.
	 */
	private void showRateDialog() {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.rate_message);
			builder.setPositiveButton(R.string.rate_ok, new DialogOkListener(this));
			builder.setNeutralButton(R.string.rate_enable, new DialogEnableListener(this));
			builder.setNegativeButton(R.string.rate_cancel, new DialogCancelListener(this));
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Opens the store page, falling back to the web page when no market app is installed
	static void openProVersionPage(MainActivity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.example.proapp")));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.proapp")));
		}
	}

	/**
	 * Stores whether the rate dialog should keep appearing and rewrites PREF_PRO_COUNT_VALUE with
	 * the value just read (1 when absent), so the launch count is kept rather than reset. Once the
	 * flag is false, onCreate neither shows the dialog nor counts launches.
	 */
	static void saveProDialogPreference(MainActivity activity, boolean continueShowDialog) {
		SharedPreferences sharePreference = activity.getSharedPreferences("PREF_PRO_VERSION", 0);
		int countValue = sharePreference.getInt("PREF_PRO_COUNT_VALUE", 1);
		SharedPreferences.Editor spEditor = sharePreference.edit();
		spEditor.putBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", continueShowDialog);
		spEditor.putInt("PREF_PRO_COUNT_VALUE", countValue);
		spEditor.apply();
	}

	@Override
	public void finish() {
		super.finish();
		try {
			recorderManager.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		context = this;
		(new LoadRecordsTask(this)).execute();

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new RecordPagerAdapter(MainActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Up to four neighbouring pages on each side of the current one stay created instead of
		// being rebuilt on a swipe.
		viewPager.setOffscreenPageLimit(4);
		// Converts 4 dp to pixels for this screen; at a density of 2.0 that is 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// The tab strip is bound only after the pager's adapter is set, because
		// PagerSlidingTabStrip.setViewPager needs the pager to already have an adapter.
		tabStrip.setViewPager(viewPager);
		tabStrip.setDividerPadding(0);
		tabStrip.setDividerColor(Color.parseColor("#b40444"));
		tabStrip.setIndicatorColor(Color.parseColor("#b40444"));
		tabStrip.setIndicatorHeight(8);
		tabStrip.setUnderlineColor(Color.TRANSPARENT);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		recorderManager = new RecorderManager(this);
		recorderManager.setCloseListener(new CloseAllListener(this));

		// If initialize throws, the ad, AppStarter and contact-info steps below are all skipped.
		// The inner blocks catch only their own failures, so one of them failing does not stop the
		// next.
		try {
			recorderManager.initialize();

			try {
				adView = (AdView) findViewById(R.id.adView);
				// The banner starts GONE, so it takes no layout space. AdLoadedListener is
				// attached before loadAd, so it receives the load result.
				adView.setVisibility(View.GONE);
				adView.setAdListener(new AdLoadedListener(this));
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				AppStarter.start(MainActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			AppSupport.setContactInfo(MainActivity.this, "feedback@app.example", getString(R.string.app_name));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			NotificationHelper.cancelNotification(MainActivity.this, false);
			boolean isProVersion = false;
			try {
				PackageManager packageManager = this.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
				String packageName = packageInfo.packageName;
				// Only an exact package-name match enables the rate-dialog logic. If the lookup
				// throws, isProVersion stays false.
				if (packageName.equals("new.Record.storagetelephone")) {
					isProVersion = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (isProVersion) {
				SharedPreferences sharePreference = MainActivity.this.getSharedPreferences("PREF_PRO_VERSION", 0);
				boolean continueShowDialog = true;
				// getBoolean throws ClassCastException when the key holds another type. The catch
				// then falls back to true, the same result as a missing key.
				try {
					continueShowDialog = sharePreference.getBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", true);
				} catch (Exception e) {
					continueShowDialog = true;
				}
				
				if (continueShowDialog) {
					// The count uses the same fallback: a missing key or a read error gives 1.
					int countValue = 1;
					try {
						countValue = sharePreference.getInt("PREF_PRO_COUNT_VALUE", 1);
					} catch (Exception e) {
						countValue = 1;
					}
					
					try {
						// Shown on the 4th launch and every 5th launch after that
						if (countValue == 4) {
							showRateDialog();
						} else if (countValue > 4 && (countValue - 4) % 5 == 0) {
							showRateDialog();
						}
						
						// The counter grows after the check. A first launch reads 1 and stores 2,
						// and the fourth launch reads 4 and shows the dialog. The ninth launch
						// reads 9, and (9 - 4) % 5 == 0, so the dialog shows again.
						countValue++;
						SharedPreferences.Editor spEditor = sharePreference.edit();
						spEditor.putInt("PREF_PRO_COUNT_VALUE", countValue);
						spEditor.apply();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The receiver is registered last, so it does not receive broadcasts sent while the setup
		// above is running.
		LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter(ACTION_RELOAD_DATA));
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		try {
			if (adView != null) {
				adView.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getInt returns 0 when the key is absent, which would replace the field's initial
		// grey.
		currentColor = savedInstanceState.getInt("currentColor");
	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		
		if (this.resumeListener != null) {
			this.resumeListener.clear();
		}
		
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentColor", currentColor);
	}
}
