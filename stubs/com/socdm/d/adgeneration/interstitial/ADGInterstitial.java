/* Stand-in for the AdGeneration SDK (no registry serves it; ad services are not rebuilt). */
package com.socdm.d.adgeneration.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.socdm.d.adgeneration.ADG;

/**
 * An interstitial that loads from its location id (empty fails) and shows what it loaded as a
 * dialog holding the ad view.
 */
public class ADGInterstitial {

	private static final String TAG = "ADGInterstitial";
	public static final int INTERRUPTION_FILTER_NONE = 0;

	private final Context context;
	private String locationId = "";
	private ADGInterstitialListener listener = null;
	private boolean loaded = false;
	private Dialog dialog = null;

	public interface ADGInterstitialListener {
		void onReceiveAd(ADGInterstitial adg);

		void onFailedToReceiveAd(int code, ADGInterstitial adg);
	}

	public ADGInterstitial(Context context) {
		this.context = context;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
		Log.d(TAG, "setLocationId '" + locationId + "'");
	}

	public void setInterruptionFilter(int filter) {
		Log.d(TAG, "setInterruptionFilter " + filter);
	}

	public void setAdListener(ADGInterstitialListener listener) {
		this.listener = listener;
	}

	/**
	 * This stub decides at once from the location id alone, an empty id failing with code 1,
	 * whereas the AdGeneration SDK requests the ad over the network.
	 */
	public void load() {
		loaded = !TextUtils.isEmpty(locationId);
		Log.d(TAG, "load '" + locationId + "' " + (loaded ? "received" : "failed"));
		if (listener != null) {
			if (loaded) {
				listener.onReceiveAd(this);
			} else {
				listener.onFailedToReceiveAd(1, this);
			}
		}
	}

	public void show() {
		Log.d(TAG, "show " + (loaded ? "'" + locationId + "'" : "nothing loaded"));
		if (loaded) {
			ADG ad = new ADG(context);
			ad.setLocationId(locationId);
			dialog = new Dialog(context);
			dialog.setContentView(ad);
			dialog.show();
			loaded = false;
		}
	}

	public void dismiss() {
		Log.d(TAG, "dismiss " + (dialog != null ? "shown ad" : "nothing shown"));
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
