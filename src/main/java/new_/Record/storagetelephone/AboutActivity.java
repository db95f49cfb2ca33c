/*
 * Builds the about screen: app name, version from the package manager, a styled website link,
 * store and credits text, and a rating bar, each wired to a click or change listener class. It
 * also loads a native ad that starts hidden and an interstitial ad. The activity's pause, resume
 * and destroy steps are forwarded to the native ad view.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class AboutActivity extends Activity {
    
	

	private TextView versionText;
	private TextView nameText;
	
	
	private RatingBar ratingBar;
	
	NativeExpressAdView adView;
	InterstitialAd interstitialAd;
	Context context;
	
	/**
	 * Set in onCreate from the application context and empty until then.
	 */
	String packageName = "";
	
	/**
	 * Reads versionName for this app's own package. Any failure is logged and the empty string is
	 * returned, so the version line then shows only the label and a trailing space.
	 */
	private static String getVersionName(Context context) {
	    String versionName = "";
	    
	    try {
	        final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

	        versionName = pInfo.versionName;

	    } catch (Exception e) {
	        e.printStackTrace();
	        Log.v("log", e.getMessage());
	    }
	    
        return versionName;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A window feature has to be requested before setContentView adds content, so this call
		// must stay first.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_about);

		// Fills the custom title area requested above, which only works once the feature request
		// and content view are in place.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		context = this;
		packageName = getApplicationContext().getPackageName();

		
		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new AboutClickListener(this));
		
		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new BackClickListener(this));
		
		nameText = (TextView) findViewById(R.id.nameText);
		nameText.setText(getResources().getString(R.string.app_name));
		
		versionText = (TextView) findViewById(R.id.versionText);
		versionText.setText(getResources().getString(R.string.version) + " " + getVersionName(this));

		
		TextView  websiteText = (TextView) findViewById(R.id. websiteText);
		String content = getString(R.string.website);
		SpannableString spanContent = new SpannableString(content);  
		// Each span runs from 0 to the text's length, so the whole link is underlined, bold and
		// italic.
		spanContent.setSpan(new UnderlineSpan(), 0, spanContent.length(), 0);
		spanContent.setSpan(new StyleSpan(Typeface.BOLD), 0, spanContent.length(), 0);
		spanContent.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanContent.length(), 0);
		
		websiteText.setText(spanContent);  
		websiteText.setOnClickListener(new OpenWebsiteClickListener(this));
		
		TextView googlePlayText = (TextView) findViewById(R.id.googlePlayText);
		googlePlayText.setText(getString(R.string.google_play_text));
		// The store text uses the same listener class as the home button.
		googlePlayText.setOnClickListener(new AboutClickListener(this));
		
		
		TextView createdByText = (TextView) findViewById(R.id.createdByText);
		createdByText.setText(new StringBuilder(getResources().getString(R.string.app_name)).append(", ").append(getResources().getString(R.string.vn)).toString());
		
		TextView copyrightText = (TextView) findViewById(R.id.copyrightText);
		copyrightText.setText(getResources().getString(R.string.year));
		
		ratingBar = (RatingBar)findViewById(R.id.aboutRatingBar);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		// All ad setup sits in one try, so a failure here does not stop the rest of the screen.
		// Fields assigned before the failure keep their values.
		try {
			adView = (NativeExpressAdView)findViewById(R.id.adView);
			// Hidden until its listener acts, while loading happens in the background.
			adView.setVisibility(View.GONE);
			adView.setAdListener(new AboutAdListener(this));
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.interstitial_ads_unit_id));
			
			AdRequest interstitialRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(interstitialRequest);
			// The listener is attached only after loadAd has been called.
			interstitialAd.setAdListener(new InterstitialAdListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onDestroy() {
		// adView stays null when its lookup failed, so each lifecycle method checks it first.
		if(adView != null) {
			adView.destroy();
		}
		
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the search key, while every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
		    return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}
}
