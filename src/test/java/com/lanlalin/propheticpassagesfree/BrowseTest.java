/*
 * Drives the free build's browsing paths under Robolectric, starting each screen from the intent
 * the app really fired, through Screens. Home buttons lead to the quote viewer or to the author
 * and topic lists, and list rows lead to a filtered viewer. The viewer's pages are checked against
 * SQL run directly on the copied database, so those expectations follow the bundled data, while
 * the literal texts and ids tie the tests to that data. The viewer's random, share and home
 * buttons are then checked in turn.
 */
package com.lanlalin.propheticpassagesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * Free quotes in the order the viewer pages them: by date, then by the order column within one
	 * date; order is quoted because it is an SQL keyword.
	 */
	static final String NON_PREMIUM_IN_DATE_ORDER =
			"SELECT quote FROM quotes WHERE is_premium = 0 ORDER BY date, \"order\"";

	/**
	 * Taps a home-screen button and builds the viewer from the intent that tap fired, failing if
	 * the tap started another screen.
	 */
	private ViewAllQuotesActivity openFromHome(int button) {
		MainActivity main = Screens.startApp();
		main.findViewById(button).performClick();
		return Screens.follow(main, ViewAllQuotesActivity.class);
	}

	/**
	 * Same as openFromHome, but the tap must lead to the author or topic list.
	 */
	private FilterQuotesActivity openList(int button) {
		MainActivity main = Screens.startApp();
		main.findViewById(button).performClick();
		return Screens.follow(main, FilterQuotesActivity.class);
	}

	private static List<String> rows(FilterQuotesActivity list) {
		ListAdapter adapter = ((ListView) list.findViewById(R.id.listview)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}

	/** Taps a row of the list; the viewer it opens has this title and the quotes of this SQL. */
	private static void assertRowOpens(FilterQuotesActivity list, int row, String title,
			String quotesSql) {
		shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(row);
		ViewAllQuotesActivity viewer = Screens.follow(list, ViewAllQuotesActivity.class);
		assertEquals(title, Screens.title(viewer));
		assertEquals(Screens.query(quotesSql), Screens.pageQuotes(viewer));
	}

	@Test
	public void allQuotesShowsEveryFreeQuoteByDateThenOrder() {
		ViewAllQuotesActivity viewer = openFromHome(R.id.full_library);
		List<String> expected = Screens.query(NON_PREMIUM_IN_DATE_ORDER);
		assertEquals(expected, Screens.pageQuotes(viewer));

		// The first page must be the earliest free quote, with its author, its citation and a
		// counter of one over the total.
		View first = Screens.shownPage(viewer);
		assertEquals("Early to bed and early to rise, makes a man healthy, wealthy and wise.",
				Screens.text(first, R.id.quote_text_view));
		assertEquals("Benjamin Franklin", Screens.text(first, R.id.author_name_text_view));
		assertEquals("Poor Richard's Almanack", Screens.text(first, R.id.citation_text_view));
		assertEquals("1 / " + expected.size(), Screens.text(first, R.id.quote_number_text_view));
	}

	@Test
	public void inspireMeShowsTheSameQuotesWithoutNumbers() {
		// Only the set is compared, so page order is not checked here; the empty counter is what
		// sets this mode apart.
		ViewAllQuotesActivity viewer = openFromHome(R.id.instant_inspiration);
		assertEquals(new HashSet<String>(Screens.query(NON_PREMIUM_IN_DATE_ORDER)),
				new HashSet<String>(Screens.pageQuotes(viewer)));
		assertEquals("", Screens.text(Screens.shownPage(viewer), R.id.quote_number_text_view));
	}

	@Test
	public void byAuthorListsSortedNamesAndOpensThatAuthorsQuotes() {
		FilterQuotesActivity list = openList(R.id.by_author);
		assertEquals(Arrays.asList("Emerson, Ralph Waldo", "Franklin, Benjamin", "Lincoln, Abraham"),
				rows(list));

		// Row 2 is the third, zero-based, name of the sorted list; the viewer title carries a
		// different form of the name than the row, and its quotes are the free ones of author id
		// 1.
		assertRowOpens(list, 2, "Quotes By President Abraham Lincoln",
				"SELECT quote FROM quotes WHERE fk_author = 1 AND is_premium = 0"
				+ " ORDER BY date, \"order\"");
	}

	@Test
	public void byTopicListsSortedNamesAndOpensThatTopicsQuotes() {
		FilterQuotesActivity list = openList(R.id.by_topic);
		assertEquals(Arrays.asList("Faith", "Liberty", "Self-Reliance", "Wisdom"), rows(list));

		// Row 1 is Liberty, whose viewer title reads differently from the row, and whose quotes
		// come through the tags_quotes join on tag id 4.
		assertRowOpens(list, 1, "Quotes On Liberty and Equality",
				"SELECT quote FROM quotes JOIN tags_quotes ON fk_quote = quotes._id"
				+ " WHERE fk_tag = 4 ORDER BY date, \"order\"");
	}

	@Test
	public void randomMovesToAnotherPage() {
		ViewAllQuotesActivity viewer = openFromHome(R.id.full_library);
		// Five taps in a row, each read against the page before it, so every tap must both change
		// the page index and show a different quote.
		for (int i = 0; i < 5; i++) {
			int before = Screens.pager(viewer).getCurrentItem();
			String shown = Screens.text(Screens.shownPage(viewer), R.id.quote_text_view);
			viewer.findViewById(R.id.random_button).performClick();
			assertNotEquals(before, Screens.pager(viewer).getCurrentItem());
			assertNotEquals(shown, Screens.text(Screens.shownPage(viewer), R.id.quote_text_view));
		}
	}

	@Test
	public void shareCopiesTheQuoteAndShowsTheTipOnlyOnce() {
		ViewAllQuotesActivity viewer = openFromHome(R.id.full_library);
		viewer.shareClick(null);
		// The clip holds the quote, a blank line, the author with the citation in parentheses, a
		// blank line and the app's signature line.
		String expected = "Early to bed and early to rise, makes a man healthy, wealthy and wise.\n\n"
				+ "Benjamin Franklin (Poor Richard's Almanack)\n\n"
				+ "*From my Prophetic Passages Android App";
		ClipboardManager clipboard = (ClipboardManager) viewer
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// The first share shows the tip dialog and holds back the send intent until its positive
		// button is tapped.
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(viewer.getString(R.string.facebookShareDialogTitle),
				shadowOf(tip).getTitle().toString());
		assertNull(shadowOf(viewer).getNextStartedActivity());
		tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets any work queued by the click run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertSend(expected, shadowOf(viewer).getNextStartedActivity());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(viewer)
				.getBoolean("facebookShareDialogShown", false));

		// With the flag saved, a second share sends at once and shows no new dialog, so the latest
		// dialog is still the first tip.
		viewer.shareClick(null);
		assertSend(expected, shadowOf(viewer).getNextStartedActivity());
		assertEquals(tip, ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void assertSend(String text, Intent send) {
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void homeReturnsToTheHomeScreenClearingTheOthers() {
		ViewAllQuotesActivity viewer = openFromHome(R.id.full_library);
		viewer.findViewById(R.id.home_button).performClick();
		int flags = Screens.started(viewer, MainActivity.class).getFlags();
		// Masking leaves other flags free; only these two must both be set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
				flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	@Test
	public void unknownFilterClosesTheListAndTheViewer() {
		// A filter type the list does not know makes it finish during setup, and the viewer does
		// the same for an unknown QuotesFilter.
		Intent intent = new Intent(Screens.context(), FilterQuotesActivity.class)
				.putExtra("FilterType", "Place");
		assertTrue(Robolectric.buildActivity(FilterQuotesActivity.class, intent).setup().get()
				.isFinishing());
		assertTrue(Screens.viewer("Place").isFinishing());
	}

	@Test
	public void viewerOpenedBeforeTheHomeScreenCopiesTheDatabase() {
		// The viewer is built without MainActivity ever starting and before query opens the
		// database file, so the file query reads must have been copied by the viewer.
		ViewAllQuotesActivity viewer = Screens.viewer("All");
		assertEquals(Screens.query(NON_PREMIUM_IN_DATE_ORDER), Screens.pageQuotes(viewer));
	}
}
