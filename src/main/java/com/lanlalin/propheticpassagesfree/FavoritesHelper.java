package com.lanlalin.propheticpassagesfree;

import android.content.Context;

import com.lanlalin.propheticpassagesfree.models.Quote;
import com.lanlalin.propheticpassagesfree.vendor.TinyDB;

import java.util.ArrayList;

/**
 * Favorite quote ids are kept as one int list in TinyDB under a fixed key. Each call opens a new
 * store and writes the whole list back.
 */
public class FavoritesHelper {

	private static String FavoriteQuoteIdsKey = "FavoriteQuoteIds";

	/*
	 * Adds a quote to the favorites list Returns the updated list of quote ids
	 */
	public static ArrayList<Integer> addQuoteToFavorites(Context context,
			Quote qt) {
		TinyDB store = new TinyDB(context);
		ArrayList<Integer> oldIds = store.getListInt(FavoriteQuoteIdsKey);
		if (oldIds == null) {
			oldIds = new ArrayList<Integer>();
		}
		// Ids are not checked for duplicates, so the same id can be stored twice. Removal drops
		// only the first copy.
		oldIds.add(qt.getId());
		store.putListInt(FavoriteQuoteIdsKey, oldIds);
		return oldIds;
	}
	
	/*
	 * Removes a quote from the favorites list Returns the updated list of quote ids
	 */
	public static ArrayList<Integer> removeQuoteFromFavorites(Context context,
			Quote qt) {
		TinyDB store = new TinyDB(context);
		ArrayList<Integer> oldIds = store.getListInt(FavoriteQuoteIdsKey);
		if (oldIds == null) {
			oldIds = new ArrayList<Integer>();
		}
		// position is an int, so remove() deletes by index rather than looking for an Integer
		// value equal to the id.
		int position = oldIds.indexOf(qt.getId());
		if (position >= 0){
			oldIds.remove(position);
		}
		// The list is written back even when the id was not found.
		store.putListInt(FavoriteQuoteIdsKey, oldIds);
		return oldIds;
	}

	/*
	 * Gets the list of quote ids for quotes marked as favorites. Returns the
	 * list of quote ids
	 */
	public static ArrayList<Integer> getFavoriteQuoteIds(Context context) {
		TinyDB store = new TinyDB(context);
		ArrayList<Integer> oldIds = store.getListInt(FavoriteQuoteIdsKey);
		if (oldIds == null) {
			oldIds = new ArrayList<Integer>();
		}
		return oldIds;
	}

	/*
	 * Gets the list of actual Quote objects for quotes marked as favorites.
	 * Returns the list of quotes
	 */
	public static ArrayList<Quote> getFavoriteQuotes(Context context)
			throws Exception {
		TinyDB store = new TinyDB(context);
		ArrayList<Integer> quoteIds = store.getListInt(FavoriteQuoteIdsKey);
		ArrayList<Quote> favoriteQuotes = new ArrayList<Quote>();
		if (quoteIds != null) {
			QuotesDatabaseHelper helper = new QuotesDatabaseHelper(context);
			// Each stored id gets its own database lookup, and the quotes keep the stored order.
			// If no list is stored, the result is empty.
			try {
				for (Integer id : quoteIds) {
					favoriteQuotes.add(helper.GetQuoteById(id));
				}
			} finally {
				helper.close();
			}
		}
		return favoriteQuotes;
	}
}
