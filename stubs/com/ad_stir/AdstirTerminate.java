/* Stand-in for the AdStir SDK (no registry serves it; ad services are not rebuilt). */
package com.ad_stir;

import android.app.Activity;
import android.util.Log;

public class AdstirTerminate {

	public static void init(Activity activity) {
		Log.d("AdStir", "terminate for " + activity.getLocalClassName());
	}
}
