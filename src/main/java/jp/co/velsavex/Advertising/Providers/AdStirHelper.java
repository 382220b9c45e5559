/*
 * Holds one AdStir banner view created in doOnCreate, which getView returns bottom-centered. Both
 * pause and destroy call AdstirTerminate.init.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import jp.co.velsavex.OniTobiBattle.R;

public class AdStirHelper {

	private static String TAG = "AdStirHelper";

	/**
	 * Stays null until doOnCreate, so getView must not be called before it.
	 */
	private static AdstirView adstirView;


	static public void doOnCreate(Activity myActivity) {
		Log.v(TAG, "doOnCreate() :: Initializing AdStir... ID ='" + myActivity.getResources().getString(R.string.AdStir_MediaCode) + "'");
		// The media code comes from a string resource; the third argument is passed as 1.
		adstirView = new AdstirView(myActivity, myActivity.getResources().getString(R.string.AdStir_MediaCode), 1);
	}


	static public AdstirView getView() {
		adstirView.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		return adstirView;
	}


	static public void doOnDestroy(Activity myActivity) {
		AdstirTerminate.init(myActivity);
	}


	/**
	 * Same call as doOnDestroy.
	 */
	static public void doOnPause(Activity myActivity) {
		AdstirTerminate.init(myActivity);

	}

}
