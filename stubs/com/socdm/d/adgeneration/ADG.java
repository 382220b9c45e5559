/* Stand-in for the AdGeneration SDK (no registry serves it; ad services are not rebuilt). */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * A banner view that keeps its location id and frame size and loads once it is attached: an
 * empty location id fails through the listener, any other succeeds.
 */
public class ADG extends View {

	private static final String TAG = "ADG";
	private String locationId = "";
	private ADGListener listener = null;

	public enum AdFrameSize {
		SP(320, 50), RECT(300, 250), FREE(0, 0);

		private int width;
		private int height;

		AdFrameSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public AdFrameSize setSize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		@Override
		public String toString() {
			return name() + " " + width + "x" + height;
		}
	}

	public ADG(Context context) {
		super(context);
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
		Log.d(TAG, "setLocationId '" + locationId + "'");
	}

	public void setAdFrameSize(AdFrameSize size) {
		Log.d(TAG, "setAdFrameSize " + size + " for '" + locationId + "'");
	}

	public void setAdListener(ADGListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		boolean received = !TextUtils.isEmpty(locationId);
		Log.d(TAG, "load '" + locationId + "' " + (received ? "received" : "failed"));
		if (listener != null) {
			if (received) {
				listener.onReceiveAd();
			} else {
				listener.onFailedToReceiveAd();
			}
		}
	}
}
