/*
 * Shows the recordings list in list mode 3, with search, multi-select sharing and deleting, and an
 * interstitial ad before settings. The lifecycle order matters. onCreate sets the mode and
 * registers with MainActivity for refresh and clear. onCreateView then builds the adapter, the ad
 * and the refresh receiver, and onCreateOptionsMenu, onResume and the back-key listener use the
 * adapter and optionsMenu afterwards. Selection changes arrive through modeListener, queries
 * through ImportantQueryListener and update broadcasts through ImportantRefreshReceiver. Every
 * path that changes selection switches the same menu items between a normal set and a selection
 * set.
 */
package new_.Record.storagetelephone.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.foound.widget.AmazingListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import new_.Record.storagetelephone.Clearable;
import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.Refreshable;
import new_.Record.storagetelephone.SettingActivity;
import new_.Record.storagetelephone.adapter.OnResultListener;
import new_.Record.storagetelephone.adapter.RecordingAdapter;

/**
 * Recordings list fragment using list mode 3.
 */
public final class ImportantListFragment extends Fragment implements Refreshable, Clearable
{

	private static int defaultMode = 0;

	/**ADS*/
	private InterstitialAd interstitialAd;
	/**Main activity*/
	MainActivity mainActivity;
	/**Menu*/
	Menu optionsMenu;
	/**Adapter*/
	RecordingAdapter adapter;
	/**Refresh receiver*/
	private BroadcastReceiver refreshReceiver = new ImportantRefreshReceiver(this);
	/**List mode*/
	private int listMode;
	/** The fragment's list view. */
	private AmazingListView listView;
	/**Last applied search text*/
	String searchText = "";
	/**Selection mode change listener*/
	OnResultListener modeListener = new ImportantSelectionListener(this);

	/**
	 * Refreshable hook that rebuilds the adapter's sections. The adapter only exists after
	 * onCreateView.
	 */
	@Override
	public void refresh()
	{
		this.adapter.reloadSections();
	}

	/**
	 * The Clearable hook does the same reload as refresh.
	 */
	@Override
	public void clear()
	{
		this.adapter.reloadSections();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// List mode 3 is handed to the RecordingAdapter in onCreateView, so it must be set before
		// the view is created.
		this.listMode = 3;
		// The host must be a MainActivity or this cast fails. Registering as listener lets the
		// activity call refresh and clear.
		this.mainActivity = (MainActivity) getActivity();
		this.mainActivity.setResumeListener(this);
		this.mainActivity.setDataListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first keeps items from an earlier inflation or another fragment from piling up
		// in the menu.
		menu.clear();
		// Every item id looked up below must exist in R.menu.holder; otherwise findItem returns
		// null and setVisible throws.
		inflater.inflate(R.menu.holder, menu);
		//Remember
		this.optionsMenu = menu;
		//Show
		if (this.adapter.isSelectionMode())
		{
			// In selection mode only share and delete are shown, and the icon switches to the quit
			// drawable.
			menu.findItem(R.id.action_settings).setVisible(false);
			// In this branch action_check_all is left as the inflated menu declares it.
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_select).setVisible(false);
			menu.findItem(R.id.action_share).setVisible(true);
			menu.findItem(R.id.action_delete).setVisible(true);
			this.mainActivity.getActionBar().setIcon(getResources().getDrawable(R.drawable.qwart_quit));
		}
		else
		{
			// In normal mode the title and icon are reset and the selection actions are hidden.
			this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
			// The action bar belongs to the activity and keeps the quit icon until it is set back
			// here.
			this.mainActivity.getActionBar().setIcon(getResources().getDrawable(R.drawable.icon));
			menu.findItem(R.id.action_settings).setVisible(true);
			menu.findItem(R.id.action_search).setVisible(true);
			menu.findItem(R.id.action_select).setVisible(false);
			menu.findItem(R.id.action_share).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(false);
			menu.findItem(R.id.action_check_all).setVisible(false);
		}
		//Search
		final MenuItem searchItem = menu.findItem(R.id.action_search);
		// A new SearchView is built on every menu creation, using the action bar's themed context.
		// Its query listener is attached again each time.
		final SearchView searchView = new SearchView(((MainActivity) getActivity()).getActionBar().getThemedContext());
		// Keeps search as an action bar button instead of an overflow entry.
		MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Collapsing and iconifying the view makes search start closed even when the menu is
		// rebuilt.
		searchItem.collapseActionView();
		// The new view starts with an empty query; the fragment's searchText field is separate
		// from it.
		MenuItemCompat.setActionView(searchItem, searchView);
		if (!searchView.isIconified())
		{
			searchView.setIconified(true);
		}
		// Each rebuild attaches a new ImportantQueryListener to the new view, so only the current
		// view reports queries to the fragment.
		searchView.setOnQueryTextListener(new ImportantQueryListener(this));
	}

	/**
	 * Creates everything the other callbacks dereference: the list, the adapter and the ad.
	 * onCreateOptionsMenu, refresh, clear and onResume all assume this method has run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try
		{
			// Makes the host call onCreateOptionsMenu, which reads the adapter created further
			// down in this method.
			setHasOptionsMenu(true);
		}
		catch (Exception ex)
		{
			// A failure here is only printed, and the list is still built.
			ex.printStackTrace();
		}
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		final View view = inflater.inflate(R.layout.fragment_records, container, false);
		// The layout must hold an AmazingListView with the id list.
		this.listView = (AmazingListView) view.findViewById(R.id.list);
		// The header is inflated against the list for its layout params but not attached. The list
		// pins it itself.
		final View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.list_header, this.listView, false);
		this.listView.setPinnedHeaderView(view2);
		// The adapter is created here, not in onCreate. refresh, clear, onResume and the refresh
		// receiver all dereference it.
		this.adapter = new RecordingAdapter(this.mainActivity, this.listMode);
		this.listView.setAdapter(this.adapter);
		// The adapter reports selection mode changes to modeListener, which keeps the menu and
		// action bar in step.
		this.adapter.setSelectionListener(this.modeListener);
		try
		{
			// Ad setup failures are only logged. interstitialAd may then stay null, which the
			// settings item checks for.
			final FragmentActivity activity = getActivity();
			// The ad and its request are built afresh with each new view, so a recreated view
			// loads a fresh interstitial.
			this.interstitialAd = new InterstitialAd(activity);
			interstitialAd.setAdUnitId(getString(R.string.last_ad_id));
			final AdRequest adRequest = new AdRequest.Builder().build();
			// Loading starts as soon as the view is created, so the ad can be ready by the time
			// settings is chosen.
			this.interstitialAd.loadAd(adRequest);
			// ImportantAdCloseListener completes the settings path after the ad has been shown and
			// closed.
			this.interstitialAd.setAdListener(new ImportantAdCloseListener(this));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// mainActivity comes from getActivity() in onCreate, so this check matters only if that
		// call returned null.
		if (this.mainActivity != null)
		{
			// Listens for ACTION_UPDATE_VIEW broadcasts. It is unregistered in onDestroy.
			LocalBroadcastManager.getInstance(this.mainActivity).registerReceiver(this.refreshReceiver, new IntentFilter(MainActivity.ACTION_UPDATE_VIEW));
		}
		return view;
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// Uses the same null guard as the registration.
			if (this.mainActivity != null)
			{
				// Removes the receiver that onCreateView registered, using the same
				// LocalBroadcastManager instance.
				LocalBroadcastManager.getInstance(this.mainActivity).unregisterReceiver(this.refreshReceiver);
			}
		}
		catch (Exception ex)
		{
			// Failures are only printed, so super.onDestroy is still reached.
			ex.printStackTrace();
		}
		//Call parent
		super.onDestroy();
	}

	/**
	 * Each branch that changes selection sets the menu items to match the mode the adapter is left
	 * in.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// Every case breaks to the superclass call, whose result is returned even for the items
		// handled here.
		switch (id)
		{
			// In selection mode the home icon is the quit drawable set in onCreateOptionsMenu, so
			// tapping it clears the selection.
			case android.R.id.home:
				// The mode is read again after clearing. If the adapter is still in selection
				// mode, share and delete stay visible.
				this.adapter.clearSelection();
				if (this.adapter.isSelectionMode())
				{
					this.optionsMenu.findItem(R.id.action_settings).setVisible(false);
					this.optionsMenu.findItem(R.id.action_search).setVisible(false);
					this.optionsMenu.findItem(R.id.action_select).setVisible(false);
					this.optionsMenu.findItem(R.id.action_share).setVisible(true);
					this.optionsMenu.findItem(R.id.action_delete).setVisible(true);
				}
				else
				{
					try
					{
						this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
						this.optionsMenu.findItem(R.id.action_settings).setVisible(true);
						this.optionsMenu.findItem(R.id.action_search).setVisible(true);
						this.optionsMenu.findItem(R.id.action_select).setVisible(false);
						this.optionsMenu.findItem(R.id.action_share).setVisible(false);
						this.optionsMenu.findItem(R.id.action_delete).setVisible(false);
						this.optionsMenu.findItem(R.id.action_check_all).setVisible(false);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			break;
			case R.id.action_share:
				// Selection and menu stay as they are after sharing.
				this.adapter.shareSelected();
			break;
			case R.id.action_delete:
				this.adapter.confirmDelete();
				// The menu returns to normal mode as soon as confirmDelete has been called.
				this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
				this.optionsMenu.findItem(R.id.action_settings).setVisible(true);
				this.optionsMenu.findItem(R.id.action_search).setVisible(true);
				this.optionsMenu.findItem(R.id.action_select).setVisible(false);
				this.optionsMenu.findItem(R.id.action_share).setVisible(false);
				this.optionsMenu.findItem(R.id.action_delete).setVisible(false);
				this.optionsMenu.findItem(R.id.action_check_all).setVisible(false);
			break;
			// If the ad is shown, SettingActivity opens later from
			// ImportantAdCloseListener.onAdClosed. If the ad failed to set up or has not loaded
			// yet, the user goes straight to settings.
			case R.id.action_settings:
				//Ad
				if (this.interstitialAd != null && interstitialAd.isLoaded())
				{
					this.interstitialAd.show();
				}
				else
				{
					//Intent
					final Intent intent = new Intent(getActivity(), SettingActivity.class);
					this.startActivity(intent);
				}
			break;
			case R.id.action_select:
				// Same handling as the home item: clear, then show the menu for whatever mode
				// remains.
				this.adapter.clearSelection();
				if (this.adapter.isSelectionMode())
				{
					this.optionsMenu.findItem(R.id.action_settings).setVisible(false);
					this.optionsMenu.findItem(R.id.action_search).setVisible(false);
					this.optionsMenu.findItem(R.id.action_select).setVisible(false);
					this.optionsMenu.findItem(R.id.action_share).setVisible(true);
					this.optionsMenu.findItem(R.id.action_delete).setVisible(true);
				}
				else
				{
					this.mainActivity.getActionBar().setTitle(getString(R.string.app_name));
					this.optionsMenu.findItem(R.id.action_settings).setVisible(true);
					this.optionsMenu.findItem(R.id.action_search).setVisible(true);
					this.optionsMenu.findItem(R.id.action_select).setVisible(false);
					this.optionsMenu.findItem(R.id.action_share).setVisible(false);
					this.optionsMenu.findItem(R.id.action_delete).setVisible(false);
					this.optionsMenu.findItem(R.id.action_check_all).setVisible(false);
				}
			break;
		}
		//Call parent
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		// Reloads on every resume so that changes made while away are shown.
		this.adapter.reloadSections();
		// Each resume installs a new ImportantBackKeyListener on the root view, replacing the
		// previous one.
		if (getView() != null)
		{
			// The root view must be focusable in touch mode and hold focus for its OnKeyListener
			// to get the back key.
			getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			//Back key listener
			getView().setOnKeyListener(new ImportantBackKeyListener(this));
			//call parent
			super.onResume();
		}
	}


}
