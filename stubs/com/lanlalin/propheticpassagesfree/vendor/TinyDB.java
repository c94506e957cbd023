/*
 * Stand-in (stubs/) for the outside TinyDB helper, which no registry serves: the two calls the app
 * makes, keeping a list of ints in the app's default SharedPreferences as one comma-separated string.
 */
package com.lanlalin.propheticpassagesfree.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

public class TinyDB {

	private SharedPreferences preferences;

	public TinyDB(Context appContext) {
		preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	public ArrayList<Integer> getListInt(String key) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (String item : TextUtils.split(preferences.getString(key, ""), ",")) {
			list.add(Integer.parseInt(item));
		}
		return list;
	}

	public void putListInt(String key, ArrayList<Integer> intList) {
		preferences.edit().putString(key, TextUtils.join(",", intList)).apply();
	}
}
