/*
 * Moves the tests through the app as a user would: startApp uses the manifest's launch intent, and
 * started and follow take the intent a screen last fired and build the named screen from it under
 * Robolectric. The reading helpers look into the app's copied SQLite file and into the viewer's
 * ViewPager. Before reading a page they idle the main looper, so queued layout and page changes
 * have been applied.
 */
package com.lanlalin.propheticpassagesfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanlalin.propheticpassagesfree.models.Quote;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts screens the way the app reaches them: the launcher intent, then each started intent. */
class Screens {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static Intent launchIntent() {
		Context context = context();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	static MainActivity startApp() {
		Intent launch = launchIntent();
		// Fails unless the manifest's launcher is MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The intent that the screen started last, which must name the given screen. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		// Robolectric hands out each started intent once, so a second call sees the next one; with
		// none left, the component lookup throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen from the intent that the previous screen started. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// setup runs create, start and resume, so the screen is ready to read and click.
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	/** Starts the quote viewer directly with this QuotesFilter, as a screen's intent would. */
	static ViewAllQuotesActivity viewer(String quotesFilter) {
		Intent intent = new Intent(context(), ViewAllQuotesActivity.class)
				.putExtra("QuotesFilter", quotesFilter);
		return Robolectric.buildActivity(ViewAllQuotesActivity.class, intent).setup().get();
	}

	/** Plain SQL on the app's copy of the quote database: the first column of every row. */
	static List<String> query(String sql, String... args) {
		// Opens the file the app copied, read-only; before any screen has copied it, this throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context().getDatabasePath("prophetic_passages.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, args);
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return rows;
	}

	static List<Integer> ids(List<Quote> quotes) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Quote q : quotes) {
			ids.add(q.getId());
		}
		return ids;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The title line of a viewer that has one. */
	static String title(Activity viewer) {
		// Searches the whole window, not only the content view.
		return text(viewer.getWindow().getDecorView(), R.id.title_text);
	}

	static ViewPager pager(Activity viewer) {
		return (ViewPager) viewer.findViewById(R.id.pager);
	}

	/** The page that the viewer's pager shows now. */
	static View shownPage(Activity viewer) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = pager(viewer);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The visible page is the child whose left edge sits at the pager's scroll offset.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	/** The quote of every page in the pager's order, read by moving through them. */
	static List<String> pageQuotes(Activity viewer) {
		ViewPager pager = pager(viewer);
		List<String> quotes = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Without smooth scrolling the pager jumps straight to page i, so the page read next
			// is already in place.
			pager.setCurrentItem(i, false);
			quotes.add(text(shownPage(viewer), R.id.quote_text_view));
		}
		// Leaves the pager on the first page for the assertions that follow.
		pager.setCurrentItem(0, false);
		return quotes;
	}
}
