/* Stand-in for the AMoAd SDK (no registry serves it; ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public interface APVideoListener {
	void onSuccess();

	void onFailure(String errMsg);
}
