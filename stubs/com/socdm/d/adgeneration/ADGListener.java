/* Stand-in for the AdGeneration SDK (no registry serves it; ad services are not rebuilt). */
package com.socdm.d.adgeneration;

public interface ADGListener {
	void onReceiveAd();

	void onFailedToReceiveAd();
}
