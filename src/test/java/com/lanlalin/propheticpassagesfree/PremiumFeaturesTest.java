/*
 * Checks the premium gate and, behind it, search and favorites against the bundled data. Search
 * tests type into the SearchView and read the toast, the result rows and the viewer that the
 * tapped row opens. Favorites tests write through FavoritesHelper, then read the stored id list,
 * the viewer's pages and icon, and the summary list. Favorites keep the order they were added in,
 * which several assertions rely on.
 */
package com.lanlalin.propheticpassagesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search and favorites belong to the premium build. The gate is tested from the home screen and
 * the viewer; the features themselves are started directly behind it, as the app calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumFeaturesTest {

	/**
	 * Text of quote 2, Lincoln's, which is the second search hit for dedicat and the second
	 * favorite row in the summary test.
	 */
	private static final String GETTYSBURG = "It is rather for us to be here dedicated to the great"
			+ " task remaining before us.";

	@Test
	public void freeBuildOpensFullVersionForSearchAndFavorites() {
		MainActivity main = Screens.startApp();
		// The string resource that marks the build; NO is the free one.
		assertEquals("NO", main.getString(R.string.is_premium));
		// In the free build each feature button starts the full version screen instead of the
		// feature.
		main.findViewById(R.id.search).performClick();
		Screens.started(main, MenuActivities.FullVersion.class);
		main.findViewById(R.id.favorites).performClick();
		Screens.started(main, MenuActivities.FullVersion.class);

		main.findViewById(R.id.full_library).performClick();
		ViewAllQuotesActivity viewer = Screens.follow(main, ViewAllQuotesActivity.class);
		viewer.findViewById(R.id.search).performClick();
		Screens.started(viewer, MenuActivities.FullVersion.class);
		viewer.findViewById(R.id.fav_button).performClick();
		Screens.started(viewer, MenuActivities.FullVersion.class);
		// The gated favorite tap stored nothing.
		assertTrue(FavoritesHelper.getFavoriteQuoteIds(viewer).isEmpty());
	}

	@Test
	public void searchListsMatchesClearsOnEditAndOpensTheTappedQuote() {
		Screens.startApp();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		SearchView box = (SearchView) search.findViewById(R.id.searchView);
		ListView list = (ListView) search.findViewById(R.id.listview);

		// Submitting the prefix dedicat finds two quotes; row 1 is headed by the author's name and
		// holds the Gettysburg text.
		box.setQuery("dedicat", true);
		assertEquals("2 matches found", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Abraham Lincoln", Screens.text(row, R.id.header));
		assertEquals(GETTYSBURG, Screens.text(row, R.id.quote));

		shadowOf(list).performItemClick(1);
		ViewAllQuotesActivity viewer = Screens.follow(search, ViewAllQuotesActivity.class);
		// The viewer opens at the tapped row: its title holds the query and the count, and the
		// counter reads 2 / 2.
		assertEquals("Search: dedicat (2 results)", Screens.title(viewer));
		View page = Screens.shownPage(viewer);
		assertEquals(GETTYSBURG, Screens.text(page, R.id.quote_text_view));
		assertEquals("2 / 2", Screens.text(page, R.id.quote_number_text_view));

		// Editing the text without submitting clears the list rather than searching again.
		box.setQuery("dedicate", false);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void searchMatchesWordPrefixesOfFreeQuotesOnly() throws Exception {
		Screens.startApp();
		QuotesDatabaseHelper db = new QuotesDatabaseHelper(Screens.context());
		// Quote 5 holds "Faith" too, but it is premium.
		assertEquals(Arrays.asList(1), Screens.ids(db.SearchQuotes("fait")));
		// Matching is on the start of a word: fait finds quote 1, but aith, from inside the same
		// word, finds nothing.
		assertTrue(db.SearchQuotes("aith").isEmpty());

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		SearchView box = (SearchView) search.findViewById(R.id.searchView);
		box.setQuery("fait", true);
		// The toast uses the singular for one match and a separate prompt for none.
		assertEquals("1 match found", ShadowToast.getTextOfLatestToast());
		box.setQuery("aith", true);
		assertEquals("No matches found. Try another search!", ShadowToast.getTextOfLatestToast());
	}

	/** Marks the quotes with these ids as favorites, as the viewer's favorite button does. */
	private static void favorite(int... quoteIds) throws Exception {
		QuotesDatabaseHelper db = new QuotesDatabaseHelper(Screens.context());
		for (int id : quoteIds) {
			FavoritesHelper.addQuoteToFavorites(Screens.context(), db.GetQuoteById(id));
		}
	}

	private static int favoriteIcon(ViewAllQuotesActivity viewer) {
		// Called only to run the main looper, so the icon reflects the page now shown.
		Screens.shownPage(viewer);
		ImageButton icon = (ImageButton) viewer.findViewById(R.id.fav_button);
		// The drawable resource the button's image was loaded from, which tells the filled icon
		// from the empty one.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void favoritesAreKeptAndShownInTheViewer() throws Exception {
		MainActivity main = Screens.startApp();
		Context context = Screens.context();
		// With no favorites the viewer opens with zero pages, and sharing from it starts nothing.
		ViewAllQuotesActivity none = Screens.viewer("Favorites");
		assertEquals("My Favorites", Screens.title(none));
		assertEquals(0, Screens.pager(none).getAdapter().getCount());
		none.shareClick(null);
		assertNull(shadowOf(none).getNextStartedActivity());

		QuotesDatabaseHelper db = new QuotesDatabaseHelper(context);
		// Adding 4, 1 and 3 and then removing 1 leaves 4, 3 in the order added.
		favorite(4, 1, 3);
		FavoritesHelper.removeQuoteFromFavorites(context, db.GetQuoteById(1));
		assertEquals(Arrays.asList(4, 3), FavoritesHelper.getFavoriteQuoteIds(context));

		main.findViewById(R.id.full_library).performClick();
		ViewAllQuotesActivity all = Screens.follow(main, ViewAllQuotesActivity.class);
		// The first page in date order shows one of these favorites; the second page does not.
		assertEquals(R.drawable.button_favorites_clicked, favoriteIcon(all));
		Screens.pager(all).setCurrentItem(1, false);
		assertEquals(R.drawable.button_favorites, favoriteIcon(all));

		// The favorites viewer pages them in stored order, 4 then 3.
		ViewAllQuotesActivity favorites = Screens.viewer("Favorites");
		assertEquals("My Favorites", Screens.title(favorites));
		List<String> expected = new ArrayList<String>();
		for (int id : new int[] { 4, 3 }) {
			expected.add(db.GetQuoteById(id).getQuote());
		}
		assertEquals(expected, Screens.pageQuotes(favorites));
	}

	@Test
	public void removingAQuoteThatIsNoFavoriteKeepsTheOthers() throws Exception {
		Screens.startApp();
		Context context = Screens.context();
		QuotesDatabaseHelper db = new QuotesDatabaseHelper(context);
		favorite(2, 1);
		// Removing quote 6, which is not a favorite, returns the list unchanged and stores it
		// unchanged.
		assertEquals(Arrays.asList(2, 1),
				FavoritesHelper.removeQuoteFromFavorites(context, db.GetQuoteById(6)));
		assertEquals(Arrays.asList(2, 1), FavoritesHelper.getFavoriteQuoteIds(context));
	}

	@Test
	public void summaryListsTheFavoriteQuotes() throws Exception {
		Screens.startApp();
		Context context = Screens.context();
		QuotesDatabaseHelper db = new QuotesDatabaseHelper(context);
		favorite(7, 2);

		// The summary lists quote texts in favorite order, 7 then 2.
		FavoritesSummaryActivity summary = Robolectric
				.buildActivity(FavoritesSummaryActivity.class).setup().get();
		ListAdapter rows = ((ListView) summary.findViewById(R.id.listview)).getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals(db.GetQuoteById(7).getQuote(), rows.getItem(0));
		assertEquals(GETTYSBURG, rows.getItem(1));
	}
}
