/*
 * Wraps the AMoAd SDK for this app: doOnCreate sends the device UUID, showAppliPromotion opens the
 * SDK's full-screen wall activity, and getIconView builds icon ad views. The getIconView overloads
 * fill any omitted argument from the static defaults and pass everything to the five-argument
 * form, which alone builds the request parameters and the view.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.view.APSDKAdView;

import java.util.HashMap;

import jp.co.velsavex.OniTobiBattle.R;

public class AMoAdHelper {

	private static final String TAG = "AMoAdHelper";

	/**
	 * Defaults used by the shorter getIconView overloads: white title text, titles hidden, one
	 * icon, and an icon size of 57 px.
	 */
	private static String titleColor = "#FFFFFF";
	private static boolean titleVisible = false;
	private static int icons = 1;
	private static int iconSize = 57;
	

	/**
	 * Sends the device UUID to AMoAd for this activity.
	 */
	public static void doOnCreate(Activity activity) {
		Log.v(TAG,"doOnCreate()");
		AMoAdSdk.sendUUID(activity);
	}


	/**
	 * Starts the SDK's own wall activity on top of the caller's activity.
	 */
	public static void showAppliPromotion(Activity activity) {
		Log.v(TAG, "showAppliPromotion() :: Showing the AMoAdSdkWallActivity");
		Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
		activity.startActivity(intent);
	}


	public static APSDKAdView getIconView(Activity activity) {
		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}
	
	
	public static APSDKAdView getIconView(Activity activity, int icons) {
		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}
	
	
	public static APSDKAdView getIconView(Activity activity, int icons, int iconSize) {
		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}

	
	public static APSDKAdView getIconView(Activity activity, int icons, int iconSize, boolean titleVisible) {
		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}
	

	/**
	 * The key passed to the SDK comes from a string resource. The view is sized to match its
	 * parent, so the caller's container decides its real size.
	 */
	public static APSDKAdView getIconView(Activity activity, int icons, int iconSize, boolean titleVisible, String titleColor) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("isz", Integer.toString(iconSize));      // アイコンサイズ(px) 「推奨」を使いたい場合は指定不要
		// Always ten more than isz, so the default size of 57 gives "67".
		params.put("iuz", Integer.toString(iconSize + 10)); // 「推奨」を使う場合の詳細データのアイコンサイズ(px)

		// The flag is sent as the text "true" or "false".
		if (titleVisible == true) {
			params.put("idt", "true");
		} else {
			params.put("idt", "false");
		}

		params.put("fsz", "10px"); // アイコン下のテキストのフォントサイズ(em, px, %, pt)
		params.put("itc", titleColor); // アイコン下のテキストのフォント色

		APSDKAdView adView = new APSDKAdView(activity, activity.getResources().getString(R.string.AMoAd_IconAppKey), icons, params);
		FrameLayout.LayoutParams fparam = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
		adView.setLayoutParams(fparam);

		return adView;
	}
}
