/*
 * Screen for setting up, changing or removing a four-digit passcode, chosen by the "action" intent
 * extra, which also picks the title. Digits come from a PasswordView whose listener is a
 * PassCodeInputListener, and four dot images show how many have been entered. The OK and cancel
 * texts get submit and clear listeners. Static helpers let those listeners trim input, fill or
 * reset dots, compare passcodes with a shake animation on mismatch, and clear the stored passcode
 * through Prefs.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import new_.Record.storagetelephone.util.MediaHelper;
import new_.Record.storagetelephone.view.PasswordListener;
import new_.Record.storagetelephone.view.PasswordView;

public class EditPassCodeActivity extends Activity {
	Toast toast;
	String action = "passcode_action_create_new";
	String newPasscode = "";
	String confirmPasscode = "";
	String enteredPasscode = "";
	/**
	 * Stays empty unless Prefs holds a password other than NO_PASSWORD_VALUE.
	 */
	String savedPasscode = "";
	
	PasswordView passwordView;
	private PasswordListener passwordListener;

	long timestamp;
	
	private TextView okButton;
	TextView cancelButton;
	TextView titleText;
	LinearLayout shakeLayout;
	
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;
	ImageView[] dots;
	
	private View.OnClickListener okClickListener = new PassCodeSubmitClickListener(this);
	private View.OnClickListener cancelClickListener = new PassCodeClearClickListener(this);
	
	public static EditPassCodeActivity instance;
	public static EditPassCodeActivity getInstance() {
		return instance;
	}
	
	// Shakes the dots when the passcodes differ.
	static boolean checkSavedPasscode(EditPassCodeActivity activity, String passcode, String expected) {
		boolean matches;
		if (passcode.equals(expected)) {
			matches = true;
		} else {
			MediaHelper.playAnimation(activity.getApplicationContext(), activity.shakeLayout);
			matches = false;
		}
		return matches;
	}
	
	/**
	 * Only fills dots and never clears them, so refreshDots must run first when input shrinks. A
	 * passcode longer than four characters would index past the dots array.
	 */
	final void fillDots(String passcode) {
		int count = passcode.length();
		for(int index = 0; index < count; index++) {
			dots[index].setBackgroundResource(R.drawable.circle_noumber_fill);
		}
	}
	
	// Keeps at most four digits in the password view.
	static void refreshInput(EditPassCodeActivity activity) {
		String passcode = activity.passwordView.getPasscode();
		// For example, "12345" becomes "1234", so exactly four dots are filled and fillDots stays
		// inside the array.
		if (passcode.length() >= 4) {
			activity.passwordView.setPasscode(passcode.substring(0, 4));
		}
		activity.fillDots(activity.passwordView.getPasscode());
	}
	
	// Shakes the dots when the confirmation differs.
	static boolean passcodesMatch(EditPassCodeActivity activity, String passcode, String expected) {
		boolean matches;
		if (passcode.equals(expected)) {
			matches = true;
		} else {
			MediaHelper.playAnimation(activity.getApplicationContext(), activity.shakeLayout);
			matches = false;
		}
		return matches;
	}
	
	static void refreshDots(EditPassCodeActivity activity) {
		for (int index = 0; index < 4; index++) {
			activity.dots[index].setBackgroundResource(R.drawable.circle_noumber_normal);
		}
	}
	
	/**
	 * Turns the lock off and stores the no-password marker, so a later onCreate leaves
	 * savedPasscode empty.
	 */
	static void clearPasscode(EditPassCodeActivity activity) {
		Prefs.setPassEnabled(activity, false);
		Prefs.setPassword(activity, Prefs.NO_PASSWORD_VALUE);
	}
	
	public final void showMessage(String message) {
		try {
			// throws while no toast has been created yet
			toast.getView().isShown();
			toast.setText(message);
		} catch (Exception e) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		}
		
		// An existing toast gets its text replaced and is shown again, and a new one is made only
		// when that failed.
		toast.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_password);
		
		if(!Prefs.getPassword(EditPassCodeActivity.this).equals(Prefs.NO_PASSWORD_VALUE)) {
			savedPasscode = Prefs.getPassword(EditPassCodeActivity.this);
		}
		
		// Overwrites the create-new default. An unknown value only logs and leaves the title as
		// the layout set it.
		action = getIntent().getExtras().getString("action");
		
		passwordView = (PasswordView)findViewById(R.id.pv);
		okButton = (TextView)findViewById(R.id.okButton);
		cancelButton = (TextView)findViewById(R.id.cancelButton);
		titleText = (TextView)findViewById(R.id.titleText);
		shakeLayout = (LinearLayout)findViewById(R.id.shakeLayout);
		
		dot1 = (ImageView)findViewById(R.id.dotView1);
		dot2 = (ImageView)findViewById(R.id.dotView2);
		dot3 = (ImageView)findViewById(R.id.dotView3);
		dot4 = (ImageView)findViewById(R.id.dotView4);
		
		dots = new ImageView[4];
		dots[0] = dot1;
		dots[1] = dot2;
		dots[2] = dot3;
		dots[3] = dot4;
		
		 // Built after the views and dots it works on have been looked up.
		 passwordListener = new PassCodeInputListener(this, (byte) 0);
		 
		 
		 passwordView.setPasswordListener(passwordListener);
		if(action.equals("passcode_action_create_new")) {
			titleText.setText(getString(R.string.set_up_passcode_text));
		} else if(action.equals("passcode_action_destroy")) {
			titleText.setText(getString(R.string.enter_passcode));
		} else if(action.equals("passcode_action_change")) {
			titleText.setText(getString(R.string.enter_passcode));
		} else {
			Log.d("Oncreat", "Dont know action");
		}
		

		okButton.setOnClickListener(okClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		
		// The static keeps the most recently created activity for the listeners to reach.
		instance = this;
	}
}
