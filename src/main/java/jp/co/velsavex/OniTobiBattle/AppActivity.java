/*
 * Main game activity. Loading the class loads the native library "game". onCreate starts the four
 * ad helpers, then shows the AdGeneration banner (top, centred) and the AdStir view in one
 * FrameLayout. Each later lifecycle step and every activity result goes to the helper that needs
 * it.
 */
package jp.co.velsavex.OniTobiBattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import jp.co.velsavex.Advertising.Providers.AMoAdHelper;
import jp.co.velsavex.Advertising.Providers.AMoAdVideoAdHelper;
import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.AdStirHelper;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;

public class AppActivity extends Activity {

	static {
		// Runs once when the class is first loaded, before any instance exists; if the library
		// cannot be found, loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helpers are started before the layout is built, as the two getView calls below take
		// views the helpers hold.
		AMoAdHelper.doOnCreate(this);
		AMoAdVideoAdHelper.doOnCreate(this);
		AdGenerationHelper.doOnCreate(this);
		AdStirHelper.doOnCreate(this);

		FrameLayout layout = new FrameLayout(this);
		layout.addView(AdGenerationHelper.getView(), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		// Added after the banner, so it is child 1 and drawn above it, with default FrameLayout
		// params.
		layout.addView(AdStirHelper.getView());
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AMoAdVideoAdHelper.doOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdStirHelper.doOnPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdGenerationHelper.doOnStop();
	}

	@Override
	protected void onDestroy() {
		// AdStirHelper gets both onPause and onDestroy, while the other helpers get one step each.
		AdStirHelper.doOnDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to HintHelper whatever its request code; the Twitter login is told
		// apart there by HintHelper.REQUEST_CODE_TWITTER.
		HintHelper.onActivityResult(requestCode, resultCode, data);
	}
}
