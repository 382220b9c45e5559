/* Stand-in for the AMoAd SDK (no registry serves it; ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public class APVideoTrigger {
	public final String triggerKey;

	public APVideoTrigger(String triggerKey) {
		this.triggerKey = triggerKey;
	}
}
