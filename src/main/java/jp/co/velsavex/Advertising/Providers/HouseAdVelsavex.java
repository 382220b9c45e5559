/*
 * Builds a WebView that loads the house-ad page from a URL resource, passing the network operator
 * name as a query parameter. Links to the same host load inside the view, and links to other hosts
 * open in an external app. After each load, the page body is centered.
 */
package jp.co.velsavex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velsavex.OniTobiBattle.R;

public class HouseAdVelsavex {

	private static final String TAG = "HouseAdVelsavex";

	/**
	 * Host of the most recent page URL. It is static, so every WebView's client compares against
	 * the last value set.
	 */
	private static String houseAdServer;
	
	@SuppressLint("SetJavaScriptEnabled")
	public static WebView getWebView(final Activity activity) {

		String careerName = null;
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		// An empty operator name becomes "other", so the URL ends in "?career=other".
		careerName = tm.getNetworkOperatorName();
		if (careerName.equals("")) {
			careerName = "other";
		}

		String urlLink = activity.getResources().getString(R.string.HouseAd_icons_url) + "?career=" + careerName;
		houseAdServer = Uri.parse(urlLink).getHost();

		final WebView webView = new WebView(activity);

		// Returning false lets this WebView load same-host links. For other hosts it sends an
		// ACTION_VIEW intent and returns true, so the view stays on its page.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {

				boolean bOk = true;
				if (Uri.parse(url).getHost().equals(houseAdServer)) {
					// This is the servers URL Stay inside the this webView
					Log.v(TAG, "Ad reloaded on url: " + url);
					bOk = false;
				} else {
					// Otherwise, launch a new intent to view the url in an external browser
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
					Log.v(TAG, "Opening a new url: " + url);
				}
				
				return bOk;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Injects script after each load to center the page body; this needs the
				// JavaScript setting enabled below.
				view.loadUrl ( "javascript:(function() { document.body.style.textAlign='center';})()" ) ;
			}
		});

		ViewGroup.LayoutParams paramsWeb = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		webView.setLayoutParams(paramsWeb);
		webView.loadUrl(urlLink);
		// Color value 0 is fully transparent, so the page shows what lies behind the view.
		webView.setBackgroundColor(0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);

		return webView;
	}
}
