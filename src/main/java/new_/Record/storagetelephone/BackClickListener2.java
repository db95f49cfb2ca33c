package new_.Record.storagetelephone;

import android.view.View;

final class BackClickListener2 implements android.view.View.OnClickListener {

    final FilePlayActivity activity;

    BackClickListener2(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        // Uses the normal back handling instead of calling finish directly.
        activity.onBackPressed();
    }
}
