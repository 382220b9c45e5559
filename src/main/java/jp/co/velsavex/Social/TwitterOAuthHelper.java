/*
 * The constructor reads the consumer key, secret and callback URL from string resources and
 * restores a saved access token. get_AuthenticationURL must run before onActivityResult, as it
 * stores the request token that onActivityResult trades with the verifier for an access token.
 * onActivityResult then posts through Send_Tweet. Send_Tweet and onActivityResult report failure
 * as false, while get_AuthenticationURL throws.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.OniTobiBattle.R;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.StatusUpdate;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter login (OAuth 1.0a) and tweets with an image, through twitter4j. The access token is kept
 * in SharedPreferences. Each network call runs on a worker thread that the call waits for, as the
 * callers are on the UI thread.
 */
public class TwitterOAuthHelper {

	private static final String TAG = "TwitterOAuthHelper";

	private final SharedPreferences prefs;
	private final Twitter twitter;
	private final String callbackURL;
	/**
	 * Set by get_AuthenticationURL. While it is still null, onActivityResult returns false.
	 */
	private RequestToken requestToken = null;

	public TwitterOAuthHelper(Activity activity) {
		prefs = activity.getSharedPreferences("twitter_oauth", Context.MODE_PRIVATE);
		callbackURL = activity.getString(R.string.twitter_callback_url);
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(activity.getString(R.string.twitter_consumer_key), activity.getString(R.string.twitter_consumer_secret));
		// A stored token is put back at once, so a later share can tweet without a new login.
		if (verify_logindata()) {
			twitter.setOAuthAccessToken(new AccessToken(prefs.getString("token", null), prefs.getString("token_secret", null)));
		}
	}

	public boolean verify_logindata() {
		// Logged in means only that a value is stored under "token"; neither the secret nor the
		// server is checked.
		return prefs.getString("token", null) != null;
	}

	public String get_AuthenticationURL() throws Exception {
		// Blocks the caller until twitter4j answers; a network failure comes out as the
		// ExecutionException thrown by onWorker.
		requestToken = onWorker(() -> twitter.getOAuthRequestToken(callbackURL));
		return requestToken.getAuthorizationURL();
	}

	public boolean Send_Tweet(String tweet, String filePath) {
		try {
			StatusUpdate update = new StatusUpdate(tweet);
			// The file is only attached here. A file that cannot be sent makes the post fail, as
			// HintByShareTest's failedPostFails expects, and the catch turns that into false.
			update.media(new File(filePath));
			long id = onWorker(() -> twitter.updateStatus(update).getId());
			Log.d(TAG, "Send_Tweet posted " + id);
			return true;
		} catch (Exception e) {
			Log.d(TAG, "Send_Tweet failed: " + e);
			return false;
		}
	}

	/**
	 * Takes the login's result: with RESULT_OK and a verifier, saves the access token and tweets.
	 */
	public boolean onActivityResult(int request, int response, Intent data, String tweet, String filePath) {
		String verifier = (data != null) ? data.getStringExtra("oauth_verifier") : null;
		// Results of other requests, a cancel, a missing verifier or a login that never fetched a
		// URL all give false without touching the saved token.
		if (request != HintHelper.REQUEST_CODE_TWITTER || response != Activity.RESULT_OK || verifier == null || requestToken == null) {
			return false;
		}
		try {
			AccessToken token = onWorker(() -> twitter.getOAuthAccessToken(requestToken, verifier));
			// Saved before the tweet, so the login is kept even when the post then fails.
			prefs.edit().putString("token", token.getToken()).putString("token_secret", token.getTokenSecret()).apply();
		} catch (Exception e) {
			Log.d(TAG, "access token failed: " + e);
			return false;
		}
		return Send_Tweet(tweet, filePath);
	}

	/**
	 * Runs the call on a new single-thread executor and waits with get(), so the work is off the
	 * caller's thread while the caller blocks. An exception in the call comes out wrapped in
	 * ExecutionException. The shutdown in finally lets the thread end after each call.
	 */
	private static <T> T onWorker(Callable<T> call) throws Exception {
		ExecutorService worker = Executors.newSingleThreadExecutor();
		try {
			return worker.submit(call).get();
		} finally {
			worker.shutdown();
		}
	}
}
