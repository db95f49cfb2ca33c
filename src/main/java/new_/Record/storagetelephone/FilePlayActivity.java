/*
 * Plays one saved call recording passed in the intent as a serialized CallRecord. onCreate fills
 * in caller details, file name, size and path, starts a MediaPlayer on the file and shows its
 * total length. A self-reposting Runnable then keeps the seek bar and position text current.
 * Play/pause, seeking, importance, delete and share controls are listener objects given this
 * activity, reaching its state through package-private fields and static helpers. onDestroy
 * releases the player, stops updates and unregisters the incoming-call receiver.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Locale;

import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.util.MediaHelper;

public class FilePlayActivity extends Activity {
    
	

	MediaPlayer mediaPlayer;
	ImageView playButton;
	SeekBar seekBar;
	CallRecord callRecord;
	
	NativeExpressAdView adView;
	
	private TextView positionText;
	private TextView durationText;
	private TextView contactName;
	private TextView numberText;
	private LinearLayout rewindLayout;
	private LinearLayout forwardLayout;
	private TextView dateText;
	private TextView sizeText;
	private TextView durationLabel;
	private ImageView contactImage;
	private LinearLayout callerLayout;
	ImageView typeIcon;
	private LinearLayout deleteLayout;
	
	private ImageView rewindButton;
	private ImageView hideIcon1;
	private ImageView forwardButton;
	private ImageView shareButton;
	
	private String timeFormat = "";
	/**
	 * Registered in onCreate for incomingCallAction and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new PlaybackPauseReceiver(this);
	/**
	 * Built on the thread that creates the activity, so posted updates run on the main thread
	 * alongside the views.
	 */
	private Handler handler = new Handler();
	
	
	/**
	 * Set only once a record is loaded, and cleared in onDestroy only while it still points here.
	 */
	public static FilePlayActivity instance;
	/**
	 * Intent extra key under which the CallRecord must arrive.
	 */
	public static String contactInfoKey = "contact_info_data";
	public static String incomingCallAction = "INCOMING_CALL_EVENT";
	Context context;
	
	/**
	 * Builds, shows and returns an alert whose OK button uses a DismissDialogListener.
	 */
	final AlertDialog showDialog(String title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(message)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(getString(android.R.string.ok), new DismissDialogListener(this))
			.create();
		
		alertDialog.show();
		
		return alertDialog;
	}
	
	private final int updateDelay = 3000;
	
	public static FilePlayActivity getInstance() {
		return instance;
	}
	
	/**
	 * Seeks only while playing, so a paused or missing player ignores the request. An
	 * IllegalStateException from a released player is only logged.
	 */
	static void seekToProgress(FilePlayActivity activity, int position) {
		try {
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.seekTo(position);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	static void shareFile(FilePlayActivity activity, String filePath) {
		try {
			if (filePath != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
					intent.setType("audio/mpeg");
					activity.startActivity(Intent.createChooser(intent, "Share file "));
				} catch (Exception e) {
					activity.showDialog(activity.getResources().getString(R.string.error), activity.getResources().getString(R.string.share_error));
					e.printStackTrace();
				}
			} else {
				activity.showDialog(activity.getResources().getString(R.string.error), "No file was selected!");
			}
		} catch (Exception e) {
			activity.showDialog(activity.getResources().getString(R.string.error), activity.getResources().getString(R.string.share_error));
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run at construction, before onCreate first calls updateProgress.
	 */
	Runnable progressRunnable = new ProgressUpdateRunnable(this);
	
	/**
	 * Moves the seek bar and position text to the player's position only while it plays. It then
	 * reposts itself after 100 ms, so the loop runs until the callback is removed.
	 */
	final void updateProgress() {
		try {
			if(mediaPlayer != null) {
				if(mediaPlayer.isPlaying()) {
					seekBar.setProgress(mediaPlayer.getCurrentPosition());
					
					// Integer division drops the milliseconds, so 125400 ms gives 125 s.
					long seconds = mediaPlayer.getCurrentPosition() / 1000;
					
					String touchDuration;
					// From one hour on the R.string.touch_duration format gets hours, minutes and
					// seconds, e.g. 3725 s gives 1, 2, 5; otherwise mm:ss, e.g. 125 s gives
					// "02:05".
					if (seconds >= 3600) {
						touchDuration = String.format(Locale.US, timeFormat, seconds / 3600, (seconds / 60) % 60, seconds % 60);
					} else {
						touchDuration = String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
					}
					
					positionText.setText(touchDuration);
				}
			}
			
			// Reposting sits outside the isPlaying check, so the loop keeps running while playback
			// is paused.
			handler.postDelayed(progressRunnable, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play);
		context = this;
		callRecord = (CallRecord) getIntent().getExtras().getSerializable(contactInfoKey);
		
		// Without a record nothing is looked up or wired, and instance, the player and the
		// receiver stay unset.
		if(callRecord != null) {
			playButton = (ImageView)findViewById(R.id.playButton);
			seekBar = (SeekBar)findViewById(R.id.seekBar);
			positionText = (TextView)findViewById(R.id.positionText);
			durationText = (TextView)findViewById(R.id.durationText);
			contactName = (TextView)findViewById(R.id.contactName);
			numberText = (TextView)findViewById(R.id.numberText);
			rewindLayout = (LinearLayout)findViewById(R.id.rewindLayout);
			forwardLayout = (LinearLayout)findViewById(R.id.forwardLayout);
			dateText = (TextView)findViewById(R.id.dateText);
			sizeText = (TextView)findViewById(R.id.sizeText);
			durationLabel = (TextView)findViewById(R.id.durationLabel);
			contactImage = (ImageView)findViewById(R.id.contactImage);
			callerLayout = (LinearLayout)findViewById(R.id.callerLayout);
			typeIcon = (ImageView)findViewById(R.id.typeIcon);
			deleteLayout = (LinearLayout)findViewById(R.id.deleteLayout);
			
			rewindButton = (ImageView)findViewById(R.id.rewindButton);
			hideIcon1 = (ImageView)findViewById(R.id.hideIcon1);
			forwardButton = (ImageView)findViewById(R.id.forwardButton);
			shareButton = (ImageView)findViewById(R.id.shareButton);
			
			hideIcon1.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
			// Must be read before the total duration below is formatted.
			timeFormat = getString(R.string.touch_duration);
			
			playButton.setOnClickListener(new PlayPauseClickListener(this));
			seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
			rewindLayout.setOnClickListener(new SeekBackwardClickListener(this));
			forwardLayout.setOnClickListener(new SeekForwardClickListener(this));
			callerLayout.setOnClickListener(new ImportanceToggleListener(this));
			deleteLayout.setOnClickListener(new DeleteRecordingClickListener(this));
			
			// Both listeners are fields declared at the end of the class, and their initializers
			// have already run, so they are not null here.
			rewindButton.setOnClickListener(shareClickListener);
			forwardButton.setOnClickListener(backClickListener);
			
			numberText.setText(callRecord.getPhoneNumber());
			if(callRecord.getContactName() != null && !callRecord.getContactName().equals("")) {
				contactName.setText(callRecord.getContactName());
			} else {
				// getContactName gives back the number itself when no contact matches.
				String name = MediaHelper.getContactName(this, callRecord.getPhoneNumber());
				contactName.setText(name.equals(callRecord.getPhoneNumber()) ? "" : name);
			}
			
			dateText.setText(callRecord.getFileName());
			
			String fileSize = MediaHelper.formatFileSize(callRecord.getFilePath());
			sizeText.setText(fileSize);
			
			durationLabel.setSelected(true);
			dateText.setSelected(true);
			durationLabel.setText(" " + callRecord.getFilePath());
			try {
				Bitmap callerImage = MediaHelper.getContactDisplayPhoto(this, callRecord.getPhoneNumber());
				if (callerImage != null) {
					contactImage.setImageBitmap(callerImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Type 0 shows the incoming icon, and any other value shows the outgoing one.
			typeIcon.setImageResource(callRecord.getType() == 0 ? R.drawable.ic_call_in : R.drawable.ic_call_out);
			String filePath = callRecord.getFilePath();
			try {
				// MediaPlayer.create returns null when the file can't be prepared. The following
				// calls then throw into the catch, which shows the unsupported-type toast.
				mediaPlayer = MediaPlayer.create(this, Uri.parse(filePath));
				mediaPlayer.setLooping(false);
				mediaPlayer.start();
				playButton.setImageResource(R.drawable.ic_av_pause);
				
				// The seek bar works in milliseconds, matching getCurrentPosition in
				// updateProgress.
				seekBar.setMax(mediaPlayer.getDuration());
				// Whole seconds, raised to 1 when under a second, so 400 ms shows "00:01". At 4000
				// s, timeFormat gets 1, 6 and 40.
				long duration = mediaPlayer.getDuration() / 1000 == 0 ? 1 : mediaPlayer.getDuration() / 1000;
				
				String totalDuration;
				if (duration >= 3600) {
					totalDuration = String.format(Locale.US, timeFormat, duration / 3600, (duration / 60) % 60, duration % 60);
				} else {
					totalDuration = String.format(Locale.US, "%02d:%02d", (duration / 60) % 60, duration % 60);
				}
				
				durationText.setText(totalDuration);
				
				updateProgress();
				
				mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.file_type_not_supported), Toast.LENGTH_SHORT).show();
			}
			
			instance = this;
			try {
				adView = (NativeExpressAdView)findViewById(R.id.adView);
				adView.setVisibility(View.GONE);
				adView.setAdListener(new PlayAdListener(this));
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(incomingCallAction));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onDestroy() {
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(mediaPlayer != null) {
				// Player and update loop stop before reset and release, and the null field tells
				// later code there is no player.
				mediaPlayer.stop();
				handler.removeCallbacks(progressRunnable);
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		if(adView != null) {
			adView.destroy();
		}
		// Prevents clearing the static when a newer activity has already replaced it.
		if (instance == this) instance = null;
		
		super.onDestroy();
	}
	@Override
	public void onPause() {
	    // adView stays null unless a record was loaded, hence the check here and in onResume.
	    if(adView != null) {
			adView.pause();
		}
	    super.onPause();
	}
	@Override
	public void onResume() {
		if(adView != null) {
			adView.resume();
		}
		super.onResume();
	}
	
	View.OnClickListener shareClickListener = new ShareFileClickListener(this);
	View.OnClickListener backClickListener = new PlayerBackClickListener(this);
}
