/*
 * Shows the text of every favorited quote in a styled list and offers the shared options menu that
 * opens the About, search tips, sharing tips and full-version screens. onCreate loads Quote
 * objects through FavoritesHelper, which looks each stored id up in the quotes database, then
 * copies their text in the same order, so a list position matches the same index in quotes.
 * Screens opened from the menu slide in from the left, and back leaves with a slide to the right.
 */
package com.lanlalin.propheticpassagesfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlalin.propheticpassagesfree.models.Quote;

import java.util.LinkedList;
import java.util.List;

public class FavoritesSummaryActivity extends Activity {

	private StableArrayAdapter adapter;
	private List<Quote> quotes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_favorites_style);
		ListView listview = (ListView) findViewById(R.id.listview);
		try {
			// getFavoriteQuotes returns an empty list when no ids are stored, and throws if a
			// database lookup fails; the catch below then finishes the activity.
			quotes = FavoritesHelper.getFavoriteQuotes(getApplicationContext());
			List<String> quoteTexts = new LinkedList<String>();
			for (Quote q : quotes) {
				quoteTexts.add(q.getQuote());
			}
			adapter = new StableArrayAdapter(this,
					R.layout.listview_text_style, quoteTexts);
		} catch (Exception e) {
			this.finish();
		}
		
		// Divider is a horizontal gradient, transparent at both ends and opaque in the middle,
		// drawn 2 pixels high by the next line.
		listview.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
			    new int[] {0,0xFF572F0B,0}));
		listview.setDividerHeight(2);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_list, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.about:
			Intent aboutIntent = new Intent(this,
					com.lanlalin.propheticpassagesfree.MenuActivities.About.class);
			startActivity(aboutIntent);
			// The transition call has to come straight after startActivity to replace the default
			// animation of the screen being opened.
			overridePendingTransition(R.anim.enter_from_left,
					R.anim.keep_activity);
			return true;
		case R.id.search_tips:
			Intent searchTipsIntent = new Intent(
					this,
					com.lanlalin.propheticpassagesfree.MenuActivities.SearchTips.class);
			startActivity(searchTipsIntent);
			overridePendingTransition(R.anim.enter_from_left,
					R.anim.keep_activity);
			return true;
		case R.id.sharing_tips:
			Intent sharingTipsIntent = new Intent(
					this,
					com.lanlalin.propheticpassagesfree.MenuActivities.SharingTips.class);
			startActivity(sharingTipsIntent);
			overridePendingTransition(R.anim.enter_from_left,
					R.anim.keep_activity);
			return true;
		case R.id.full_version:
			Intent fullVersionIntent = new Intent(
					this,
					com.lanlalin.propheticpassagesfree.MenuActivities.FullVersion.class);
			startActivity(fullVersionIntent);
			overridePendingTransition(R.anim.enter_from_left,
					R.anim.keep_activity);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed(){
		// Calling overridePendingTransition right after finish swaps the default close animation
		// for exit_to_right on this screen.
		this.finish();
		overridePendingTransition(R.anim.keep_activity,R.anim.exit_to_right);
	}

}
