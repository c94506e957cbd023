/*
 * Backs a list with strings and gives each row the index its string had in the constructor's list,
 * so getItemId follows the string rather than the row position.
 */
package com.lanlalin.propheticpassagesfree;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A list adapter of plain strings, each row shown in the given TextView layout. Every string keeps
 * the id it had when the list was built, so the ids stay stable.
 */
public class StableArrayAdapter extends ArrayAdapter<String> {

	private HashMap<String, Integer> idMap = new HashMap<String, Integer>();

	public StableArrayAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		for (int i = 0; i < objects.size(); ++i) {
			// A repeated string keeps the index of its last occurrence, so duplicates share one
			// id.
			idMap.put(objects.get(i), i);
		}
	}

	@Override
	public long getItemId(int position) {
		return idMap.get(getItem(position));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
