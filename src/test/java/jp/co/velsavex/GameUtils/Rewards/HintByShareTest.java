/*
 * Robolectric tests of the hint won by sharing on Twitter. The path runs from HintHelper's dialog
 * through the login activity and TwitterOAuthHelper to the result dialog and the report to the
 * game engine. System properties point twitter4j at a local TwitterApiServer, so the OAuth calls
 * and tweets go over real HTTP and the tests read the posted tweets back from it. The login is
 * played by hand: the activity started for result is built, its web view client gets the redirect,
 * and its result is handed to AppActivity. latestDialog and finish are also used by
 * AMoAdVideoAdHelperTest.
 */
package jp.co.velsavex.GameUtils.Rewards;

import static jp.co.velsavex.OniTobiBattle.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import jp.co.velsavex.OniTobiBattle.AppActivity;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;
import standin.TwitterApiServer;

@RunWith(RobolectricTestRunner.class)
public class HintByShareTest {

	/**
	 * Static, so one server serves every test of the class.
	 */
	private static TwitterApiServer twitterApi;
	private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

	@BeforeClass
	public static void startTwitterStandIn() throws Exception {
		// Port 0 lets the system choose a free port, read back with port().
		twitterApi = new TwitterApiServer(0);
		String base = "http://127.0.0.1:" + twitterApi.port() + "/";
		// twitter4j takes its settings from twitter4j.* system properties, so they are set before
		// any test builds a Twitter instance.
		System.setProperty("twitter4j.restBaseURL", base + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
	}

	public static AlertDialog latestDialog() {
		// Runs queued main-looper work first, so a dialog shown from a callback already exists.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Shows the hint dialog and chooses an item: 0 shares, -1 is the last ("いらない"). */
	private AlertDialog choose(String imagePath, int item) {
		HintHelper.showHintAlert(activity, imagePath, 3);
		ShadowAlertDialog dialog = shadowOf(latestDialog());
		// A negative item counts from the end: with n items, -1 clicks item n-1.
		dialog.clickOnItem(item < 0 ? dialog.getItems().length + item : item);
		return latestDialog();
	}

	/** Runs the login activity that the share started, up to the page going to {@code redirect}. */
	private void logIn(String redirect) throws Exception {
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TwitterOAuthLogInActivity.class.getName(), login.intent.getComponent().getClassName());
		if (redirect == null) {
			// the user authorises: the stand-in's page sends the browser to the callback
			HttpURLConnection page = (HttpURLConnection) new URL(login.intent.getStringExtra("URL")).openConnection();
			// The redirect is not followed, so its Location header (the callback with the
			// verifier) can be passed to the web view client.
			page.setInstanceFollowRedirects(false);
			redirect = page.getHeaderField("Location");
		}
		TwitterOAuthLogInActivity loginActivity = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, login.intent).setup().get();
		WebView web = (WebView) ((ViewGroup) loginActivity.findViewById(android.R.id.content)).getChildAt(0);
		// The redirect goes straight to the client, as the web view under Robolectric loads no
		// pages.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		assertTrue(redirect, loginActivity.isFinishing());
		// Hands the login's result code and intent to AppActivity.onActivityResult, as the
		// framework would.
		shadowOf(activity).receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
	}

	public static void finish(AlertDialog result, String title, String engineReport) {
		assertEquals(title, shadowOf(result).getTitle());
		// After OK, the GameEngine log must hold exactly this one report.
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(engineReport), logs("GameEngine"));
	}

	private static File stageImage() throws Exception {
		File image = File.createTempFile("stage", ".png");
		// 1234 zero bytes, so "[image 1234 bytes]" in the stored tweet shows the file was
		// attached.
		Files.write(image.toPath(), new byte[1234]);
		return image;
	}

	@Test
	public void shareLogsInTweetsAndGivesHint() throws Exception {
		choose(stageImage().getPath(), 0);
		logIn(null);
		finish(latestDialog(), "ヒントを獲得", "hintNormCompleted(true)");
		// The newest tweet the server received.
		String tweet = twitterApi.tweets.get(twitterApi.tweets.size() - 1);
		assertTrue(tweet, tweet.startsWith("だれか、この問題教えて！！！\nAndroidゲーム 「OniTobiBattle ステージ3」\n"));
		assertTrue(tweet, tweet.endsWith("details?id=jp.co.velsavex.OniTobiBattle\n#OniTobiBattle #ExampleGames [image 1234 bytes]"));

		// logged in now: the same choice tweets at once
		int posted = twitterApi.tweets.size();
		AlertDialog result = choose(stageImage().getPath(), 0);
		// With a saved token, no login starts and one more tweet arrives at once.
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(posted + 1, twitterApi.tweets.size());
		assertEquals("ヒントを獲得", shadowOf(result).getTitle());
	}

	@Test
	public void deniedLoginFails() throws Exception {
		choose(stageImage().getPath(), 0);
		// A callback without oauth_verifier makes the login finish with RESULT_CANCELED, so
		// TwitterOAuthHelper.onActivityResult returns false.
		logIn("onitobibattle://twitter_callback?denied=abc");
		finish(latestDialog(), "ヒントの獲得に失敗", "hintNormCompleted(false)");
	}

	@Test
	public void failedPostFails() throws Exception {
		// The login succeeds and only the post of the missing file fails.
		choose("/no/such/stage.png", 0);
		logIn(null);
		finish(latestDialog(), "ヒントの獲得に失敗", "hintNormCompleted(false)");
	}

	@Test
	public void declineSendsFalseAtOnce() {
		// Declining puts false in the log without any button being pressed.
		choose("/unused.png", -1);
		assertEquals(List.of("hintNormCompleted(false)"), logs("GameEngine"));
	}
}
