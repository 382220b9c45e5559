package jp.co.velsavex.OniTobiBattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.AdStirHelper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startShowsBannersAndPassesLifecycleOn() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		ViewGroup content = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertSame(AdGenerationHelper.getView(), content.getChildAt(0));
		assertSame(AdStirHelper.getView(), content.getChildAt(1));
		assertTrue(logs("AMoAdSdk").get(0).startsWith("sendUUID "));
		assertTrue(logs("AdStir").contains("AdstirView media='adstir-media-code' spot=1"));
		assertTrue(logs("ADG").contains("load '10001' received"));

		controller.pause().stop().destroy();
		assertEquals(2, logs("AdStir").stream().filter(m -> m.startsWith("terminate")).count());
		assertTrue(logs("ADGInterstitial").contains("dismiss nothing shown"));
	}
}
