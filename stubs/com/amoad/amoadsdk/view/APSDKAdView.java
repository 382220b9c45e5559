/* Stand-in for the AMoAd SDK (no registry serves it; ad services are not rebuilt). */
package com.amoad.amoadsdk.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * An icon ad view that logs the key, icon count and parameters it was given.
 */
public class APSDKAdView extends View {

	public APSDKAdView(Context context, String appKey, int icons, HashMap<String, String> params) {
		super(context);
		Log.d("AMoAdSdk", "APSDKAdView appKey='" + appKey + "' icons=" + icons + " params=" + new TreeMap<>(params));
	}
}
