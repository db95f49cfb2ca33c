/*
 * Settings screen activity. onCreate binds rows, toggles and labels by id, and sets the
 * allow-record, call and notification toggles from Prefs before attaching their listeners. Most
 * listeners are objects held in fields, so the same instances can be reattached later. onResume
 * rereads the file format, audio source and passcode state from Prefs, so values changed elsewhere
 * show when the screen returns. Two AppSupport.isEnabled gates, each given a key, a date string
 * and a default, decide whether the rate row and pro menu appear and whether an interstitial ad
 * loads. A static instance exposes the live activity through getInstance.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.banana.lib.AppSupport;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Settings screen. Toggles and labels are filled from Prefs, and each control is
 * wired to a listener held in a field.
 */
@SuppressWarnings("deprecation")
public class SettingActivity extends Activity {
	/**
	 * The key, the date string and the default are passed together to AppSupport.isEnabled. Only
	 * when that call returns true does onCreate create and load the interstitial.
	 */
	public static String ENABLE_FULL_ADS_KEY = "KEY_ENABLE_SHOW_FULL_ADS";
	public static String fullAdsDate = "2017-07-10T09:27:37Z";
	public static int fullAdsDefault = 0;
	private LinearLayout ignoreListRow;
	private LinearLayout allowRecordRow;
	/**
	 * These views and toggles are package-private, so the listener classes in this package, each
	 * constructed with this activity, can reach them.
	 */
	LinearLayout outCallRow;
	LinearLayout inCallRow;
	ToggleButton allowRecordToggle;
	ToggleButton outCallToggle;
	ToggleButton inCallToggle;
	private LinearLayout fileFormatRow;
	private TextView formatText;
	private LinearLayout notificationRow;
	ToggleButton notificationToggle;
	private LinearLayout passcodeRow;
	ToggleButton passcodeToggle;
	/**
	 * Set at the end of onCreate and cleared in onDestroy. It is null until an onCreate reaches
	 * that line.
	 */
	public static SettingActivity instance;
	private LinearLayout changePasscodeRow;
	private LinearLayout audioSourceRow;
	private TextView audioSourceText;
	private LinearLayout moreAppsRow;
	private LinearLayout shareAppRow;
	private LinearLayout aboutRow;
	Context appContext;
	/**
	 * Uses the same three-argument gate as the full-ads fields. It shows the rate row in onCreate,
	 * picks the menu in onCreateOptionsMenu and chooses the upgrade action in
	 * onOptionsItemSelected.
	 */
	String proVersionKey = "KEY_ENABLE_PRO_VERSION_APPEAR";
	String proVersionDate = "2017-06-25T09:27:37Z";
	int proVersionDefault = 0;
	private LinearLayout rateRow;
	private LinearLayout hiddenRow;
	private ToggleButton volumeToggle;
	private SeekBar volumeSeekBar;
	NativeExpressAdView nativeAdView;
	InterstitialAd interstitialAd;
	/**
	 * Listener objects are built when the activity is constructed, before onCreate, so each field
	 * holds one instance for the life of the activity. onResume reattaches the passcode listeners
	 * by these references.
	 */
	View.OnClickListener onIgnoreListClick = new AdOrIgnoreClickListener(this);
	CompoundButton.OnCheckedChangeListener onOutCallChanged = new OutCallToggleListener(this);
	CompoundButton.OnCheckedChangeListener onAllowRecordChanged = new AllowRecordToggleListener(this);
	CompoundButton.OnCheckedChangeListener onInCallChanged = new InCallToggleListener(this);
	View.OnClickListener onAllowRecordRowClick = new AllowRecordRowClickListener(this);
	View.OnClickListener onInCallRowClick = new InCallRowClickListener(this);
	View.OnClickListener onOutCallRowClick = new OutCallRowClickListener(this);
	View.OnClickListener onFileFormatRowClick = new FormatRowClickListener(this);
	CompoundButton.OnCheckedChangeListener onNotificationChanged = new NotificationToggleListener(this);

	View.OnClickListener onNotificationRowClick = new NotificationRowClickListener(this);
	CompoundButton.OnCheckedChangeListener onPasscodeChanged = new PassCodeToggleListener(this);
	View.OnClickListener onPasscodeRowClick = new PassCodeCheckClickListener(this);
	View.OnClickListener onChangePasscodeClick = new ChangePassCodeClickListener(this);
	View.OnClickListener onAudioSourceClick = new AudioSourceRowClickListener(this);
	
	public static SettingActivity getInstance() {
		return instance;
	}
	
	/**
	 * Maps the stored format code to its label: 1 to 6 give .3gpp, .mpg, .amr, .mp3, .ogg and
	 * .wav. Any other value, for example 0 or 7, shows .mp3, the same as 4. showFormatDialog uses
	 * the same mapping to choose the checked button.
	 */
	final void updateFormatLabel(int formatValue) {
		if (formatValue == 1) {
			formatText.setText(".3gpp");
		} else if (formatValue == 2) {
			formatText.setText(".mpg");
		} else if (formatValue == 3) {
			formatText.setText(".amr");
		} else if (formatValue == 4) {
			formatText.setText(".mp3");
		} else if (formatValue == 5){
			formatText.setText(".ogg");
		} else if (formatValue == 6){
			formatText.setText(".wav");
		} else {
			formatText.setText(".mp3");
		}
	}
	
	/**
	 * 0 shows MIC, and every other value, including negatives, shows VOICE CALL. This matches how
	 * showAudioSourceDialog picks the checked button.
	 */
	final void updateSourceLabel(int sourceValue) {
		if (sourceValue == 0) {
			audioSourceText.setText("MIC");
		} else {
			audioSourceText.setText("VOICE CALL");
		}
	}

	/**
	 * Builds a dialog with no title and a transparent window background, checks the radio button
	 * for the stored format, then attaches FormatChangeListener with this activity and the dialog.
	 */
	static void showFormatDialog(SettingActivity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_format);
		int format = Prefs.getFileExtension(activity);
		RadioGroup formatGroup = (RadioGroup) dialog.findViewById(R.id.format_group);
		RadioButton firstButton = (RadioButton) dialog.findViewById(R.id.format_3gpp);
		RadioButton secondButton = (RadioButton) dialog.findViewById(R.id.format_mpg);
		RadioButton thirdButton = (RadioButton) dialog.findViewById(R.id.format_amr);
		// These formats are hidden on Android 6+ and on the listed chipsets
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			firstButton.setVisibility(View.GONE);
			// && binds tighter than ||, so the test has three parts. Buttons are hidden for qcom
			// hardware with one of the first boards, for hardware containing hi with one of the
			// next boards, or when any single later board or hardware test passes alone. For
			// example, a board containing 6735 hides both buttons whatever the hardware is.
			if (Build.HARDWARE.equals("qcom") && (Build.BOARD.contains("MSM89") || Build.BOARD.contains("MSM8226")
					|| Build.BOARD.contains("msm89") || Build.BOARD.contains("msm82") || Build.BOARD.contains("Msm89")
					|| Build.BOARD.contains("Msm8226")) || Build.HARDWARE.contains("hi")
					&& (Build.BOARD.contains("hi62") || Build.BOARD.contains("kirin95")
					|| Build.BOARD.contains("kirin960") || Build.BOARD.contains("950") || Build.BOARD.contains("960"))
					|| Build.BOARD.contains("samsungexynos8890") || Build.BOARD.contains("samsungexynos8895")
					|| Build.BOARD.contains("samsungexynos7880") || Build.BOARD.contains("samsungexynos7870")
					|| Build.BOARD.contains("Exynos 8890") || Build.BOARD.contains("Exynos 8895")
					|| Build.BOARD.contains("Exynos 7880") || Build.BOARD.contains("Exynos 7870")
					|| Build.BOARD.contains("universal8890") || Build.BOARD.contains("universal8895")
					|| Build.BOARD.contains("Exynos 7570") || Build.BOARD.contains("universal8895")
					|| Build.BOARD.contains("6735") || Build.HARDWARE.contains("mt67")
					|| Build.HARDWARE.contains("mt67")) {
				secondButton.setVisibility(View.GONE);
				thirdButton.setVisibility(View.GONE);
			}
		}
		// Unknown codes check the mp3 button, which matches updateFormatLabel.
		if (format == 1) {
			formatGroup.check(R.id.format_3gpp);
		} else if (format == 2) {
			formatGroup.check(R.id.format_mpg);
		} else if (format == 3) {
			formatGroup.check(R.id.format_amr);
		} else if (format == 4) {
			formatGroup.check(R.id.format_mp3);
		} else if (format == 5) {
			formatGroup.check(R.id.format_ogg);
		} else if (format == 6) {
			formatGroup.check(R.id.format_wav);
		} else {
			formatGroup.check(R.id.format_mp3);
		}
		// The listener is attached after check(), so selecting the stored value does not fire it.
		// Attaching it first would run it for the initial selection.
		formatGroup.setOnCheckedChangeListener(new FormatChangeListener(activity, dialog));
		dialog.show();
	}

	/**
	 * Uses the same dialog setup as showFormatDialog. A stored 0 checks MIC, and any other value
	 * checks voice call.
	 */
	static void showAudioSourceDialog(SettingActivity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_audio_source);
		int source = Prefs.getAudioSource(activity);
		RadioGroup sourceGroup = (RadioGroup) dialog.findViewById(R.id.source_group);
		if (source == 0) {
			sourceGroup.check(R.id.source_mic);
		} else {
			sourceGroup.check(R.id.source_voice_call);
		}
		// Attached after check() for the same reason as in showFormatDialog.
		sourceGroup.setOnCheckedChangeListener(new AudioSourceChangeListener(activity, dialog));
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		appContext = this;
		ignoreListRow = (LinearLayout) findViewById(R.id.backup_row);
		ignoreListRow.setOnClickListener(onIgnoreListClick);
		allowRecordRow = (LinearLayout) findViewById(R.id.hide_one);
		outCallRow = (LinearLayout) findViewById(R.id.call_row_one);
		inCallRow = (LinearLayout) findViewById(R.id.call_row_two);
		// The allow-record switch has the id call_toggle and the in-call switch auto_record_toggle.
		allowRecordToggle = (ToggleButton) findViewById(R.id.call_toggle);
		outCallToggle = (ToggleButton) findViewById(R.id.out_call_toggle);
		inCallToggle = (ToggleButton) findViewById(R.id.auto_record_toggle);
		// From here several ids differ from their fields: fileFormatRow is ringtone_row,
		// notificationRow is format_row, passcodeRow is source_row and changePasscodeRow is
		// source_option_row. Match by id when editing the layout.
		fileFormatRow = (LinearLayout) findViewById(R.id.ringtone_row);
		formatText = (TextView) findViewById(R.id.format_label);
		notificationRow = (LinearLayout) findViewById(R.id.format_row);
		notificationToggle = (ToggleButton) findViewById(R.id.source_toggle);
		audioSourceRow = (LinearLayout) findViewById(R.id.audio_source_row);
		audioSourceText = (TextView) findViewById(R.id.audio_source_label);
		rateRow = (LinearLayout) findViewById(R.id.rate_row);
		hiddenRow = (LinearLayout) findViewById(R.id.hidden_row);
		volumeToggle = (ToggleButton) findViewById(R.id.volume_toggle);
		volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
		passcodeRow = (LinearLayout) findViewById(R.id.source_row);
		passcodeToggle = (ToggleButton) findViewById(R.id.source_option_toggle);
		changePasscodeRow = (LinearLayout) findViewById(R.id.source_option_row);
		moreAppsRow = (LinearLayout) findViewById(R.id.more_row_one);
		shareAppRow = (LinearLayout) findViewById(R.id.more_row_two);
		aboutRow = (LinearLayout) findViewById(R.id.more_row_three);
		TextView saveText = (TextView) findViewById(R.id.save_text);
		// The save path is shown once here and is not refreshed in onResume.
		saveText.setText(Prefs.getSavePath(this.appContext));
		// These toggles are set from Prefs before their listeners are attached below, so the
		// initial setChecked calls do not fire them.
		allowRecordToggle.setChecked(Prefs.isAllowRecord(this));
		outCallToggle.setChecked(Prefs.isRecordOutCall(this));
		inCallToggle.setChecked(Prefs.isRecordInCall(this));
		notificationToggle.setChecked(Prefs.isShowNotification(this));
		
		// onResume repeats this check, so the row follows passcode changes made while the screen
		// was away.
		if (Prefs.isPassEnabled(this)) {
			changePasscodeRow.setVisibility(View.VISIBLE);
		} else {
			changePasscodeRow.setVisibility(View.GONE);
		}
		
		// Both call rows appear only while recording is allowed.
		if (Prefs.isAllowRecord(this)) {
			inCallRow.setVisibility(View.VISIBLE);
			outCallRow.setVisibility(View.VISIBLE);
		} else {
			inCallRow.setVisibility(View.GONE);
			outCallRow.setVisibility(View.GONE);
		}
		
		allowRecordToggle.setOnCheckedChangeListener(onAllowRecordChanged);
		outCallToggle.setOnCheckedChangeListener(onOutCallChanged);
		inCallToggle.setOnCheckedChangeListener(onInCallChanged);
		notificationToggle.setOnCheckedChangeListener(onNotificationChanged);
		allowRecordRow.setOnClickListener(onAllowRecordRowClick);
		inCallRow.setOnClickListener(onInCallRowClick);
		outCallRow.setOnClickListener(onOutCallRowClick);
		notificationRow.setOnClickListener(onNotificationRowClick);
		passcodeRow.setOnClickListener(onPasscodeRowClick);
		changePasscodeRow.setOnClickListener(onChangePasscodeClick);
		fileFormatRow.setOnClickListener(onFileFormatRowClick);
		audioSourceRow.setOnClickListener(onAudioSourceClick);
		moreAppsRow.setOnClickListener(new MoreAppsRowClickListener(this));
		shareAppRow.setOnClickListener(new ShareAppClickListener(this));
		aboutRow.setOnClickListener(new OpenAboutClickListener(this));
		// The rate row is only ever made visible here. When the gate is false it keeps the
		// visibility the layout gives it, yet its click listener is attached either way.
		boolean bool = AppSupport.isEnabled(this, proVersionKey, proVersionDate, proVersionDefault);
		if (bool) {
			rateRow.setVisibility(View.VISIBLE);
		}
		rateRow.setOnClickListener(new RateRowClickListener(this));
		hiddenRow.setVisibility(View.GONE);
		// Assigned before the ad blocks, which catch their own exceptions, so instance is set even
		// when ad setup fails.
		SettingActivity.instance = this;
		
		try {
			nativeAdView = (NativeExpressAdView) findViewById(R.id.adView);
			// The native ad starts GONE, so it takes no space. SettingsAdListener is attached
			// before loadAd.
			nativeAdView.setVisibility(View.GONE);
			nativeAdView.setAdListener(new SettingsAdListener(this));
			AdRequest adRequest = new AdRequest.Builder().build();
			nativeAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// interstitialAd stays null when the gate is false or when creating the ad throws; the
			// exception is printed.
			if (AppSupport.isEnabled(appContext, ENABLE_FULL_ADS_KEY, fullAdsDate, fullAdsDefault)) {
		        interstitialAd = new InterstitialAd(this);
		        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		        AdRequest interstitialRequest = new AdRequest.Builder().build();
		        interstitialAd.loadAd(interstitialRequest);
				interstitialAd.setAdListener(new AdClosedListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The menu file depends on the same gate as the rate row: proversion when enabled,
		// actions_setting otherwise.
		if (AppSupport.isEnabled(this, proVersionKey, proVersionDate, proVersionDefault)) {
			inflater.inflate(R.menu.proversion, menu);
		} else {
			inflater.inflate(R.menu.actions_setting, menu);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		if (nativeAdView != null) {
			nativeAdView.destroy();
		}
		// Cleared only while it still points to this activity, so destroying an older screen does
		// not wipe a newer one that has already set itself.
		if (instance == this) instance = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts as back.
		if (item.getItemId() == android.R.id.home) {
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (item.getItemId() == R.id.upgrade_now) {
			try {
				if(!AppSupport.isEnabled(SettingActivity.this, proVersionKey, proVersionDate, proVersionDefault)) {
					try {
						AppSupport.openUpgrade(appContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.proapp"));
						startActivity(rate);
					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		if (nativeAdView != null) {
			nativeAdView.pause();
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (nativeAdView != null) {
			nativeAdView.resume();
		}
		// Labels are refreshed on every resume, so a format or source stored while the screen was
		// away shows on return.
		updateFormatLabel(Prefs.getFileExtension(this));
		updateSourceLabel(Prefs.getAudioSource(this));
		// Both listeners are detached while setChecked runs, so the programmatic change does not
		// fire onPasscodeChanged. They are then put back.
		passcodeToggle.setOnCheckedChangeListener(null);
		passcodeRow.setOnClickListener(null);
		passcodeToggle.setChecked(Prefs.isPassEnabled(this));
		passcodeToggle.setOnCheckedChangeListener(onPasscodeChanged);
		passcodeRow.setOnClickListener(onPasscodeRowClick);
		
		// Same rule as in onCreate: the change-passcode row is visible only while a passcode is
		// enabled.
		if (Prefs.isPassEnabled(this)) {
			changePasscodeRow.setVisibility(View.VISIBLE);
		} else {
			changePasscodeRow.setVisibility(View.GONE);
		}
	}
}
