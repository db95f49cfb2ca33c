/*
 * Holds process-wide statics: the application instance and one RecordDatabase. The database is
 * created in onCreate and loads its excluded numbers before the instance is published, and both
 * getters return null before then.
 */
package new_.Record.storagetelephone;

import android.app.Application;

import new_.Record.storagetelephone.database.RecordDatabase;

public class CallRecorderApplication extends Application {
	
	
	private static CallRecorderApplication instance;
	private static RecordDatabase helper;
	
	public static CallRecorderApplication getInstance(){
		return instance;
	}
	public static RecordDatabase getHelper() {
		return helper;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		helper = new RecordDatabase(this);
		helper.loadExcludedNumbers();
		
		instance = this;
	}
}
