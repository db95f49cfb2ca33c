/*
 * Supplies four tab pages to a fragment pager. The constructor resolves the four tab titles from
 * string resources; getCount reports how many there are, getItem builds a fresh list fragment for
 * a position and getPageTitle returns that position's title.
 */
package new_.Record.storagetelephone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.fragment.ImportantListFragment;
import new_.Record.storagetelephone.fragment.IncomingListFragment;
import new_.Record.storagetelephone.fragment.RecordListFragment;
import new_.Record.storagetelephone.fragment.OutgoingListFragment;

public final class RecordPagerAdapter extends FragmentPagerAdapter {

    Context context;

    private String[] titles;

    public RecordPagerAdapter ( Context context, FragmentManager fm ) {
        super( fm );

        this.context = context;

        // Get the titles from resources
        titles = new String[4];
        // Title order must match the position order in getItem's switch, since both are looked up
        // by the same index.
        titles[0] = this.context.getString( R.string.tab_all_recordings );
        titles[1] = this.context.getString( R.string.tab_incoming_recordings );
        titles[2] = this.context.getString( R.string.tab_outgoing_recordings );
        titles[3] = this.context.getString( R.string.tab_excluded_calls );
    }

    // Returns total number of pages
    @Override
    public final int getCount () {
        // The page count comes from the titles array, so a new page needs both a title here and a
        // case in getItem.
        return titles.length;
    }

    // Returns the fragment to display for that page
    @Override
    public final Fragment getItem ( int position ) {
        Fragment fragment;
        switch ( position ) {
            case 0:
                fragment = new RecordListFragment();
                break;

            case 1:
                fragment = new IncomingListFragment();
                break;

            case 2:
                fragment = new OutgoingListFragment();
                break;

            case 3:
                fragment = new ImportantListFragment();
                break;

            // Any position outside 0..3 falls back to the all-recordings fragment instead of
            // returning null.
            default:
                fragment = new RecordListFragment();
                break;
        }

        return fragment;
    }

    @Override
    public final CharSequence getPageTitle ( int position ) {
        // There is no range check here: a position outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
