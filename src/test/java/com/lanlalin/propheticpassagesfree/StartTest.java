/*
 * Checks a first start: the home screen shows its six buttons, the app's database copy holds all
 * quotes, and the lite what's-new dialog appears only once.
 */
package com.lanlalin.propheticpassagesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startCopiesDatabaseAndShowsWhatsNewOnlyOnFirstStart() {
		MainActivity main = Screens.startApp();
		assertFalse(main.isFinishing());
		int[] buttons = { R.id.instant_inspiration, R.id.search, R.id.by_author,
				R.id.by_topic, R.id.favorites, R.id.full_library };
		for (int id : buttons) {
			assertTrue(((Button) main.findViewById(id)).isShown());
		}

		File copy = main.getDatabasePath("prophetic_passages.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM quotes", null);
		cursor.moveToFirst();
		// Nine quotes, premium ones included, so the copy is the whole file and the filtering
		// happens in the queries.
		assertEquals(9, cursor.getInt(0));
		cursor.close();
		db.close();

		AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(whatsNew.isShowing());
		assertEquals(main.getString(R.string.whatsNewTitleLite),
				shadowOf(whatsNew).getTitle().toString());
		assertEquals(main.getString(R.string.whatsNewTextLite),
				shadowOf(whatsNew).getMessage().toString());

		// A second start shows no dialog of its own, so the latest dialog is still the first one;
		// this holds only if the first start saved that it was shown.
		Screens.startApp();
		assertSame(whatsNew, ShadowAlertDialog.getLatestAlertDialog());
	}
}
