/*
 * Builds a house-ad banner from AdGeneration: an SP-sized ADG banner whose location ID comes from
 * a resource. It sits inside a full-width outer frame.
 */
package jp.co.velsavex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGListener;

import jp.co.velsavex.OniTobiBattle.R;

public class HouseAdBanner {
	
	private static final String TAG = "HouseAdBanner";
	
	/**
	 * Each call creates new layouts and a new ADG. The outer frame is full width with wrapped
	 * height, and the banner is centered horizontally inside it.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	public static FrameLayout getView(Activity activity) {
		
		FrameLayout houseAd = new FrameLayout(activity);
		FrameLayout.LayoutParams paramsToHouseAd = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsToHouseAd.gravity = Gravity.CENTER_HORIZONTAL;
		houseAd.setLayoutParams(paramsToHouseAd);
		
		ADG adgAdBanner = new ADG(activity);
		adgAdBanner.setLocationId( activity.getResources().getString(R.string.AdGene_HouseAdBannerID) );
		adgAdBanner.setAdFrameSize( ADG.AdFrameSize.SP );
		
		// The listener only logs; a failed load leaves an empty frame in place.
		adgAdBanner.setAdListener(new ADGListener() {
			@Override
			public void onReceiveAd() {
				Log.d(TAG, "onReceiveAd");
			}

			@Override
			public void onFailedToReceiveAd() {
				Log.d(TAG, "onFailedToReceiveAd");
			}
		});

		FrameLayout bannerAd = new FrameLayout(activity);
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// A 10-pixel left margin shifts the centered banner slightly to the right.
		adParams.setMargins(10, 0, 0, 0);
		adParams.gravity = Gravity.CENTER_HORIZONTAL;
		bannerAd.setLayoutParams(adParams);
		bannerAd.addView(adgAdBanner);
		houseAd.addView(bannerAd);

		return houseAd;
		
	}
	
}
