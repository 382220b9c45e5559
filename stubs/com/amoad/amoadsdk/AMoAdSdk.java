/* Stand-in for the AMoAd SDK (no registry serves it; ad services are not rebuilt). */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoPrepareAdListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;

import java.util.UUID;

/**
 * Answers from its inputs: an empty key fails through the listener, a key succeeds.
 */
public class AMoAdSdk {

	private static final String TAG = "AMoAdSdk";
	private static final String UUID_OF_DEVICE = UUID.randomUUID().toString();
	private static String mediaAppKey = null;

	public static void sendUUID(Activity activity) {
		Log.d(TAG, "sendUUID " + UUID_OF_DEVICE + " for " + activity.getPackageName());
	}

	public static void initVideoAd(Context context, String key, APVideoListener listener) {
		Log.d(TAG, "initVideoAd key='" + key + "'");
		if (TextUtils.isEmpty(key)) {
			listener.onFailure("media app key is empty");
		} else {
			mediaAppKey = key;
			listener.onSuccess();
		}
	}

	public static void prepareAdDelegate(APVideoPrepareAdListener listener) {
		Log.d(TAG, "prepareAdDelegate initialized with '" + mediaAppKey + "'");
		if (mediaAppKey == null) {
			listener.onFailure("initVideoAd has not succeeded");
		} else {
			listener.onSuccess();
		}
	}

	public static void loadTrigger(String triggerKey, APVideoLoadTriggerListener listener) {
		Log.d(TAG, "loadTrigger key='" + triggerKey + "'");
		if (TextUtils.isEmpty(triggerKey)) {
			listener.onFailedToLoadTrigger(triggerKey, "trigger key is empty");
		} else {
			listener.onLoadTrigger(new APVideoTrigger(triggerKey));
		}
	}

	/**
	 * In this stub a non-empty secret key at once reports a reward of "1" through
	 * onCompletedRewardJudge with no ad shown, whereas the AMoAd SDK first plays a video ad.
	 */
	public static void onTriggerClick(Activity activity, APVideoTrigger trigger, String userId, String secretKey, APVideoOnTriggerClickListener listener) {
		Log.d(TAG, "onTriggerClick trigger='" + trigger.triggerKey + "' user='" + userId + "'");
		if (TextUtils.isEmpty(secretKey)) {
			listener.onFailedToViewdAd("secret key is empty");
		} else {
			Log.d(TAG, "video played to the end: reward 1");
			APVideoReward reward = new APVideoReward();
			reward.rewardAmount = "1";
			listener.onCompletedRewardJudge(reward);
		}
	}
}
