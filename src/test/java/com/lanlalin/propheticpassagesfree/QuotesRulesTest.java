/*
 * Checks that every lookup of QuotesDatabaseHelper leaves out premium quotes, and that
 * QuoteComparator sorts by date first and only then within a date.
 */
package com.lanlalin.propheticpassagesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanlalin.propheticpassagesfree.models.Author;
import com.lanlalin.propheticpassagesfree.models.Quote;
import com.lanlalin.propheticpassagesfree.models.QuoteComparator;
import com.lanlalin.propheticpassagesfree.models.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesRulesTest {

	@Test
	public void freeBuildHidesPremiumQuotesFromEveryQuery() throws Exception {
		Screens.startApp();
		QuotesDatabaseHelper db = new QuotesDatabaseHelper(Screens.context());

		List<String> authors = new ArrayList<String>();
		for (Author a : db.GetAllAuthors()) {
			authors.add(a.getName());
		}
		// Three authors have free quotes; Thoreau, who has only premium ones, is left out, as is
		// the Nature topic.
		assertEquals(3, authors.size());
		assertFalse(authors.contains("Thoreau, Henry David"));
		List<String> topics = new ArrayList<String>();
		for (Topic t : db.GetAllTopics()) {
			topics.add(t.getName());
		}
		assertFalse(topics.contains("Nature"));

		assertEquals(Arrays.asList(1), Screens.ids(db.GetQuotesForTopic(2)));
		assertEquals(Arrays.asList(4), Screens.ids(db.GetQuotesForAuthor(2)));
		// Quote 5 is premium, so looking it up by id gives null even though it is in the file;
		// quote 4 is free.
		assertNull(db.GetQuoteById(5));
		assertNotNull(db.GetQuoteById(4));
		// The random set holds all six free quotes of the nine in the file.
		assertEquals(6, db.GetRandomQuotes().size());
	}

	@Test
	public void quotesSortByDateThenByOrderWithinADate() {
		// Dates of 1000 and 2000 ms send later to the end; between the two quotes of date 1000,
		// firstOfDay has the lower third argument, 1 against 2, so the expected ids are 3, 2, 1.
		Quote later = new Quote(1, "a", 1, new Date(2000), 1, "", 1, "");
		Quote secondOfDay = new Quote(2, "b", 2, new Date(1000), 2, "", 1, "");
		Quote firstOfDay = new Quote(3, "c", 1, new Date(1000), 3, "", 1, "");
		List<Quote> quotes = new ArrayList<Quote>(Arrays.asList(later, secondOfDay, firstOfDay));
		Collections.sort(quotes, new QuoteComparator());
		assertEquals(Arrays.asList(3, 2, 1), Screens.ids(quotes));
	}
}
