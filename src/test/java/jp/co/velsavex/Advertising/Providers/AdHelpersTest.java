/*
 * Robolectric checks of the other ad helpers, made against the log lines their SDK classes write.
 * They cover AMoAd's icon view parameters for each getIconView overload and the offer wall, and
 * AdGeneration's finish ad, icon views and rectangle. They also cover HouseAdHelper's web view and
 * banner forms. JUnit builds a new instance for each test, so each test gets its own set-up
 * AppActivity.
 */
package jp.co.velsavex.Advertising.Providers;

import static jp.co.velsavex.OniTobiBattle.AppActivityTest.logs;
import static jp.co.velsavex.OniTobiBattle.AppActivityTest.withStrings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.socdm.d.adgeneration.ADG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jp.co.velsavex.OniTobiBattle.AppActivity;
import jp.co.velsavex.OniTobiBattle.R;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

	/**
	 * Runs once per test, so every test starts after AppActivity.onCreate has started all helpers.
	 */
	private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

	@Test
	public void amoadIconViewsAndOfferWall() {
		AMoAdHelper.getIconView(activity);
		AMoAdHelper.getIconView(activity, 2);
		AMoAdHelper.getIconView(activity, 2, 40);
		AMoAdHelper.getIconView(activity, 2, 40, true);
		AMoAdHelper.getIconView(activity, 2, 40, true, "#000000");
		// Each overload adds one argument to the one before. The lines show defaults of 1 icon,
		// size 57, no title and white text, with iuz always isz plus 10 (57 to 67, 40 to 50).
		String key = "APSDKAdView appKey='amoad-icon-app-key' ";
		assertEquals(List.of(
				key + "icons=1 params={fsz=10px, idt=false, isz=57, itc=#FFFFFF, iuz=67}",
				key + "icons=2 params={fsz=10px, idt=false, isz=57, itc=#FFFFFF, iuz=67}",
				key + "icons=2 params={fsz=10px, idt=false, isz=40, itc=#FFFFFF, iuz=50}",
				key + "icons=2 params={fsz=10px, idt=true, isz=40, itc=#FFFFFF, iuz=50}",
				key + "icons=2 params={fsz=10px, idt=true, isz=40, itc=#000000, iuz=50}"),
				logs("AMoAdSdk").stream().filter(m -> m.startsWith("APSDKAdView")).collect(Collectors.toList()));

		AMoAdHelper.showAppliPromotion(activity);
		// showAppliPromotion starts the wall activity; its class is read from the next started
		// intent.
		assertEquals(AMoAdSdkWallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adGenerationFinishAdLoadsShowsAndDismisses() {
		AdGenerationHelper.showFinishAd(activity);
		// Idling the main looper runs the work the helper queued there before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("AdGenerationHelper").contains("showFinishAd onReceiveAd"));
		AdGenerationHelper.showAd(activity);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// The same call that AppActivity.onStop makes; it closes the shown ad dialog.
		AdGenerationHelper.doOnStop();
		assertFalse(ad.isShowing());
	}

	@Test
	public void adGenerationIconViewsTakeOneIdEachUntilUsedUp() {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			// Even turns use the short overload and odd ones the full one; both draw on the same
			// pool of ids.
			ViewGroup view = (ViewGroup) (i % 2 == 0 ? AdGenerationHelper.getAdIconView(activity, 320.7f)
					: AdGenerationHelper.getAdIconView(activity, 320.7f, 2, true, 0xFF000000));
			// An empty view means the ids of R.array.AdGene_IconID are used up.
			if (view.getChildCount() > 0) {
				assertTrue(view.getChildAt(0) instanceof ADG);
				// The second-last ADG line of each load is its setLocationId line.
				ids.add(logs("ADG").get(logs("ADG").size() - 2));
			}
		}
		List<String> all = new ArrayList<>();
		for (String id : activity.getResources().getStringArray(R.array.AdGene_IconID)) {
			all.add("setLocationId '" + id + "'");
		}
		// The collected ids must equal the whole array in order: one id per view, none reused.
		assertEquals(all, ids);
		// The width of 320.7 is logged as 320.
		assertTrue(logs("ADG").contains("setAdFrameSize FREE 320x80 for '10011'"));
		// Once the pool is used up, any further call gives an empty view, whatever its arguments.
		assertEquals(0, ((ViewGroup) AdGenerationHelper.getAdIconView(activity, 100, 1, false)).getChildCount());

		assertTrue(AdGenerationHelper.getAdRectangleView(activity).getChildAt(0) instanceof ADG);
		assertTrue(logs("ADG").contains("setAdFrameSize RECT 300x250 for '10003'"));
	}

	@Test
	public void houseAdWebViewKeepsItsOwnLinksAndOpensOthers() {
		WebView web = (WebView) HouseAdHelper.getView(activity).getChildAt(0);
		// With no operator name set, the page's career parameter is "other".
		assertEquals("http://localhost/housead/icons.html?career=other", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link on the house ad's own host stays in the web view (false) and starts nothing. Any
		// other link returns true and is opened with an ACTION_VIEW intent.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/housead/more.html"));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/app"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/app", opened.getDataString());

		// A set operator name takes the place of "other" in the page's query.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("docomo");
		web = (WebView) HouseAdHelper.getView(activity).getChildAt(0);
		assertEquals("http://localhost/housead/icons.html?career=docomo", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void houseAdIsAdGenerationBannerWhenItsIdIsSet() {
		// With AdGene_HouseAdBannerID set to an id, the house ad holds an AdGeneration banner
		// under that id in place of the web view.
		ViewGroup houseAd = HouseAdHelper.getView(withStrings(Map.of(R.string.AdGene_HouseAdBannerID, "50001")));
		assertTrue(((ViewGroup) houseAd.getChildAt(0)).getChildAt(0) instanceof ADG);
		assertTrue(logs("ADG").contains("setLocationId '50001'"));
	}
}
