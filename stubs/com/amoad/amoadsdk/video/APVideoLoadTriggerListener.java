/* Stand-in for the AMoAd SDK (no registry serves it; ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public interface APVideoLoadTriggerListener {
	void onLoadTrigger(APVideoTrigger trigger);

	void onFailedToLoadTrigger(String triggerKey, String errMsg);
}
