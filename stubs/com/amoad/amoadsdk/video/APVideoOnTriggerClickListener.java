/* Stand-in for the AMoAd SDK (no registry serves it; ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public interface APVideoOnTriggerClickListener {
	void onCompletedRewardJudge(APVideoReward reward);

	void onFailedToViewdAd(String errMsg);
}
