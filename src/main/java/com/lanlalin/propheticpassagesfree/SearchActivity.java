/*
 * Lets the user search the quote database and browse the matches. The SearchView reports to this
 * activity: editing the text clears the list, and submitting runs the database search, stores the
 * results and the term in fields, and binds them through SearchAdapter. Tapping a row hands the
 * stored results, the term and the tapped position to ViewAllQuotesActivity. The rest styles the
 * search box and list, and routes the home button, back key and options menu to other screens with
 * slide animations.
 */
package com.lanlalin.propheticpassagesfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlalin.propheticpassagesfree.models.Quote;

import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends Activity implements
		SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private SearchView searchView;
	/**
	 * Results of the last submitted search; null until the first submit, and still held after a
	 * text change empties the visible list.
	 */
	private List<Quote> quotes;
	private SearchAdapter adapter;
	/**
	 * Term of the last submitted search, null before any submit; setAdapter passes it to every
	 * adapter it builds, and onItemClick forwards it.
	 */
	private String currentSearchTerm = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		listView = (ListView)findViewById(R.id.listview);
		searchView = (SearchView)findViewById(R.id.searchView);
		
		setupListView();
		setupSearchView();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The tapped row's position indexes into quotes, the same list the adapter shows, so the
		// viewer can open at that quote within the full results.
		Intent intent = new Intent(SearchActivity.this, ViewAllQuotesActivity.class);
		intent.putExtra("QuotesFilter", "Search");
		intent.putExtra("SearchTerm", currentSearchTerm);
		intent.putExtra("QuotePosition", position);
		intent.putExtra("SearchResults", (LinkedList<Quote>) this.quotes);
		SearchActivity.this.startActivity(intent);
		
		overridePendingTransition(R.anim.enter_from_right, R.anim.keep_activity);
	}

	public void hideKeyboard() {
		// hide the keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token ties the request to the window holding the search box; flags of 0 ask
		// for the keyboard to be hidden without conditions.
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	}

	public boolean onQueryTextChange(String newText) {
		// show an empty list
		setAdapter(new LinkedList<Quote>());
		// Every edit clears the shown results, so rows appear only after a submit; returning false
		// leaves the SearchView its default handling of the change.
		return false;
	}

	public boolean onQueryTextSubmit(String query) {

		QuotesDatabaseHelper dbh = null;

		// capture the current search term
		currentSearchTerm = query;

		try {

			// A new helper is made for each search and is closed in finally, whether the search
			// succeeds or throws.
			dbh = new QuotesDatabaseHelper(getApplicationContext());

			// search the database
			quotes = dbh.SearchQuotes(query);

			// bind to ListView
			setAdapter(quotes);

			// hide the keyboard
			hideKeyboard();

			// display a message based on the search results
			if (quotes == null || quotes.size() == 0)
				showToast("No matches found. Try another search!");
			else if (quotes.size() == 1)
				showToast(quotes.size() + " match found");
			else
				showToast(quotes.size() + " matches found");

		} catch (Exception e) {
			// Any failure while searching or binding is logged and closes the screen.
			Log.e("SearchActivity", "Search failed", e);
			finish();
		} finally {
			if (dbh != null)
				dbh.close();
		}

		// Returning true marks the query as handled, so the SearchView does not launch its own
		// search intent.
		return true;
	}

	private void setAdapter(List<Quote> quotes) {
		// bind to ListView
		adapter = new SearchAdapter(this, (LinkedList<Quote>) quotes, currentSearchTerm);
		listView.setAdapter(adapter);
	}

	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	private void setupListView() {
		// show an empty list view
		setAdapter(new LinkedList<Quote>());

		// setup listener
		listView.setOnItemClickListener(this);

		// set divider fading out to transparent at both ends
		GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x00000000, 0xFF572F0B, 0x00000000});
		listView.setDivider(shape);
		// The height is given in pixels, so the gradient divider is drawn as a 2-pixel line.
		listView.setDividerHeight(2);
	}

	private void setupSearchView() {

		// unfold search view automatically when activity first opens
		searchView.setIconifiedByDefault(false);

		// add the listener to detect when text field changes
		// no submit button needs to be shown
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);

		// set text to ask for search phrase
		searchView.setQueryHint("Search Quotes ...");

		// search icon
		int searchIconId = searchView.getContext().getResources()
				.getIdentifier("android:id/search_mag_icon", null, null);
		// The framework's internal child views are looked up by resource name at run time, and
		// each lookup is null-checked, so that styling step is skipped when the view is not found.
		ImageView searchIcon = (ImageView) searchView
				.findViewById(searchIconId);
		if (searchIcon != null)
			searchIcon.setImageResource(R.drawable.button_search_textfield);

		// close icon
		int searchCloseIconId = searchView.getContext().getResources()
				.getIdentifier("android:id/search_close_btn", null, null);
		ImageView searchCloseIcon = (ImageView) searchView
				.findViewById(searchCloseIconId);
		if (searchCloseIcon != null)
			searchCloseIcon.setImageResource(R.drawable.button_close);

		// search plate
		int searchPlateId = searchView.getContext().getResources()
				.getIdentifier("android:id/search_plate", null, null);
		View searchPlateView = searchView.findViewById(searchPlateId);
		if (searchPlateView != null)
			searchPlateView.setBackgroundResource(R.drawable.search_textfield_box);

		// set Roboto Regular as typeface for query text
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");

		// search text
		int searchTextId = searchPlateView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		// The text field is looked for inside the plate view rather than in the whole SearchView.
		TextView searchText = (TextView) searchPlateView
				.findViewById(searchTextId);
		if (searchText != null) {
			searchText.setTextColor(getResources().getColor(R.color.citation_text));
			searchText.setHintTextColor(getResources().getColor(R.color.citation_text));
			searchText.setTypeface(typeFace);		
			// The masked value can match only one size class. For example, a normal-size screen
			// gets 19 sp query text, and a screen in none of the four classes keeps its default
			// size.
			if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				searchText.setTextSize(16);
			}
			if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				searchText.setTextSize(19);
			}
			if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				searchText.setTextSize(24);
			}
			if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				searchText.setTextSize(28);
			}
		}
	}
	
	public void homeClick(View v) {
		Intent newActivity = new Intent(SearchActivity.this,
				MainActivity.class);
		// CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front and
		// finishes the activities above it, this one included, instead of stacking a new copy.
		newActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SearchActivity.this.startActivity(newActivity);
		
		// keep_activity holds the incoming screen still while exit_to_right slides this one out,
		// the reverse of the enter_from_right used when results are opened.
		overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_right);
	}

	@Override
	public void onBackPressed() {	
	    // Finishing directly instead of calling super lets the exit animation below replace the
	    // default transition.
	    finish();
		
		overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_right);
	}
	
	private Boolean isPremium() {
		String goIfPremium = getApplicationContext().getResources().getString(R.string.is_premium);
		// Only the exact, case-sensitive value YES counts as premium.
		return (goIfPremium.equals("YES")) ? true : false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_list, menu);
		
		MenuItem fullVersionItem = menu.findItem(R.id.full_version);

		// Premium builds hide the full-version entry, and all other items stay as inflated.
		if(isPremium())
			fullVersionItem.setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Each known item opens its own screen sliding in from the left and consumes the event;
		// any other id falls through to the default handling.
		switch(item.getItemId()) {
		case R.id.about:
			Intent aboutIntent = new Intent(SearchActivity.this, com.lanlalin.propheticpassagesfree.MenuActivities.About.class);
			this.startActivity(aboutIntent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.keep_activity);
			return true;
		case R.id.search_tips:
			Intent searchTipsIntent = new Intent(SearchActivity.this, com.lanlalin.propheticpassagesfree.MenuActivities.SearchTips.class);
			this.startActivity(searchTipsIntent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.keep_activity);
			return true;
		case R.id.sharing_tips:
			Intent sharingTipsIntent = new Intent(SearchActivity.this, com.lanlalin.propheticpassagesfree.MenuActivities.SharingTips.class);
			this.startActivity(sharingTipsIntent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.keep_activity);
			return true;
		case R.id.full_version:
			Intent fullVersionIntent = new Intent(SearchActivity.this, com.lanlalin.propheticpassagesfree.MenuActivities.FullVersion.class);
			this.startActivity(fullVersionIntent);
			overridePendingTransition(R.anim.enter_from_left, R.anim.keep_activity);
			return true;			
		}
		
		return super.onOptionsItemSelected(item);
	}
}
