/*
 * Stand-in for the ad network's SDK, which can't be had here: a plain banner box, an app wall
 * that opens the store's listing, and the network's answer whether this install is exempt from ads.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {
	/** Whether this install is exempt from ads: false here; only a test sets it true. */
	public static boolean exempt = false;
	
	public static View banner(Context context) {
		TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setBackgroundColor(Color.YELLOW);
		return banner;
	}
	
	public static void showAppWall(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps")));
	}
}
