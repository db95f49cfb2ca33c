/*
 * Shows recordings in a pinned-header AmazingListView backed by a RecordingAdapter, and links that
 * adapter to MainActivity callbacks, a local refresh broadcast, the action bar menu and an
 * interstitial ad. onCreate must run first: it fixes the adapter mode and captures MainActivity,
 * which onCreateView needs to build the adapter that later callbacks read. The helper listeners
 * reach back into the package-private fields (menu, adapter, activity, query) to toggle the menu
 * between its normal and selection item sets. Typed search text goes to IncomingQueryListener, and
 * Back in selection mode is caught by IncomingBackKeyListener.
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
import new_.Record.storagetelephone.Refreshable;
import new_.Record.storagetelephone.SettingActivity;
import new_.Record.storagetelephone.adapter.OnResultListener;
import new_.Record.storagetelephone.adapter.RecordingAdapter;
import new_.Record.storagetelephone.R;

/**
 * Recording list built with adapter mode 2. It registers with MainActivity for resume and data
 * callbacks, and its options menu switches between a normal item set and a selection item set.
 */
public final class IncomingListFragment extends Fragment implements Refreshable, Clearable {

    private static int counter = 0;
    /**
     * This is the menu from the latest onCreateOptionsMenu call and is null before that; the item
     * handlers and IncomingBackKeyListener read it directly, so they assume the menu has been
     * built.
     */
    Menu menu;
    /**
     * Stays null, or unloaded, when ad setup in onCreateView throws; the settings case checks both
     * before showing.
     */
    private InterstitialAd interstitialAd;
    private AmazingListView listView;
    /**
     * Built in onCreateView; refresh, clear, onCreateOptionsMenu and onResume call it without a
     * null check, so they rely on the view having been created first.
     */
    RecordingAdapter adapter;
    /**
     * Fixed at 2 in onCreate and passed to the RecordingAdapter constructor.
     */
    private int adapterMode;
    /**
     * The hosting MainActivity, captured in onCreate; IncomingAdCloseListener and
     * IncomingBackKeyListener reach it through this field.
     */
    MainActivity activity;
    /**
     * Built once with the fragment, registered in onCreateView and unregistered in onDestroy, so
     * the same instance is used both times.
     */
    private BroadcastReceiver refreshReceiver = new IncomingRefreshReceiver(this);
    /**
     * Last applied search text. The query listener compares against it case-insensitively to skip
     * repeated queries.
     */
    String query = "";
    /**
     * Handed to the adapter through setSelectionListener in onCreateView.
     */
    OnResultListener selectionListener = new IncomingSelectionListener(this);

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public IncomingListFragment() {
    }

    @Override
    public final void refresh() {
        // Like clear, this only reloads the adapter's sections and changes no menu or search
        // state.
        adapter.reloadSections();
    }

    /**
     * There is no separate state to clear, so this reloads sections just like refresh.
     */
    @Override
    public final void clear() {
        adapter.reloadSections();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, which builds the adapter with this mode.
        adapterMode = 2;
        // The cast means this fragment can only be hosted by MainActivity; any other host throws
        // ClassCastException here.
        activity = (MainActivity) getActivity();
        // Both registrations give MainActivity this fragment, whose Refreshable and Clearable
        // methods delegate to the adapter.
        activity.setResumeListener(this);
        activity.setDataListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items from an earlier inflation from piling up each time the menu
        // is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.holder, menu);
        // Kept so the listeners and item handlers can toggle items later.
        this.menu = menu;
        // Depends on the adapter created in onCreateView.
        if(adapter.isSelectionMode()){
            menu.findItem(R.id.action_settings).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_select).setVisible(false);
            menu.findItem(R.id.action_share).setVisible(true);
            menu.findItem(R.id.action_delete).setVisible(true);
            // The selection branch changes only the items and icon; the title and action_check_all
            // keep whatever state they had.
            activity.getActionBar().setIcon(getResources().getDrawable(R.drawable.qwart_quit));
        }else{
            activity.getActionBar().setTitle(getString(R.string.app_name));
            activity.getActionBar().setIcon(getResources().getDrawable(R.drawable.icon));
            menu.findItem(R.id.action_settings).setVisible(true);
            menu.findItem(R.id.action_search).setVisible(true);
            menu.findItem(R.id.action_select).setVisible(false);
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(false);
            menu.findItem(R.id.action_check_all).setVisible(false);
        }
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // A fresh SearchView, themed from the action bar, is made on every menu rebuild.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getActionBar().getThemedContext());
        // Keeping search always shown holds it in the action bar instead of the overflow.
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The item is collapsed before its action view is replaced, so the new SearchView starts
        // from a collapsed item.
        menuItem.collapseActionView();
        MenuItemCompat.setActionView(menuItem, searchView);
        // Forces the collapsed state so a rebuilt menu never opens with the search field expanded.
        if(!searchView.isIconified()){
            searchView.setIconified(true);
        }
        // query lives on the fragment, so the new listener compares against the text applied
        // before the rebuild.
        searchView.setOnQueryTextListener(new IncomingQueryListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view;
        try {
            // Enables options menu callbacks; an exception here is only logged and the view is
            // still built.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflated without attaching to viewGroup; the fragment framework attaches the returned
        // view.
        view = layoutInflater.inflate(R.layout.fragment_records, viewGroup, false);
        listView = (AmazingListView) view.findViewById(R.id.list);
        // The header is inflated with listView as parent for layout parameters but is not attached
        // to it.
        listView.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.list_header, listView, false));
        // Uses the activity captured in onCreate and the mode set there.
        adapter = new RecordingAdapter(activity, adapterMode);
        listView.setAdapter(adapter);
        // From here the adapter can report selection-mode changes to selectionListener.
        adapter.setSelectionListener(selectionListener);
        try {
            FragmentActivity fragment = getActivity();
            // Ad setup failures are logged and ignored so the list still shows. interstitialAd may
            // then be null or unloaded, which the settings item checks.
            interstitialAd = new InterstitialAd(fragment);
            interstitialAd.setAdUnitId(getString(R.string.last_ad_id));
            AdRequest adRequest = (new com.google.android.gms.ads.AdRequest.Builder()).build();
            interstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd; IncomingAdCloseListener opens settings when
            // the interstitial closes.
            interstitialAd.setAdListener(new IncomingAdCloseListener(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A null activity only skips registration; onDestroy checks the same field before
        // unregistering.
        if (activity != null) {
            // ACTION_UPDATE_VIEW broadcasts reload the list. The receiver is unregistered in
            // onDestroy.
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, new IntentFilter(MainActivity.ACTION_UPDATE_VIEW));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        // Exceptions from unregistering are logged so super.onDestroy still runs.
        try {
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The result always comes from the superclass, so this method never reports an item as
        // consumed itself.
        switch (menuItem.getItemId()) {
            // Home, select and delete repeat the normal-set visibility also used in
            // onCreateOptionsMenu and IncomingBackKeyListener, so changing either item set means
            // updating every copy.
            case android.R.id.home:
                adapter.clearSelection();
                // Re-checked after clearing. If selection mode persists, the selection item set
                // stays.
                if(adapter.isSelectionMode()){
                    menu.findItem(R.id.action_settings).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_select).setVisible(false);
                    menu.findItem(R.id.action_share).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                }else{
                    // Failures while restoring the normal menu are logged, so the home action
                    // never crashes here.
                    try {
                        activity.getActionBar().setTitle(getString(R.string.app_name));
                        menu.findItem(R.id.action_settings).setVisible(true);
                        menu.findItem(R.id.action_search).setVisible(true);
                        menu.findItem(R.id.action_select).setVisible(false);
                        menu.findItem(R.id.action_share).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(false);
                        menu.findItem(R.id.action_check_all).setVisible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case R.id.action_settings:
                    // With a loaded interstitial, settings open from its close callback; otherwise
                    // they open directly.
                    if(interstitialAd != null && interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }else{
                        startActivity(new Intent(getActivity(), SettingActivity.class));
				}
                break;
            // Like home, select clears the selection first and then shows the item set that
            // matches the adapter's resulting mode.
            case R.id.action_select:
                adapter.clearSelection();
                if(adapter.isSelectionMode()){
                    menu.findItem(R.id.action_settings).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_select).setVisible(false);
                    menu.findItem(R.id.action_share).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                }else{
                    activity.getActionBar().setTitle(getString(R.string.app_name));
                    menu.findItem(R.id.action_settings).setVisible(true);
                    menu.findItem(R.id.action_search).setVisible(true);
                    menu.findItem(R.id.action_select).setVisible(false);
                    menu.findItem(R.id.action_share).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_check_all).setVisible(false);
                }
                break;
            case R.id.action_share:
                // Sharing leaves selection mode and the menu unchanged.
                adapter.shareSelected();
                break;
            case R.id.action_delete:
                // The menu is reset to the normal set as soon as confirmDelete returns, whatever
                // the delete outcome.
                adapter.confirmDelete();
                // Unlike onCreateOptionsMenu, this reset leaves the action bar icon unchanged.
                activity.getActionBar().setTitle(getString(R.string.app_name));
                menu.findItem(R.id.action_settings).setVisible(true);
                menu.findItem(R.id.action_search).setVisible(true);
                menu.findItem(R.id.action_select).setVisible(false);
                menu.findItem(R.id.action_share).setVisible(false);
                menu.findItem(R.id.action_delete).setVisible(false);
                menu.findItem(R.id.action_check_all).setVisible(false);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        // Runs before the view check, so the adapter must already exist.
        adapter.reloadSections();
        // With no view the key listener is not installed, though sections were already reloaded
        // above.
        if (getView() != null) {
            // Focus on the root view lets its key listener receive Back.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // Each resume installs a new listener in place of the previous one.
            getView().setOnKeyListener(new IncomingBackKeyListener(this));
            // The superclass is called only when a view exists.
            super.onResume();
        }
    }



}
