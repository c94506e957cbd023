/*
 * Loads a list of quotes chosen by the "QuotesFilter" intent extra and shows them one per page in
 * a ViewPager, with buttons for favorites, random jumps, sharing, search and home. onCreate fills
 * quotes and favoriteQuoteIds before any view is built, and the click handlers, toggleFavoriteIcon
 * and the pager adapter all read those fields. The page-change listener keeps mCurrentIndex equal
 * to the visible page, so those handlers act on the quote at that index. Adding or removing a
 * favorite goes through FavoritesHelper, whose returned id list replaces the cached one before the
 * icon is redrawn.
 */
package com.lanlalin.propheticpassagesfree;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanlalin.propheticpassagesfree.models.Quote;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewAllQuotesActivity extends FragmentActivity {

	/**
	 * Pages shown by the pager, indexed by pager position; stays null if loading in onCreate
	 * throws, in which case the activity finishes.
	 */
	private List<Quote> quotes;
	/**
	 * Ids of saved favorites, tested with contains(quote.getId()) and replaced with
	 * FavoritesHelper's result after each add or remove.
	 */
	private ArrayList<Integer> favoriteQuoteIds;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Position of the page on screen, set in onPageSelected and read by the favorite, share and
	 * random handlers.
	 */
	private int mCurrentIndex = 0;
	private int mQuoteNumber = 0;
	private Random randomGenerator = new Random();
	private int randomNumber;
	/**
	 * Decides which source loads the quotes, which layout is used, which title is written and
	 * whether pages show a "n / total" label.
	 */
	String quotesFilter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		QuotesDatabaseHelper dbHelper = null;

		try {

			dbHelper = new QuotesDatabaseHelper(getApplicationContext());

			// With no extras or no filter string, a NullPointerException is thrown here or in the
			// first comparison below, and the catch finishes the activity.
			quotesFilter = getIntent().getExtras().getString("QuotesFilter");

			if (quotesFilter.equalsIgnoreCase("Author")) {

				quotes = dbHelper.GetQuotesForAuthor(getIntent().getExtras()
						.getInt("AuthorId"));

			} else if (quotesFilter.equalsIgnoreCase("Topic")) {

				quotes = dbHelper.GetQuotesForTopic(getIntent().getExtras()
						.getInt("TopicId"));

			} else if (quotesFilter.equalsIgnoreCase("InstantInspiration")) {

				quotes = dbHelper.GetRandomQuotes();

			} else if (quotesFilter.equalsIgnoreCase("Search")) {

				// Search results arrive from the caller as an extra instead of being queried here;
				// the generic cast is unchecked.
				quotes = (List<Quote>) getIntent().getExtras().get(
						"SearchResults");

			} else if (quotesFilter.equalsIgnoreCase("All")) {

				quotes = dbHelper.GetAllQuotes();

			} else if (quotesFilter.equalsIgnoreCase("Favorites")) {

				quotes = FavoritesHelper.getFavoriteQuotes(getApplicationContext());

			} else {
				// Any unrecognised filter value lands in the catch block and closes the activity.
				throw new Exception("Invalid QuotesFilter");
			}

			// get an array list of ids for the favorite quotes
			favoriteQuoteIds = FavoritesHelper
					.getFavoriteQuoteIds(getApplicationContext());

		} catch (Exception e) {

			// exit the activity if we had an exception
			finish();
			// Returning here keeps the layout and pager from being built around a null quote list
			// after finish().
			return;

		} finally {

			// close the database helper
			if (dbHelper != null) {
				// Runs on both the success and failure paths, so the helper is closed even when
				// the filter did not need the database.
				dbHelper.close();
			}
		}

		// These four filters use the layout with a title bar; toggleFavoriteIcon writes title_text
		// for exactly these four, so both lists must change together.
		if (quotesFilter.equalsIgnoreCase("Topic")
				|| quotesFilter.equalsIgnoreCase("Search")
				|| quotesFilter.equalsIgnoreCase("Favorites") 
				|| quotesFilter.equalsIgnoreCase("Author")) {
			setContentView(R.layout.activity_quote_number_title);
		} else {
			setContentView(R.layout.activity_quote_number);
		}

		mPager = (ViewPager) findViewById(R.id.pager);

		mPagerAdapter = new QuoteSlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);

		// The listener is attached only after this call, so the first page's icon and title are
		// set here.
		toggleFavoriteIcon();

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				mCurrentIndex = position;

				toggleFavoriteIcon();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Opens search results at the tapped position; setCurrentItem fires onPageSelected when
		// the page changes, which updates mCurrentIndex and the icon.
		if (quotesFilter.equalsIgnoreCase("Search")) {
			mPager.setCurrentItem(getIntent().getExtras().getInt(
					"QuotePosition"));
		}
	}

	/**
	 * Picks the filled or plain favorite drawable for the quote at mCurrentIndex and rewrites the
	 * title; for example, a favorited quote on a LARGE screen gets button_favorites_large_clicked.
	 */
	private void toggleFavoriteIcon() {
		ImageButton favIcon = (ImageButton) findViewById(R.id.fav_button);
		// An empty quote list, such as no favorites saved, shows the plain icon.
		if (!quotes.isEmpty() && favoriteQuoteIds.contains(quotes.get(mCurrentIndex).getId())) {

			// Masking screenLayout yields the size class, so at most one of the four checks
			// matches; an undefined size leaves the icon unchanged.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				favIcon.setImageResource(R.drawable.button_favorites_clicked);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				favIcon.setImageResource(R.drawable.button_favorites_clicked);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				favIcon.setImageResource(R.drawable.button_favorites_large_clicked);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				favIcon.setImageResource(R.drawable.button_favorites_large_clicked);
			}

		} else {

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				favIcon.setImageResource(R.drawable.button_favorites);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				favIcon.setImageResource(R.drawable.button_favorites);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				favIcon.setImageResource(R.drawable.button_favorites_large);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				favIcon.setImageResource(R.drawable.button_favorites_large);
			}
		}

		// change the title text
		if (quotesFilter.equalsIgnoreCase("Topic")) {
			TextView titleTextView = (TextView) findViewById(R.id.title_text);
			titleTextView.setText("Quotes On "
					+ getIntent().getExtras().getString("TopicName"));
		}

		// change the title for search results
		if (quotesFilter.equalsIgnoreCase("Search")) {
			TextView titleTextView = (TextView) findViewById(R.id.title_text);
			// One match gives "(1 result)"; three give "(3 results)" and zero gives "(0 results)".
			if (quotes.size() == 1) {

				titleTextView.setText("Search: "
						+ getIntent().getExtras().getString("SearchTerm")
						+ " (" + quotes.size() + " result)");
			} else {
				titleTextView.setText("Search: "
						+ getIntent().getExtras().getString("SearchTerm")
						+ " (" + quotes.size() + " results)");
			}
		}

		// change the title text
		if (quotesFilter.equalsIgnoreCase("Author")) {
			TextView titleTextView = (TextView) findViewById(R.id.title_text);
			titleTextView.setText("Quotes By "
					+ getIntent().getExtras().getString("AuthorName"));
		}

		// change the title text
		if (quotesFilter.equalsIgnoreCase("Favorites")) {
			TextView titleTextView = (TextView) findViewById(R.id.title_text);
			titleTextView.setText("My Favorites");
		}
	}

	private Boolean isPremium() {
		// Compared exactly against "YES", so any other value, including "yes", counts as the free
		// version.
		return getApplicationContext().getResources().getString(
				R.string.is_premium).equals("YES");
	}

	private void pleaseUpgrade() {
		Intent upgradeIntent = new Intent(this,	MenuActivities.FullVersion.class);
		startActivity(upgradeIntent);
		overridePendingTransition(R.anim.enter_from_left,R.anim.keep_activity);
	}

	// ************************* onClick Methods **********************************
	
	public void homeClick(View v) {
		Intent homeIntent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought forward
		// and the activities above it are closed instead of a new copy being stacked.
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeIntent);
		overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_right);
	}
	
	public void searchQuotes(View v) {
		// Search is only available in the premium build; others are sent to the upgrade screen.
		if (!isPremium()) {
			pleaseUpgrade();
			return;
		} else {
			Intent searchIntent = new Intent(this, SearchActivity.class);
			searchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(searchIntent);
			overridePendingTransition(R.anim.enter_from_right, R.anim.keep_activity);
		}
	}
	
	public void randomClick(View v) {
		// generate a new quote number
		if (quotes.size() > 1) {

			randomNumber = randomGenerator.nextInt(quotes.size());

			// Redraws until the pick differs from the current page; with 5 quotes on index 2,
			// draws of 2 then 4 jump to page 4.
			while (mCurrentIndex == randomNumber) {
				randomNumber = randomGenerator.nextInt(quotes.size());
			}

			// set the new quote
			mPager.setCurrentItem(randomNumber, false);
		}
	}

	private void setClipboardText(String text) {

		// ClipData and the content ClipboardManager exist only from Honeycomb on, so older devices
		// use the text ClipboardManager.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(text);

		} else {

			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("quote", text);
			clipboard.setPrimaryClip(clip);
		}

	}

	private void shareQuote(String textToShare) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
		sendIntent.setType("text/plain");
		// Starts the send intent directly, so the system picks or offers the receiving app.
		startActivity(sendIntent);
	}

	/**
	 * Shows the explanation dialog at most until the user presses its button; dismissing it
	 * another way leaves the flag unset, starts no share and shows the dialog again next time.
	 */
	private void showFacebookShareDialog(final String textToShare) {

		final SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// see if we have already shown the sharing dialog
		Boolean facebookShareDialogShown = mPrefs.getBoolean(
				"facebookShareDialogShown", false);
		// Repeats the caller's check, so a call made after the flag is set returns without showing
		// anything.
		if (facebookShareDialogShown) {
			return;
		}

		// Show the dialog explaining the text was copied to the clipboard
		String facebookShareDialogTitle = getResources().getString(
				R.string.facebookShareDialogTitle);
		String facebookShareDialogText = getResources().getString(
				R.string.facebookShareDialogText);

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.facebook_icon)
				.setTitle(facebookShareDialogTitle)
				.setMessage(facebookShareDialogText)
				.setPositiveButton(R.string.got_it,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								SharedPreferences.Editor editor = mPrefs.edit();
								editor.putBoolean("facebookShareDialogShown",
										true);
								// commit writes synchronously, so the flag is stored before the
								// share intent starts.
								editor.commit();

								dialog.dismiss();
								
								// Sharing starts only after the user acknowledges the dialog.
								shareQuote(textToShare);
								
							}
						}).show();
	}

	public void shareClick(View v) {
		if (quotes.isEmpty()) {
			return;
		}
		Quote quote = quotes.get(mCurrentIndex);
		// Concatenating the Spanned keeps only its plain text, so each "<br><br>" becomes two line
		// breaks between the quote, "Author (Citation)" and the app tag.
		String textToShare = quote.getQuote()
				+ Html.fromHtml("<br><br>")
				+ quote.getAuthor()
				+ " ("
				+ quote.getCitation()
				+ ")"
				+ Html.fromHtml("<br><br>*From my Prophetic Passages Android App");

		// set the clipboard with quote and info from this app
		setClipboardText(textToShare);

		// see if we have already shown the sharing dialog for facebook
		Boolean facebookShareDialogShown = PreferenceManager
				.getDefaultSharedPreferences(this)
				.getBoolean("facebookShareDialogShown", false);

		// if we have not shown, display the dialog now
		if (!facebookShareDialogShown) {
			showFacebookShareDialog(textToShare);
		} else {
			shareQuote(textToShare);
		}
	}

	public void favoriteClick(View v) {

		if (!isPremium()) {
			pleaseUpgrade();
			return;
		} else if (!quotes.isEmpty()) {
			// Only reached for premium users with at least one quote, so the index lookup has a
			// list to read.
			Quote quote = quotes.get(mCurrentIndex);

			if (favoriteQuoteIds.contains(quote.getId())) {
				// if the quote is already a favorite, remove the favorite
				favoriteQuoteIds = FavoritesHelper.removeQuoteFromFavorites(
						getApplicationContext(), quote);
			} else {
				// if the quote is not a favorite yet, add it
				favoriteQuoteIds = FavoritesHelper.addQuoteToFavorites(
						getApplicationContext(), quote);
			}

			// show the new icon
			toggleFavoriteIcon();
		}
	}

	// ************************* Option Menu Methods **********************************

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_list, menu);
		MenuItem item = menu.findItem(R.id.full_version);

		// Premium users have no need for the upgrade entry, so it is hidden.
		if (isPremium()) {
			item.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item opens a MenuActivities screen with the same slide-in animation; unknown
		// items go to the superclass.
		switch (item.getItemId()) {
		case R.id.search_tips:
			Intent searchTipsIntent = new Intent(this, MenuActivities.SearchTips.class);
			startActivity(searchTipsIntent);
			overridePendingTransition(R.anim.enter_from_left,R.anim.keep_activity);
			return true;
		case R.id.sharing_tips:
			Intent sharingTipsIntent = new Intent(this, MenuActivities.SharingTips.class);
			startActivity(sharingTipsIntent);
			overridePendingTransition(R.anim.enter_from_left,R.anim.keep_activity);
			return true;
		case R.id.full_version:
			Intent fullVersionIntent = new Intent(this, MenuActivities.FullVersion.class);
			startActivity(fullVersionIntent);
			overridePendingTransition(R.anim.enter_from_left,R.anim.keep_activity);
			return true;
		case R.id.about:
			Intent aboutIntent = new Intent(this, MenuActivities.About.class);
			startActivity(aboutIntent);
			overridePendingTransition(R.anim.enter_from_left,R.anim.keep_activity);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// ************************* onBackPressed Method **********************************
	
	@Override
	public void onBackPressed() {
		
		finish(); // Finish the activity
		// Called right after finish() so this screen leaves with the exit-to-right animation
		// instead of the default one.
		overridePendingTransition(R.anim.keep_activity, R.anim.exit_to_right);
	}

	// ************************* Custom Pager Adapter **********************************
	
	private class QuoteSlidePagerAdapter extends FragmentStatePagerAdapter {

		public QuoteSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Builds a fresh fragment each time from the quote's fields, passed as arguments so
			// they survive fragment re-creation.
			Quote quote = quotes.get(position);

			Bundle bundle = new Bundle();
			bundle.putString("quote", quote.getQuote());
			bundle.putString("author", quote.getAuthor());
			bundle.putString("citation", quote.getCitation());

			if (!quotesFilter.equalsIgnoreCase("InstantInspiration")) {
				// Position 2 of 10 quotes is shown as "3 / 10"; random inspiration pages get no
				// number.
				bundle.putString("quoteNumber",
						(position + 1) + " / " + quotes.size());
			}

			QuoteSlidePageFragment fragment = new QuoteSlidePageFragment();
			fragment.setArguments(bundle);

			return fragment;
		}

		@Override
		public int getCount() {
			// Read live from the list, which this class does not change after onCreate loads it.
			return quotes.size();
		}

	}

}
