/*
 * Exposes a single points row of the "goodiapoints" SQLite table through CONTENT_URI. query
 * returns that row, and update decodes an encoded value, clamps it to 0–9999 and stores it as
 * text; insert, delete and getType do nothing. The authority string has to match the provider
 * declaration in the manifest.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class VelsavexPointsProvider extends ContentProvider {

    // パッケージ名->マニフェストの内容と合わせる
    private static final String authority = "jp.co.velsavex.OniTobiBattle.VelsavexPoints.provider";

    // プロバイダーにアクセス出来るようにする
    private static final String uri = "content://" + authority + "/goodiapoints";

    public static final Uri CONTENT_URI = Uri.parse(uri);

    // アプリする時のデータを抽出する条件
    public static final String SELECTION = null;

    // アプリする時のデータを抽出する条件
    public static final String[] SELECTION_ARGS = null;

    // ソート指定
    public static final String SORT_ORDER = null;

    /**
     * Code that uriMatcher returns for the goodiapoints path.
     */
    private static int GOODIAPOINT_ID = 1;

    private static final UriMatcher uriMatcher;

    private static final String appName = "OniTobiBattle";

    private String TAG = "VelsavexPointsProvider";

    private VelsavexPointsSQLite db = null;

    static {
        // URIs that do not match make query return null and update return 0.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority,"goodiapoints", GOODIAPOINT_ID);
    }

    @Override
    public boolean onCreate() {
        Log.v(TAG, "onCreate");
        db = new VelsavexPointsSQLite(getContext());
        return true;
    }

    // keyが'goodiapoints'の行を取得
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.v(TAG, "query()");
        Cursor c = null;
        // The caller's projection, selection and sort order are ignored; the row is always
        // selected by the fixed key.
        if(uriMatcher.match(uri) == GOODIAPOINT_ID) {
            String where = "key='goodiapoints'";
            c= db.getWritableDatabase().query("goodiapoints",VelsavexPointsSQLite.PROJECTION_GOODIAPOINTS,where,null,null,null,null);
        }
        return c;
    }

    // ポイント値(value)の更新
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.v(TAG, "update()");
        int count = 0;

        // The incoming value is encoded with appName as the key; decoding runs even when the URI
        // does not match.
        String decodedValue = VelsavexPointsCrypto.decode(appName, values.getAsString("value"));
        // A decoded value that is not an integer makes parseInt throw NumberFormatException, which
        // reaches the caller.
        int points = Integer.parseInt(decodedValue);
        points = limitedVelsavexPoints(points);

        ContentValues finalValues = new ContentValues();
        // Stored as a decimal string, not as an integer column value.
        finalValues.put("value", "" + points);

        if(uriMatcher.match(uri)== GOODIAPOINT_ID){
            String where = "key='goodiapoints'";
            count = db.getWritableDatabase().update("goodiapoints",finalValues,where,null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.v(TAG, "delete()");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Log.v(TAG, "getType()");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.v(TAG, "insert()");
        return null;
    }

    /**
     * Clamps to the range 0–9999: 12000 becomes 9999, -5 becomes 0, and 500 stays 500.
     */
    private int limitedVelsavexPoints(int points) {

        if (points >= 9999) {
            points = 9999;
        }
        else if (points <= 0) {
            points = 0;
        }

        return points;
    }

}
