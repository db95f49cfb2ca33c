/*
 * Shows a modal alert with no title bar that can be closed only through its OK button, which is
 * given a FinishClickListener.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public class AlertActivity extends Activity {
	Button okButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alert);
		// Touches outside the window do not close it.
		setFinishOnTouchOutside(false);
		okButton = (Button)findViewById(R.id.okButton);
		okButton.setOnClickListener(new FinishClickListener(this));
	}
	// Back is ignored; the alert can only be closed with its button.
	@Override
	public void onBackPressed() {
	}
	
	
}
