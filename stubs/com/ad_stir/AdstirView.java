/* Stand-in for the AdStir SDK (no registry serves it; ad services are not rebuilt). */
package com.ad_stir;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * A banner layout that logs the media code and spot it was given.
 */
public class AdstirView extends LinearLayout {

	public AdstirView(Activity activity, String media, int spot) {
		super(activity);
		Log.d("AdStir", "AdstirView media='" + media + "' spot=" + spot);
	}
}
