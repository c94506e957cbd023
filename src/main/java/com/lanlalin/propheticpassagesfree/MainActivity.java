/*
 * Hosts the home screen whose buttons launch the quote browsing screens, with search and favorites
 * limited to the premium edition. Each start refreshes the quotes database through
 * QuotesDatabaseHelper; the first launch also shows a one-time what's-new dialog chosen by edition
 * and records that in default shared preferences. Most buttons open ViewAllQuotesActivity with a
 * QuotesFilter extra (InstantInspiration, All or Favorites) or FilterQuotesActivity with a
 * FilterType extra of Author or Topic. In the free edition, premium-only buttons open the
 * full-version screen instead.
 */
package com.lanlalin.propheticpassagesfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends Activity {

	private String menuItem;
	private QuotesDatabaseHelper db;
	SharedPreferences mPrefs;
	/**
	 * Preference key; once it is stored as true, the welcome dialog is not shown again for these
	 * preferences.
	 */
	final String welcomeScreenShownPref = "welcomeScreenShown";

	private Boolean isPremium() {
		return getApplicationContext().getResources()
				.getString(R.string.is_premium).toString().equals("YES");
	}

	/**
	 * Opens the upgrade screen in place of a premium-only feature, with the same slide-in
	 * animation the menu uses.
	 */
	private void pleaseUpgrade() {
		Intent fullVersionIntent = new Intent(
				this,
				com.lanlalin.propheticpassagesfree.MenuActivities.FullVersion.class);
		startActivity(fullVersionIntent);
		overridePendingTransition(R.anim.enter_from_left, R.anim.keep_activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because this runs in onStart, the refresh repeats every time the home screen becomes
		// visible again, such as on return from a child screen; the helper is closed in finally,
		// and a failure closes the home screen.
		try {
			db = new QuotesDatabaseHelper(getApplicationContext());
			db.refreshDatabase();
		} catch (Exception e) {
			this.finish();
		}
		finally{
			db.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to false, so a fresh install, or one whose preferences were cleared, shows the
		// dialog.
		Boolean welcomeScreenShown = mPrefs.getBoolean(
				welcomeScreenShownPref, false);
		if (!welcomeScreenShown) {
			String whatsNewTitle = "";
			// Premium builds use whatsNewTitle and whatsNewText, free builds the Lite variants of
			// both.
			if (isPremium()) {
				whatsNewTitle = getResources().getString(R.string.whatsNewTitle);
			} else {
				whatsNewTitle = getResources().getString(R.string.whatsNewTitleLite);
			}
			String whatsNewText = "";
			if (isPremium()) {
				whatsNewText = getResources().getString(R.string.whatsNewText);
			} else {
				whatsNewText = getResources().getString(R.string.whatsNewTextLite);
			}

			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle(whatsNewTitle)
					.setMessage(whatsNewText)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();

			// The flag is written right after show(), not in the OK handler, so leaving without
			// tapping OK still counts as shown; commit writes synchronously.
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean(welcomeScreenShownPref, true);
			editor.commit();
		}
	}

	/**
	 * The public, single-View-argument form is the signature Android requires for handlers named
	 * in a layout's onClick attribute; the other button methods follow it too.
	 */
	public void inspireMe(View v) {
		Intent intent = new Intent(this, ViewAllQuotesActivity.class);
		intent.putExtra("QuotesFilter", "InstantInspiration");
		startActivity(intent);
		overridePendingTransition(R.anim.enter_from_right, R.anim.keep_activity);
	}

	public void searchQuotes(View v) {
		if (!isPremium()) {
			pleaseUpgrade();
		} else {
			Intent intent = new Intent(this, SearchActivity.class);
			// Together these flags bring forward an existing SearchActivity in the back stack and
			// clear everything above it, instead of stacking a second copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_right,
					R.anim.keep_activity);
		}
	}

	public void authorQuotes(View v) {
		Intent intent = new Intent(this, FilterQuotesActivity.class);
		intent.putExtra("FilterType", "Author");
		startActivity(intent);
		overridePendingTransition(R.anim.enter_from_right, R.anim.keep_activity);
	}

	public void topicQuotes(View v) {
		Intent intent = new Intent(this, FilterQuotesActivity.class);
		intent.putExtra("FilterType", "Topic");
		startActivity(intent);
		overridePendingTransition(R.anim.enter_from_right, R.anim.keep_activity);
	}

	public void myFavorites(View v) {
		if (!isPremium()) {
			pleaseUpgrade();
		} else {
			// Only the count of stored ids is checked; with none, a toast appears instead of an
			// empty favorites screen.
			if (FavoritesHelper.getFavoriteQuoteIds(getApplicationContext())
					.size() > 0) {
				Intent intent = new Intent(this, ViewAllQuotesActivity.class);
				intent.putExtra("QuotesFilter", "Favorites");
				startActivity(intent);
				overridePendingTransition(R.anim.enter_from_right,
						R.anim.keep_activity);
			} else {
				Toast.makeText(getApplicationContext(),
						"You don't have any favorite quotes!", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	public void allQuotes(View v) {
		Intent intent = new Intent(this, ViewAllQuotesActivity.class);
		intent.putExtra("QuotesFilter", "All");
		startActivity(intent);
		overridePendingTransition(R.anim.enter_from_right, R.anim.keep_activity);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_list, menu);
		// As on the filter screen, the upgrade entry is hidden when isPremium is true.
		MenuItem item = menu.findItem(R.id.full_version);
		if (isPremium()) {
			item.setVisible(false);
		}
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
		// For free builds this opens the same screen as pleaseUpgrade.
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

}
