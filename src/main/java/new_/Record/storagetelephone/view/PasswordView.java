/*
 * Builds a four-row pad of ten digit buttons in code and keeps the entered digits as one string.
 * Each press appends the button's text and notifies the listener. setPasscode, reset and clear
 * change the code from outside. Of these, only a shortening setPasscode and clear notify the
 * listener.
 */
package new_.Record.storagetelephone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The digit pad of the passcode screens: keeps the digits entered so far and tells its listener
 * about each change. It sets no length limit; its listeners do.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {
	private String passcode = "";
	private PasswordListener listener;

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Rows 1-2-3, 4-5-6 and 7-8-9, then 0 alone, each row centred.
		String[] rows = {"123", "456", "789", "0"};
		for (String keys : rows) {
			LinearLayout row = new LinearLayout(context);
			row.setGravity(android.view.Gravity.CENTER);
			for (char key : keys.toCharArray()) {
				Button button = new Button(context);
				button.setText(String.valueOf(key));
				button.setOnClickListener(this);
				row.addView(button);
			}
			addView(row);
		}
	}

	public void setPasswordListener(PasswordListener passwordListener) {
		listener = passwordListener;
	}

	@Override
	public void onClick(View key) {
		// Pressing 4 and then 2 gives "42", and the listener then gets onKeyPressed followed by
		// onPasscodeChanged("42").
		passcode += ((Button) key).getText();
		if (listener != null) {
			listener.onKeyPressed();
			listener.onPasscodeChanged(passcode);
		}
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String code) {
		// Compares lengths only. From "123", setPasscode("12") reports a removed digit, while
		// "1234" or "999" reports nothing.
		boolean shorter = code.length() < passcode.length();
		passcode = code;
		if (shorter && listener != null) {
			listener.onDigitRemoved();
		}
	}

	/** Empties the code without telling the listener. */
	public void reset() {
		passcode = "";
	}

	/** Empties the code and tells the listener. */
	public void clear() {
		passcode = "";
		if (listener != null) {
			listener.onCleared();
		}
	}
}
