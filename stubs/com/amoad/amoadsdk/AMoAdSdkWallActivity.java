/* Stand-in for the AMoAd SDK (no registry serves it; ad services are not rebuilt). */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * The offer wall: an empty screen that logs that it opened.
 */
public class AMoAdSdkWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("AMoAdSdk", "offer wall opened");
	}
}
