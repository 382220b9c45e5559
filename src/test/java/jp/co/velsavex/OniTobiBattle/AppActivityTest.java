/*
 * Checks the layout that AppActivity builds on start and that its lifecycle reaches the ad
 * helpers, judged by the log lines of the SDK classes. Also holds two helpers that other tests
 * import: logs reads Robolectric's captured messages for a tag, and withStrings fakes string
 * resources.
 */
package jp.co.velsavex.OniTobiBattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.AdStirHelper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	public static List<String> logs(String tag) {
		// Only the message text of each entry for the tag is returned, in the order logged.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** AppActivity, not started, whose string resources of the keys in {@code strings} read as their values. */
	public static AppActivity withStrings(Map<Integer, String> strings) {
		// Built but not created, so no lifecycle step runs and it starts no helper.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).get();
		Resources base = activity.getResources();
		// Writes the private mResources field that getResources returns, so activity.getString
		// sees the overrides. The replacement shares the real assets and configuration, so every
		// other lookup stays as before.
		ReflectionHelpers.setField(ContextThemeWrapper.class, activity, "mResources",
				new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						// Ids not in the map fall through to the real string.
						return strings.containsKey(id) ? strings.get(id) : super.getString(id);
					}
				});
		return activity;
	}

	@Test
	public void startShowsBannersAndPassesLifecycleOn() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		// The first child of android.R.id.content is the FrameLayout given to setContentView.
		ViewGroup content = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertSame(AdGenerationHelper.getView(), content.getChildAt(0));
		assertSame(AdStirHelper.getView(), content.getChildAt(1));
		assertEquals(Gravity.CENTER | Gravity.BOTTOM, AdStirHelper.getView().getGravity());
		assertTrue(logs("AMoAdSdk").stream().anyMatch(m -> m.startsWith("sendUUID ")));
		assertTrue(logs("AdStir").contains("AdstirView media='adstir-media-code' spot=1"));
		assertTrue(logs("ADG").contains("load '10001' received"));

		controller.pause().stop().destroy();
		// AppActivity passes both onPause and onDestroy to AdStirHelper, and two terminate lines
		// are expected across them.
		assertEquals(2, logs("AdStir").stream().filter(m -> m.startsWith("terminate")).count());
		// onStop reaches the dismiss call even when no interstitial is shown.
		assertTrue(logs("ADGInterstitial").contains("dismiss nothing shown"));
	}
}
