/*
 * Gate screen that asks for the stored passcode. When Prefs reports the lock enabled, it wires a
 * PasswordView to a LockPasswordListener, four dot images, and forgot and close texts. Otherwise
 * it opens MainActivity and finishes at once. Static helpers let the listener fill or reset dots
 * and check input, shaking the dots on a wrong entry.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import new_.Record.storagetelephone.util.MediaHelper;
import new_.Record.storagetelephone.view.PasswordListener;
import new_.Record.storagetelephone.view.PasswordView;

public class LockActivity extends Activity {
	/**
	 * Read once in onCreate, so later changes in Prefs are not seen by this activity.
	 */
	String passcode;
	private String inputText = "";
	
	PasswordView passwordView;
	private PasswordListener passwordListener;
	
	long timestamp;
	
	private TextView forgotButton;
	private TextView closeButton;
	TextView titleText;
	LinearLayout shakeLayout;
	
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;
	ImageView[] dots;
	
	/**
	 * Fills the first count dots, so 3 fills dots 0 to 2. count must be at most four, the array's
	 * length.
	 */
	static void updateDots(LockActivity activity, int count) {
		for (int index = 0; index < count; index++) {
			activity.dots[index].setBackgroundResource(R.drawable.circle_noumber_fill);
		}
	}
	
	// Shakes the dots when the entered passcode is wrong.
	static boolean checkPassword(LockActivity activity, String input) {
		boolean matches;
		// Compares against the value read in onCreate, and input must not be null.
		if (input.equals(activity.passcode)) {
			matches = true;
		} else {
			MediaHelper.playAnimation(activity, activity.shakeLayout);
			matches = false;
		}
		return matches;
	}
	
	/**
	 * Empties all four dots, undoing updateDots.
	 */
	static void resetInput(LockActivity activity) {
		for (int index = 0; index < 4; index++) {
			activity.dots[index].setBackgroundResource(R.drawable.circle_noumber_normal);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lock);
		passcode = Prefs.getPassword(LockActivity.this);
		
		
		if(Prefs.isPassEnabled(this)) {
			passwordView = (PasswordView)findViewById(R.id.pv);
			forgotButton = (TextView)findViewById(R.id.forgotButton);
			closeButton = (TextView)findViewById(R.id.okButton);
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
			
			 passwordListener = new LockPasswordListener(this, (byte) 0);
			 passwordView.setPasswordListener(passwordListener);
			 
			 forgotButton.setOnClickListener(new ResetClickListener(this));
			 closeButton.setOnClickListener(new CloseClickListener(this));
		} else {
			// With no lock the screen is skipped, and finish removes it so back does not return
			// here.
			startActivity(new Intent(LockActivity.this, MainActivity.class));
			finish();
		}
		
	}
	
}
