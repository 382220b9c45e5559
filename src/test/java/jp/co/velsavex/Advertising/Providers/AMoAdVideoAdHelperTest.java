/*
 * Robolectric tests of AMoAdVideoAdHelper's video reward path. Starting the activity loads a
 * trigger, and a hint bought by video reports true to the game engine and then loads a new
 * trigger. An empty secret key makes the click fail, and failed trigger loads are retried after
 * growing waits before they stop. Keys are emptied by giving the helper an mActivity whose string
 * resource reads empty. The helper's background work is found by scanning thread stacks, as it
 * offers nothing to wait on.
 */
package jp.co.velsavex.Advertising.Providers;

import static jp.co.velsavex.GameUtils.Rewards.HintByShareTest.finish;
import static jp.co.velsavex.GameUtils.Rewards.HintByShareTest.latestDialog;
import static jp.co.velsavex.OniTobiBattle.AppActivityTest.logs;
import static jp.co.velsavex.OniTobiBattle.AppActivityTest.withStrings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.OniTobiBattle.AppActivity;
import jp.co.velsavex.OniTobiBattle.R;

@RunWith(RobolectricTestRunner.class)
public class AMoAdVideoAdHelperTest {

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms up to 400 times, about 20 s in all, then asserts once more so that a
		// timeout fails.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** True while a load of the helper waits or runs on a thread of its own. */
	private static boolean loadPending() {
		// Matches frames of the helper's nested or anonymous classes (names with "$"), so any
		// thread sleeping or running in one of its callbacks counts.
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(AMoAdVideoAdHelper.class.getName() + "$")));
	}

	@Test
	public void videoHintRewards() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Waits on the helper's log, as the first trigger loads off the test thread.
		waitFor(() -> logs("AMoAdVideoAdHelper").contains("onLoadTrigger()"));
		assertTrue(AMoAdVideoAdHelper.isInitialized() && AMoAdVideoAdHelper.isLoadedTrigger());

		HintHelper.showHintAlert(activity, "/stage.png", 5);
		ShadowAlertDialog hint = shadowOf(latestDialog());
		// Item 1 is the video choice once a trigger is loaded.
		assertEquals("動画を見てヒントをもらう", hint.getItems()[1]);
		hint.clickOnItem(1);
		finish(latestDialog(), "ヒントを獲得", "hintNormCompleted(true)");
		// Returns once a new load has begun after the reward.
		waitFor(AMoAdVideoAdHelperTest::loadPending); // a new trigger loads after the video
	}

	@Test
	public void failedViewReportsFalse() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		waitFor(AMoAdVideoAdHelper::isLoadedTrigger);
		// An empty secret key makes the SDK call onFailedToViewdAd, which the helper passes on as
		// false.
		AMoAdVideoAdHelper.mActivity = withStrings(Map.of(R.string.amoad_videoad__secret_key, ""));
		List<Boolean> results = new ArrayList<>();
		AMoAdVideoAdHelper.onTriggerClick(results::add);
		assertEquals(List.of(false), results);
	}

	@Test
	public void failedLoadsRetryAfter2And5And10SecondsThenStop() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		waitFor(AMoAdVideoAdHelper::isInitialized);
		// Lets the load started by the activity finish, so only the loads below are counted.
		waitFor(() -> !loadPending());
		AMoAdVideoAdHelper.mActivity = withStrings(Map.of(R.string.amoad_videoad__trigger_key, ""));
		List<Long> failures = new ArrayList<>();
		AMoAdVideoAdHelper.loadTrigger();
		long start = System.nanoTime();
		while (failures.size() < 4 && System.nanoTime() - start < 20_000_000_000L) {
			// Each new "loadTrigger key=''" line is one failed attempt, recorded as ms since the
			// first call. The first attempt is the call above and the next three are retries.
			if (logs("AMoAdSdk").stream().filter("loadTrigger key=''"::equals).count() > failures.size()) {
				failures.add((System.nanoTime() - start) / 1_000_000);
			}
			Thread.sleep(20);
		}
		assertEquals(4, failures.size());
		// Attempts at about 0, 2000, 7000 and 17000 ms give these gaps, each allowed 500 ms either
		// way. The 20 s cap of the loop leaves room for the 17 s run.
		long[] waits = {2000, 5000, 10000};
		for (int i = 0; i < 3; i++) {
			long waited = failures.get(i + 1) - failures.get(i);
			assertTrue("retry " + i + " after " + waited + " ms", Math.abs(waited - waits[i]) < 500);
		}
		// After the third retry nothing more is scheduled and no trigger is held.
		Thread.sleep(200);
		assertFalse(loadPending());
		assertFalse(AMoAdVideoAdHelper.isLoadedTrigger());

		// with no trigger loaded, a click reports false at once, and a resume loads again
		List<Boolean> results = new ArrayList<>();
		AMoAdVideoAdHelper.onTriggerClick(results::add);
		assertEquals(List.of(false), results);
		// Puts back the real activity so that the load started by onResume has its keys.
		AMoAdVideoAdHelper.mActivity = controller.get();
		controller.pause().resume();
		waitFor(AMoAdVideoAdHelperTest::loadPending);
	}
}
