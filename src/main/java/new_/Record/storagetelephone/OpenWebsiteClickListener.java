/*
 * Click handler on the about screen that opens a fixed web page in whatever app handles view
 * intents.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWebsiteClickListener implements android.view.View.OnClickListener {

    final AboutActivity activity;

    OpenWebsiteClickListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    public final void onClick(View view)
    {
        try
        {
            Uri uri = Uri.parse("https://homepage.example/info");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The activity starts only when some app resolves the intent, which avoids an
            // ActivityNotFoundException on a device with no browser.
            if (intent.resolveActivity(activity.getPackageManager()) != null)
            {
                activity.startActivity(intent);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
