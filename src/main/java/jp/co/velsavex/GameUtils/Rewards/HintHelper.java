/*
 * Offers the player a hint in return for tweeting a share message or, when a rewarded video is
 * loaded, watching it, and reports the outcome to native game code through hintNormCompleted.
 * showHintAlert must run first because it fills the static fields (activity, file path, stage,
 * tweet text) that every later step reads. Sharing either posts at once through TwitterOAuthHelper
 * or opens a login activity whose result must be forwarded by the host activity to
 * onActivityResult. Each outcome path ends in didNormCompleted, whose OK button finally calls the
 * native callback.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.co.velsavex.Advertising.Providers.AMoAdVideoAdHelper;
import jp.co.velsavex.OniTobiBattle.R;
import jp.co.velsavex.Social.TwitterOAuthHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;

public class HintHelper {
    private static final String TAG = "HintHelper";

    /**
     * Dialog context for every later step; set only by showHintAlert, so calling anything else
     * before it leaves this null.
     */
    static Activity mActivity = null;

    /**
     * Created lazily in launchTwitter and reused across shares, then cleared in onActivityResult
     * once a login result has been handled.
     */
    public static TwitterOAuthHelper tweet_hlp;
    private static String mFilePath = null;
    private static int mCurrentStage = 0;
    public static String tweet = "";
    /**
     * Request code passed to startActivityForResult for the login screen; onActivityResult passes
     * it on to the helper without checking it here.
     */
    public static final int REQUEST_CODE_TWITTER = 1001;

    /**
     * Shows the final result dialog; the native callback fires only when the player presses OK, so
     * the game learns the outcome only after this dialog is closed.
     */
    public static void didNormCompleted(boolean result) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

        if (result) {
            alertDialogBuilder.setTitle("ヒントを獲得");
            alertDialogBuilder.setMessage("ありがとうございます！\nヒントを表示します。\n\n※ステージの初期状態からスタートします");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    hintNormCompleted(true);
                }
            });
            // Not cancelable, so Back cannot close the dialog without the native callback running.
            alertDialogBuilder.setCancelable(false);
        } else {
            alertDialogBuilder.setTitle("ヒントの獲得に失敗");
            alertDialogBuilder.setMessage("ヒントの獲得に失敗しました。");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    hintNormCompleted(false);
                }
            });
            alertDialogBuilder.setCancelable(false);
        }

        alertDialogBuilder.show();
    }

    public static void showHintAlert(Activity activity, String filePath, int currentStage) {
        Log.d(TAG, "showHintAlert()");

        mActivity = activity;
        mFilePath = filePath;
        mCurrentStage = currentStage;

        // Spaces are stripped because the name is also used as a hashtag, and a hashtag ends at
        // the first space.
        String strAppName = activity.getResources().getString(R.string.app_name).replaceAll(" ", "");
        tweet = "だれか、この問題教えて！！！\nAndroidゲーム 「" + strAppName + " ステージ" + mCurrentStage + "」\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n#" + strAppName + " #ExampleGames";

        if (activity != null) {
            // Posted to the UI thread so the dialog is built there whichever thread calls this
            // method.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                    alertDialogBuilder.setTitle("ヒントをもらう？");

                    // The video choice is listed only when the ad helper reports a loaded video;
                    // the decline entry is index 1 in this list but index 2 in the other, so each
                    // switch must stay aligned with its items array.
                    if (!AMoAdVideoAdHelper.isLoadedTrigger()) {
                        CharSequence[] items = {"シェアしてヒントをもらう", "いらない"};
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        launchTwitter();
                                        break;
                                    case 1:
                                        hintNormCompleted(false);
                                        break;
                                }
                            }
                        };
                        alertDialogBuilder.setItems(items, listener);
                    }
                    else {
                        CharSequence[] items = {"シェアしてヒントをもらう", "動画を見てヒントをもらう", "いらない"};
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        launchTwitter();
                                        break;
                                    case 1:
                                        onTriggerVideo();
                                        break;
                                    case 2:
                                        hintNormCompleted(false);
                                        break;
                                }
                            }
                        };
                        alertDialogBuilder.setItems(items, listener);
                    }

                    // Together with setCanceledOnTouchOutside(false), the dialog closes only when
                    // the player picks an item, so one of the three paths always runs.
                    alertDialogBuilder.setCancelable(false);

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                }
            });
        }
    }

    /**
     * Starts the rewarded video; the ad helper's onTrigger result goes straight to
     * didNormCompleted.
     */
    static void onTriggerVideo() {

        AMoAdVideoAdHelper.AMoAdVideoAdListener listener = new AMoAdVideoAdHelper.AMoAdVideoAdListener()
        {
            public void onTrigger(boolean result)
            {
                didNormCompleted(result);
            }
        };

        AMoAdVideoAdHelper.onTriggerClick(listener);

    }

    static void launchTwitter() {
        Log.d(TAG, "launchTwitter()");
        // Built with mActivity, so it depends on showHintAlert having set it.
        if (tweet_hlp == null) {
            tweet_hlp = new TwitterOAuthHelper(mActivity);
        }

        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Without stored login data the login activity is opened and the tweet is
                        // sent later from onActivityResult; otherwise the tweet is sent right
                        // away.
                        if (tweet_hlp.verify_logindata() == false) {
                            //まだログインされていない場合、ログイン（認証）してもらう
                            Intent i = new Intent(mActivity, TwitterOAuthLogInActivity.class);
                            i.putExtra("URL", tweet_hlp.get_AuthenticationURL());

                            mActivity.startActivityForResult(i, REQUEST_CODE_TWITTER);
                        }
                        else {
                            //既にログイン（認証）されているので、即ツイート
                            boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);
                            didNormCompleted(result);
                        }
                    } catch(Exception e) {
                        didNormCompleted(false);
                        e.printStackTrace();
                        Log.d(TAG,"Twitter起動失敗 Error");
                    }
                }
            });
        }
    }

    /**
     * Must be forwarded from the host activity's onActivityResult. It acts only while a helper
     * exists and its login data is not yet verified: the helper finishes login and posts the
     * tweet, and its result is shown to the player.
     */
    public static void onActivityResult(int request, int response, Intent data) {
        if (tweet_hlp != null) {
            if (tweet_hlp.verify_logindata() == false) {

                boolean result = tweet_hlp.onActivityResult(request, response, data, tweet, mFilePath);
                didNormCompleted(result);

                // Dropping the helper makes the next launchTwitter build a fresh one.
                tweet_hlp = null;
            }
        }
    }

    /**
     * Implemented in native code through JNI; receives true only when the player is granted the
     * hint.
     */
    static native void hintNormCompleted(boolean result);

}
