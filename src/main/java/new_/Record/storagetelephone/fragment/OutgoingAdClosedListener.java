/*
 * Links the interstitial ad to the settings screen. When settings is chosen and an ad is loaded,
 * the fragment shows the ad instead of opening settings, and this listener opens SettingActivity
 * once the ad is dismissed.
 */
package new_.Record.storagetelephone.fragment;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import new_.Record.storagetelephone.SettingActivity;

/**
 * Close ad listener
 */
final class OutgoingAdClosedListener extends AdListener
{
	final OutgoingListFragment fragment;

	OutgoingAdClosedListener(OutgoingListFragment outgoingListFragment)
	{
		super();
		fragment = outgoingListFragment;
	}

	/**
	 * Nothing happens on load; the fragment calls isLoaded itself when settings is chosen.
	 */
	@Override
	public void onAdLoaded()
	{
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
	}

	/**
	 * Opens settings once the interstitial is dismissed. Failures are only logged.
	 */
	@Override
	public void onAdClosed()
	{
		try
		{
			// With no activity there is no context for the intent, so nothing is started.
			if (fragment.activity != null)
			{
				//Start intent
				Intent intent = new Intent(fragment.activity, SettingActivity.class);
				// The intent is built from the activity but started through the fragment.
				fragment.startActivity(intent);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		//Call parent
		super.onAdClosed();
	}
}
