/*
 * Wraps the AdGeneration SDK: doOnCreate creates one shared banner and one shared interstitial.
 * The other interstitial and banner methods use those instances, so doOnCreate must be called
 * first. Icon and rectangle views are built fresh on each call. The icon location IDs come from a
 * string array and are used one per call through a static index.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;

import jp.co.velsavex.OniTobiBattle.R;

public class AdGenerationHelper {

	private static final String TAG = "AdGenerationHelper";

	/**
	 * Defaults for the shorter getAdIconView overloads. The full overload only logs the title and
	 * orientation values, so they do not change the view.
	 */
	private static int titleColor = Color.WHITE;
	private static boolean titleVisible = false;
	private static int icons = 1;
	private static int orientation = 0;

	/**
	 * Index of the next icon location ID. It is shared by all calls and never reset, so each ID is
	 * used by one view at most.
	 */
	private static int locationIdIndex = 0;

	private static ADG adgBanner = null;
	static ADGInterstitial adgInterstitial = null;

	/**
	 * Banner and interstitial location IDs come from string resources. The banner uses the SP
	 * frame size.
	 */
	public static void doOnCreate(Activity myActivity) {

		adgBanner = new ADG(myActivity);
		adgBanner.setLocationId( myActivity.getResources().getString(R.string.AdGene_BannerID) );
		adgBanner.setAdFrameSize( ADG.AdFrameSize.SP );

		adgInterstitial = new ADGInterstitial(myActivity);
		adgInterstitial.setLocationId(myActivity.getResources().getString(R.string.AdGene_InterstitialID));

	}


	/**
	 * Dismisses the shared interstitial; it fails on null if doOnCreate was never called.
	 */
	public static void doOnStop() {
		adgInterstitial.dismiss();
	}

	
	/**
	 * Despite its name, this only dismisses and reloads the interstitial on the UI thread; showAd
	 * is what displays it. The listener only logs whether the load succeeded.
	 */
	public static void showFinishAd(final Activity activity) {
		Log.v(TAG, "showFinishAd");

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdGenerationHelper.doOnStop();

				adgInterstitial.setInterruptionFilter(ADGInterstitial.INTERRUPTION_FILTER_NONE);
				adgInterstitial.setAdListener(new ADGInterstitial.ADGInterstitialListener() {
					@Override
					public void onReceiveAd(ADGInterstitial adg) {
						Log.v(TAG, "showFinishAd onReceiveAd");
					}

					@Override
					public void onFailedToReceiveAd(int code, ADGInterstitial adg) {
						Log.v(TAG, "showFinishAd fail HouseAdApps");
					}
				});
				adgInterstitial.load();
			}
		});
	}


	/**
	 * Shows whatever the interstitial has loaded, on the UI thread.
	 */
	public static void showAd(Activity activity) {
		Log.v(TAG, "showAd");

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adgInterstitial.show();
			}
		});
	}


	/**
	 * Returns the same banner instance on every call.
	 */
	public static ADG getView() {
		return adgBanner;
	}


	public static View getAdIconView(Activity activity, float width) {
		Log.v(TAG, "getAdIconView()");
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}


	public static View getAdIconView(Activity activity, float width, int icons) {
		Log.v(TAG, "getAdIconView() icons:" + icons);
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}


	public static View getAdIconView(Activity activity, float width, int icons, boolean titleVisible) {
		Log.v(TAG, "getAdIconView() icons:" + icons + " titleVisible:" + titleVisible);
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}


	public static View getAdIconView(Activity activity, float width, int icons, boolean titleVisible, int titleColor) {
		Log.v(TAG, "getAdIconView() icons:" + icons + " titleVisible:" + titleVisible + " titleColor:" + titleColor );
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}


	/**
	 * Each successful call consumes the next location ID. Example: with 3 IDs, calls one to three
	 * get IDs 0 to 2, and the fourth returns an empty layout and logs an error.
	 */
	public static View getAdIconView(Activity activity, float width, int icons, boolean titleVisible, int titleColor, int orientation) {
		Log.v(TAG, "getAdIconView() width:" + width + " icons:" + icons + " titleVisible:" + titleVisible + " titleColor:" + titleColor + " orientation:" + orientation );

		String [] locationIds = activity.getResources().getStringArray(R.array.AdGene_IconID);
		Log.i(TAG, "AdGeneration locationId:" + locationIdIndex);
		LinearLayout adlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams adlparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		adlayout.setLayoutParams(adlparam);

		if (locationIdIndex < locationIds.length) {
			Log.i(TAG, "locationId:" + locationIds[locationIdIndex]);

			ADG adView = new ADG(activity);
			adView.setLocationId(locationIds[locationIdIndex]);
			// The frame is the given width, truncated to an int, by 80.
			adView.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int)width, 80));
	        adlayout.setGravity(Gravity.CENTER);
			adlayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			++locationIdIndex;
		} else {
			Log.e(TAG, "Please check AdGenerationHelper");
		}

		return adlayout;
	}

	
	/**
	 * Builds a new rectangle-sized ad each call, placed at the bottom center of a wrap-content
	 * layout.
	 */
	static public LinearLayout getAdRectangleView(Activity activity)  {

		Log.v(TAG, "Showing AdGeneration Rectabgle ...");

		LinearLayout adlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams adlparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adlayout.setLayoutParams(adlparam);

		ADG adView = new ADG(activity);
		adView.setLocationId(activity.getResources().getString(R.string.AdGene_RectangleID));
		adView.setAdFrameSize(ADG.AdFrameSize.RECT);
		adlayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		adlayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return adlayout;
	}

}
