/*
 * Robolectric tests of VelsavexPointsProvider through the app's ContentResolver. The value starts
 * at "0", and an update with an encoded value stores the decoded number. Values outside 0..9999
 * are clamped, and a path other than CONTENT_URI changes no row.
 */
package jp.co.velsavex.VelsavexPoints;

import static jp.co.velsavex.VelsavexPoints.VelsavexPointsProvider.CONTENT_URI;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VelsavexPointsProviderTest {

	// "120", "12000" and "-5" as another app sends them (AES under "OniTobiBattle", Base64)
	private static final String ENCODED_120 = "bMeqAgq4Zbbs6CwyUxmJIg==";
	private static final String ENCODED_12000 = "UvxwwufLZbYNory1YtpxtQ==";
	private static final String ENCODED_MINUS_5 = "3m65j4KZJ5Rho62wg2yQkw==";

	/**
	 * Each test runs with a new application and database, so each starts from the seeded "0".
	 */
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private String points() {
		try (Cursor cursor = resolver.query(CONTENT_URI, null, null, null, null)) {
			// Only the first row is read; the table holds a single row.
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow("value"));
		}
	}

	private int update(Uri uri, String encoded) {
		ContentValues values = new ContentValues();
		values.put("value", encoded);
		// Returns the count of rows changed: 1 for CONTENT_URI, 0 for another path.
		return resolver.update(uri, values, null, null);
	}

	@Test
	public void queryAndUpdatePoints() {
		assertEquals("0", points());
		assertEquals(1, update(CONTENT_URI, ENCODED_120));
		assertEquals("120", points());
	}

	@Test
	public void updateClampsToBothEnds() {
		update(CONTENT_URI, ENCODED_12000);
		// 12000 is held at the top end, 9999, and -5 at the bottom, 0.
		assertEquals("9999", points());
		update(CONTENT_URI, ENCODED_MINUS_5);
		assertEquals("0", points());
	}

	@Test
	public void otherPathChangesNothing() {
		update(CONTENT_URI, ENCODED_120);
		assertEquals(0, update(Uri.withAppendedPath(CONTENT_URI, "other"), ENCODED_12000));
		assertEquals("120", points());
	}
}
