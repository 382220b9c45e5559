/*
 * Picks the house-ad view: an AdGeneration banner when a house-ad location ID is configured,
 * otherwise a WebView page wrapped in a frame.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jp.co.velsavex.OniTobiBattle.R;

public class HouseAdHelper {
	
	private static final String TAG = "HouseAdHelper";
	/**
	 * Recomputed on every getView call, so it only reflects the latest resource check.
	 */
	private static boolean adGeneFlg = false;
	
	
	public static FrameLayout getView(Activity activity) {
		
		// An empty ID resource selects the web layout; any other value selects the ADG banner.
		if (activity.getResources().getString(R.string.AdGene_HouseAdBannerID).equals("")) {
			adGeneFlg = false;
		} else {
			adGeneFlg = true;
		}
		
		return (adGeneFlg) ? getBannerView(activity) : getWebLayout(activity);
	}
	
	private static FrameLayout getBannerView(Activity activity) {
		return HouseAdBanner.getView(activity);
	}
	
	/**
	 * Wraps a new house-ad WebView in a plain FrameLayout.
	 */
	public static FrameLayout getWebLayout(Activity activity) {

		FrameLayout webLayout = new FrameLayout(activity);

		WebView webView = HouseAdVelsavex.getWebView(activity);
		webLayout.addView(webView);

		return webLayout;
	}
	
}
