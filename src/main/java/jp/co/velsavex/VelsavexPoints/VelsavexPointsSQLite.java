/*
 * SQLiteOpenHelper for velsavexpoints.db at version 1. The table and its seeded row are made only
 * when the file is first created, and onUpgrade does nothing.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the goodiapoints table: one row, key 'goodiapoints', starting at value '0'.
 */
public class VelsavexPointsSQLite extends SQLiteOpenHelper {

    /**
     * Column order of the table: key, then value.
     */
    public static final String[] PROJECTION_GOODIAPOINTS = {"key", "value"};

    public VelsavexPointsSQLite(Context context) {
        super(context, "velsavexpoints.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE goodiapoints (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("INSERT INTO goodiapoints (key, value) VALUES (?, ?)", new Object[]{"goodiapoints", "0"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
