/*
 * Drives AMoAd rewarded video ads through shared static state: doOnCreate waits, initializes the
 * SDK, prepares ads and then loads a trigger. A loaded trigger is held in mApTrigger, and failed
 * loads retry on a growing delay until the delays run out. onTriggerClick plays the held trigger
 * and reports the reward result through the listener interface, then reloads. doOnCreate must run
 * first, because loadTrigger and onTriggerClick read mActivity.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoPrepareAdListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;

import java.util.EventListener;

import jp.co.velsavex.OniTobiBattle.R;

public class AMoAdVideoAdHelper {

	private static final String TAG = "AMoAdVideoAdHelper";

	/**
	 * Fixed user id passed to the SDK with every trigger click.
	 */
	private static final String APP_USER_ID = "1";
	/**
	 * Non-null means a trigger is ready to play; failures set it back to null.
	 */
	private static APVideoTrigger mApTrigger = null;
	/**
	 * Set only in doOnCreate; loadTrigger reads string resources from it, so calling loadTrigger
	 * before doOnCreate fails on a null activity.
	 */
	static Activity mActivity = null;

	/**
	 * Delays in milliseconds: before SDK init, before the first trigger load, and before each
	 * later reload.
	 */
	static final int WAITTIME_INIT = 5000;
	static final int WAITTIME_LOAD_TRIGGER_FIRST = 3000;
	static final int WAITTIME_LOAD_TRIGGER = 2000;
	/**
	 * Set only after prepareAd succeeds, so a failed init or prepare leaves doOnResume doing
	 * nothing.
	 */
	static boolean mInitialized = false;

	static final int RetryMaxCount = 30;
	/**
	 * Counts failed loads in a row; onLoadTrigger resets it to 0.
	 */
	static int mRetryIndex = 0;
	/**
	 * Retry delays in seconds, indexed by mRetryIndex after it is raised. The first failure waits
	 * 2 s, the second 5 s and the third 10 s. The fourth failure makes the index 4, which has no
	 * entry, so retrying stops.
	 */
	static final int RetryInterval[] = { 1, 2, 5, 10 };

	
	public static boolean isLoadedTrigger() {
		return (mApTrigger != null);
	}

	public static boolean isInitialized() {
		return mInitialized;
	}


	/**
	 * Runs on a new thread so that the 5 s wait does not block the caller. Init success leads to
	 * prepareAd, and prepareAd success schedules the first trigger load.
	 */
	public static void doOnCreate(Activity activity) {
		Log.d(TAG, "doOnCreate()");
		mActivity = activity;

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(WAITTIME_INIT);
					
					APVideoListener initListener = new APVideoListener() {
						@Override
						public void onSuccess() {
							Log.d(TAG, "onSuccess()");

							AMoAdSdk.prepareAdDelegate(new APVideoPrepareAdListener() {
								@Override
								public void onSuccess() {
									Log.d(TAG, "AMoAdSdk.prepareAd ... onSuccess()");

									// loadTriggerの読み込み
									loadTrigger(WAITTIME_LOAD_TRIGGER_FIRST);
									
									// Set right after the load is scheduled, so isInitialized can
									// be true while no trigger is loaded yet.
									mInitialized = true;
								}

								@Override
								public void onFailure(String errMsg) {
									Log.d(TAG, "AMoAdSdk.prepareAd ... onFailure()");
								}
							});
						}

						@Override
						public void onFailure(String errMsg) {
							Log.d(TAG, "onFailure()");
						}
					};

					String mediaAppKey = mActivity.getString(R.string.amoad_videoad__media_app_key);
					AMoAdSdk.initVideoAd(mActivity.getApplicationContext(), mediaAppKey, initListener);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	

	/**
	 * Reloads only when init has finished, no trigger is held and no retry is waiting, that is
	 * after the retries have given up.
	 */
	static public void doOnResume() {
		Log.d(TAG, "doOnResume()");
		if (AMoAdVideoAdHelper.isInitialized() == true) {
			// During the first load or a pending retry, mRetryIndex is below 4, so no second load
			// starts. Example: after four failures it is 4, and a resume reloads.
			if (AMoAdVideoAdHelper.isLoadedTrigger() == false && mRetryIndex >= RetryInterval.length) {
				// loadTriggerの読み込み
				loadTrigger(WAITTIME_LOAD_TRIGGER);
			}
		}
	}


	/**
	 * Sleeps on a new thread, then issues the load from that thread.
	 */
	public static void loadTrigger(final long wait) {
		
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(wait);
					loadTrigger();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	
	/**
	 * Issues the load at once; the result comes back through the listener below.
	 */
	public static void loadTrigger() {
		
		APVideoLoadTriggerListener listener = new APVideoLoadTriggerListener() {
			@Override
			public void onLoadTrigger(APVideoTrigger trigger) {
				Log.d(TAG, "onLoadTrigger()");
				mApTrigger = trigger;
				mRetryIndex = 0;
			}
			
			@Override
			public void onFailedToLoadTrigger(String triggerKey, String errMsg) {
				Log.d(TAG, "onFailedToLoadTrigger() ... Err:" + errMsg);
				mApTrigger = null;

				// -1 means no retry, which happens once the index passes the end of RetryInterval.
				long nextIntervalMS = -1;
				mRetryIndex++;
				if (mRetryIndex < RetryInterval.length) {
					nextIntervalMS = RetryInterval[mRetryIndex] * 1000;
				}
				
				if (nextIntervalMS > 0) {
					// loadTriggerの再読み込み
					loadTrigger(nextIntervalMS);
				}
			}
		};
		
		String triggerKey = mActivity.getString(R.string.amoad_videoad__trigger_key);
		AMoAdSdk.loadTrigger(triggerKey, listener);
	}


	/**
	 * Holds the listener from the most recent onTriggerClick that had a trigger; the reward
	 * callbacks read it when they fire, not when the click happened.
	 */
	static private AMoAdVideoAdListener listener = null;


	private static void setAMoAdVideoAdListener(AMoAdVideoAdListener listener) {
		AMoAdVideoAdHelper.listener = listener;
	}

	public static AMoAdVideoAdListener getAMoAdVideoAdListener() {
		return listener;
	}
	

	/**
	 * With no trigger loaded, reports false at once and does not store the listener. With a
	 * trigger but no activity, nothing is called and no result is reported.
	 */
	static public void onTriggerClick(AMoAdVideoAdListener videoAdListener) {
		Log.d(TAG, "onTriggerClick()");
		
		if (mApTrigger == null) {
			if (videoAdListener != null) {
				videoAdListener.onTrigger(false);
			}
		} else {
			setAMoAdVideoAdListener(videoAdListener);

			if (mActivity != null) {
				APVideoOnTriggerClickListener listener = new APVideoOnTriggerClickListener() {
					@Override
					public void onCompletedRewardJudge(APVideoReward reward) {

						// Reward counts as earned only when rewardAmount is non-empty.
						boolean success = !TextUtils.isEmpty(reward.rewardAmount); // 報酬金額が入っているかで判断

						if (success == false) {
							Log.d(TAG, "onCompletedRewardJudge() ... 不正");
						} else {
							Log.d(TAG, "onCompletedRewardJudge() ... リワード成功");
						}

						AMoAdVideoAdListener listener = getAMoAdVideoAdListener();
						if (listener != null) {
							listener.onTrigger(success);
						}

						// loadTriggerの再読み込み
						loadTrigger(WAITTIME_LOAD_TRIGGER);
					}

					@Override
					public void onFailedToViewdAd(String errMsg) {

						Log.d(TAG, "onFailedToViewdAd() ... Err:" + errMsg);

						AMoAdVideoAdListener listener = getAMoAdVideoAdListener();
						if (listener != null) {
							listener.onTrigger(false);
						}

						// loadTriggerの再読み込み
						loadTrigger(WAITTIME_LOAD_TRIGGER);
					}
				};

				String secretKey = mActivity.getString(R.string.amoad_videoad__secret_key);
				AMoAdSdk.onTriggerClick(mActivity, mApTrigger, APP_USER_ID, secretKey, listener);
			}
		}
	}

	
	/**
	 * Receives true when a reward was judged earned, and false when none was loaded, viewing
	 * failed, or the amount was empty.
	 */
	public interface AMoAdVideoAdListener extends EventListener {
		void onTrigger(boolean bTrigger);
	}

}
