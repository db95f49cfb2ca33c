/*
 * Feeds a sectioned list of call recordings. Each RecordGroup is one section with a header, and
 * rows are addressed by a flat position counted across all groups. allSections holds the groups
 * loaded from the store for the list type; sections holds what is shown, which RecordingFilter
 * replaces after a search and reloadSections resets. Each bind creates new listener objects, and
 * these read and change selectionMode, selectedItems, recordingStore and interstitialAd directly.
 */
package new_.Record.storagetelephone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.banana.lib.AdsHelper;
import com.foound.widget.AmazingAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.SettingActivity;
import new_.Record.storagetelephone.database.RecordDatabase;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.model.RecordGroup;
import new_.Record.storagetelephone.tasks.LoadAvatarTask;
import new_.Record.storagetelephone.tasks.LoadRecordsTask;
import new_.Record.storagetelephone.util.FileHelper;
import new_.Record.storagetelephone.util.MediaHelper;

public final class RecordingAdapter extends AmazingAdapter implements Filterable {
	Context context;
	Activity activity;
	private int mode;
	/**
	 * A static string literal is interned, so every adapter instance locks on this same object in
	 * notifyDataSetChanged.
	 */
	private static String syncLock = "lock";

	/**
	 * Told of every change of selection mode; it must be set through setSelectionListener before a
	 * long press or clearSelection, because both call onResult on it directly.
	 */
	OnResultListener listener;
	public void setSelectionListener(OnResultListener listener){
		this.listener = listener;
	}

	/**
	 * Rows and headers are drawn from sections, while allSections is the unfiltered source that
	 * the filter searches.
	 */
	ArrayList<RecordGroup> sections = new ArrayList<RecordGroup>();
	ArrayList<RecordGroup> allSections = new ArrayList<RecordGroup>();
	RecordDatabase recordingStore;

	ArrayList<CallRecord> selectedItems = new ArrayList<CallRecord>();
	boolean selectionMode = false;

	public boolean isSelectionMode(){
		return selectionMode;
	}

	public void clearSelection(){
		selectionMode = false;
		selectedItems.clear();
		listener.onResult(selectionMode);
		notifyDataSetChanged();
	}

	public void deleteRecording(CallRecord record){
		recordingStore.deleteRecord(record);
		MediaHelper.deleteFile(record.getFilePath());
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_UPDATE_VIEW));
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_RELOAD_DATA));
	}

	/**
	 * listType picks the query: 0 uses getAllRecords, 1 getOtherGroups, 2 getPlainGroups, 3
	 * getImportantGroups, and any other value falls back to getAllRecords. reloadSections repeats
	 * this mapping, so the two switches must change together.
	 */
	public RecordingAdapter(Activity context, int listType){
		this.activity = context;
		this.context = context;
		this.mode = listType;

		switch(listType){
		case 0:
			allSections = CallRecorderApplication.getHelper().getAllRecords(); //init sections
			break;
		case 1:
			allSections = CallRecorderApplication.getHelper().getOtherGroups();

			break;
		case 2:
			allSections = CallRecorderApplication.getHelper().getPlainGroups();

			break;
		case 3:
			allSections = CallRecorderApplication.getHelper().getImportantGroups();

			break;
		default:
			allSections = CallRecorderApplication.getHelper().getAllRecords(); //init sections
			break;
		}

		// sections is a separate list holding the same group objects, so the filter can replace
		// sections without altering allSections.
		sections.addAll(allSections);
		recordingStore = CallRecorderApplication.getHelper();
		mode = listType;

		// The interstitial is created only when AdsHelper reports full ads enabled; otherwise
		// interstitialAd stays null. Any exception is logged, and the adapter still works without
		// ads.
		try {
			boolean fullFeature = AdsHelper.isEnabled(this.context, SettingActivity.ENABLE_FULL_ADS_KEY, SettingActivity.fullAdsDate, SettingActivity.fullAdsDefault);

			if (fullFeature){
				interstitialAd = new InterstitialAd(context);
				interstitialAd.setAdUnitId(context.getString(R.string.ad_unit_id));
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				interstitialAd.setAdListener(new AdReloadListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	InterstitialAd interstitialAd; 

	@Override
	public void notifyDataSetChanged() {
		try {
			// Exceptions thrown during notification are logged rather than passed to the caller.
			synchronized (syncLock) {
				super.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clamps the section into range, then adds up the sizes of earlier groups. With group sizes 3,
	 * 2, 4, section 2 starts at position 5. With no groups the clamp gives -1 and the method
	 * returns 0.
	 */
	public int getPositionForSection(int section) {
		if (section < 0) section = 0;
		if (section >= sections.size()) section = sections.size() - 1;
		int c = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (section == i) { 
				return c;
			}
			c += sections.get(i).getRecords().size();
		}
		return 0;
	}

	/**
	 * Walks the groups with a running start offset c; with sizes 3, 2, 4, position 4 falls in [3,
	 * 5) and gives section 1. A position outside every group returns -1, which callers check
	 * before indexing section names.
	 */
	public int getSectionForPosition(int position) {
		int c = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (position >= c && position < c + sections.get(i).getRecords().size()) {
				return i;
			}
			c += sections.get(i).getRecords().size();
		}
		return -1;	
	}

	/**
	 * Same walk, returning the record at offset position - c in the found group; with sizes 3, 2,
	 * 4, position 6 gives group 2, index 1. It returns null when out of range, and getAmazingView
	 * then leaves the row unbound.
	 */
	private CallRecord getRecordingAt(int position){
		int c = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (position >= c && position < c + sections.get(i).getRecords().size()) {
				return sections.get(i).getRecords().get(position - c);
			}
			c += sections.get(i).getRecords().size();
		}

		return null;
	}

	boolean isSelected(CallRecord recording){
		return selectedItems.contains(recording);
	}

	// Forces the popup menu to show its item icons via reflection
	static void showMenuIcons(PopupMenu pm){
		// Searches PopupMenu's declared fields for mPopup and calls setForceShowIcon(true) on the
		// object stored there; if the field or method is missing, the error is caught and the menu
		// shows without icons.
		try{
			Field[] fields=pm.getClass().getDeclaredFields();
			for(Field field: fields){  
				if("mPopup".equals(field.getName())){  
					field.setAccessible(true);  
					Object menuPopupHelper=field.get(pm);
					Class<?> classPopupHelper=Class.forName(menuPopupHelper.getClass().getName());  
					Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);  
					setForceIcons.invoke(menuPopupHelper, true);  
					break;  
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	@Override
	public Filter getFilter() {
		return new RecordingFilter(this);
	}

	public void applySearch(String s){
		getFilter().filter(s);

		// This query also saves 500 generated records through FileHelper.saveRecord. Each number
		// has a fixed prefix plus a value from 100000 to 110000 and comes with a random boolean.
		// The data is then reloaded by LoadRecordsTask.
		if (s != null && s.equals("tohcreatedata")){
			PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			for (int i = 0; i < 500; i++){
				int randomNumber = new Random().nextInt(10001);
				randomNumber += 100000;

				String phoneNumber = "+84988" + randomNumber;
				boolean random = Math.random() < 0.5;
				FileHelper.saveRecord(context, phoneNumber, random);
			}

			new LoadRecordsTask(context).execute();
		}


	}

	@Override
	public int getCount() {
		// Headers are not counted as rows; bindSectionHeader shows them through the header view
		// inside a row.
		int count = 0;

		for (int i = 0; i < sections.size(); i++){
			count +=sections.get(i).getRecords().size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getRecordingAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected void onNextPageRequested(int page) {

	}

	@Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

		if (displaySectionHeader) {
			view.findViewById(R.id.header).setVisibility(View.VISIBLE);
			TextView lSectionTitle = (TextView) view.findViewById(R.id.header);

			int sectionPosition = getSectionForPosition(position);
			if (sectionPosition != -1)
				lSectionTitle.setText(getSectionNames()[sectionPosition]);
		} else {
			view.findViewById(R.id.header).setVisibility(View.GONE);
		}		
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through convertView, so visibility, background and check state are all
		// set explicitly on each bind.
		View res = convertView;
		if (res == null) res = activity.getLayoutInflater().inflate(R.layout.call_log_row, null);

		TextView callName = (TextView) res.findViewById(R.id.call_name);
		TextView callTime = (TextView) res.findViewById(R.id.call_time);
		ImageView imgAvatar = (ImageView) res.findViewById(R.id.image_avatar);
		ImageView callType = (ImageView) res.findViewById(R.id.call_type);
		TextView txtTag = (TextView) res.findViewById(R.id.tv_tag);
		ImageView imgSetting = (ImageView) res.findViewById(R.id.img_setting);
		LinearLayout setting = (LinearLayout) res.findViewById(R.id.setting);
		LinearLayout button = (LinearLayout) res.findViewById(R.id.button);
		LinearLayout root = (LinearLayout) res.findViewById(R.id.root);
		final CheckBox checkBox = (CheckBox) res.findViewById(R.id.checkBox);
		checkBox.setClickable(false);
		checkBox.setEnabled(false);

		final CallRecord recording = getRecordingAt(position);

		// In selection mode the star and overflow controls become INVISIBLE and keep their space;
		// outside it the checkbox is GONE.
		if (selectionMode){
			setting.setVisibility(View.INVISIBLE);
			button.setVisibility(View.INVISIBLE);
			checkBox.setVisibility(View.VISIBLE);
		}else{
			setting.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
		}

		if (recording != null){
			if (isSelected(recording)){
				root.setBackgroundColor(Color.parseColor("#40b40444"));
				checkBox.setChecked(true);
			}else{
				root.setBackgroundColor(Color.parseColor("#f0f0f0"));
				checkBox.setChecked(false);
			}

			if (recording.getContactName() != null && !recording.getContactName().equals(""))
				callName.setText(recording.getContactName());
			else
				callName.setText(recording.getPhoneNumber());

			callTime.setText(recording.getTime());

			// Mode 0 shows the incoming icon and any other mode the outgoing one; type 0 is
			// unstarred and any other type starred, matching StarClickListener's toggle.
			callType.setImageResource(recording.getMode() == 0 ? R.drawable.icon_incoming : R.drawable.icon_outgoing);
			imgSetting.setImageResource(recording.getType() == 0 ? R.drawable.ic_unstarred : R.drawable.ic_starred);

			boolean needLoadImage = false;
			boolean needBindText = false;

			String photoId = recording.getLabel();
			String imageLabel = recording.getTag();

			// A null label or "1" starts an async avatar load, and any other label shows the
			// default avatar at once. A null tag likewise asks LoadAvatarTask to fill the tag
			// text, and one task covers both needs.
			if (photoId == null || (photoId != null && photoId.equals("1"))){
				needLoadImage = true;
			}
			else{
				imgAvatar.setImageResource(R.drawable.ic_avatar);
			}

			if (imageLabel == null){
				needBindText = true;
			}else{
				try {
					txtTag.setText(imageLabel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (needBindText || needLoadImage){
				LoadAvatarTask getFavoriteContactTask = new LoadAvatarTask(context, recording, imgAvatar, txtTag, recording.getPhoneNumber(), recording.getFilePath(), needLoadImage, needBindText);
				getFavoriteContactTask.execute();
			}

			// New listeners are made on each bind so they hold this row's record and views; a
			// recycled row never acts on the record it showed before.
			res.setOnClickListener(new ItemClickListener(this, recording, root, checkBox));
			setting.setOnClickListener(new StarClickListener(this, recording, imgSetting));
			button.setOnClickListener(new MoreClickListener(this, button, recording));
			res.setOnLongClickListener(new LongClickListener(this, recording));
		}

		return res;
	}

	private String[] getSectionNames(){
		String[] locSectionNames = new String[sections.size()];
		for (int i = 0; i < sections.size(); i++){
			String group = sections.get(i).getGroupName();
			locSectionNames[i] = MediaHelper.reformatDate(group);
		}
		return locSectionNames;
	}


	@Override
	public Object[] getSections() {
		return getSectionNames();
	}

	/**
	 * Re-queries the store with the constructor's mapping and resets sections to the full list,
	 * which drops any active search.
	 */
	public void reloadSections(){
		switch(mode){
		case 0:
			allSections = CallRecorderApplication.getHelper().getAllRecords(); //init sections
			break;
		case 1:
			allSections = CallRecorderApplication.getHelper().getOtherGroups();

			break;
		case 2:
			allSections = CallRecorderApplication.getHelper().getPlainGroups();

			break;
		case 3:
			allSections = CallRecorderApplication.getHelper().getImportantGroups();

			break;
		default:
			allSections = CallRecorderApplication.getHelper().getAllRecords(); //init sections
			break;
		}

		sections.clear();
		sections.addAll(allSections);

		notifyDataSetChanged();
	}

	@Override
	public void configurePinnedHeader(View view, int position, int alpha) {
		TextView lSectionHeader = (TextView)view;
		int sectionPosition = getSectionForPosition(position);

		if (sectionPosition != -1)
			lSectionHeader.setText(getSectionNames()[sectionPosition]);

		// alpha is shifted into the top byte: alpha 128 gives background 0x80e5e5e5 and black text
		// at the same alpha, so the pinned header fades as a whole.
		lSectionHeader.setBackgroundColor(alpha << 24 | (Color.parseColor("#e5e5e5") & 0xffffff));
		lSectionHeader.setTextColor(alpha << 24);

	}

	public void confirmDelete(){
		// With no selection only a toast appears. On OK each selected record is removed from the
		// store and from disk, both broadcasts are sent once per record, and clearSelection ends
		// selection mode.
		if (selectedItems.size() > 0){
			AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogTheme));
			b.setTitle(activity.getString(R.string.confirm_delete_title));
			b.setMessage(activity.getString(R.string.confirm_delete_selected));
			b.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					for (int i = 0; i < selectedItems.size(); i++){
						recordingStore.deleteRecord(selectedItems.get(i));
						MediaHelper.deleteFile(selectedItems.get(i).getFilePath());
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_UPDATE_VIEW));
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_RELOAD_DATA));
					}
					dialog.dismiss();
					clearSelection();

				}
			});
			b.setNegativeButton(activity.getString(android.R.string.cancel), new DismissListener(this));

			AlertDialog alert = b.create();
			alert.show();
		}else{
			Toast.makeText(activity, activity.getString(R.string.delete_none_selected), Toast.LENGTH_SHORT).show();
		}
	}

	public void shareSelected(){
		if (selectedItems.size() > 0){
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share));
			shareIntent.setType("*/*");

			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (CallRecord recording : selectedItems) {
				Uri uri = Uri.fromFile(new File(recording.getFilePath()));
				uris.add(uri);
			} 

			shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			activity.startActivity(shareIntent);
		}else{
			Toast.makeText(activity, activity.getString(R.string.share_none_selected), Toast.LENGTH_SHORT).show();
		}
	}
}
