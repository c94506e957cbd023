/*
 * Lists every author or every topic, sorted, depending on the FilterType extra, and opens
 * ViewAllQuotesActivity filtered to the tapped entry. onCreate reads all rows through
 * QuotesDatabaseHelper, closes the helper and keeps both the sorted model list and a parallel list
 * of names, so a click position indexes straight into authors or topics. The filter type is kept
 * in a field because the click listener uses it again, both to pick the list and as the
 * QuotesFilter extra. A FilterType other than Author or Topic, compared ignoring case, ends the
 * activity.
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

import com.lanlalin.propheticpassagesfree.models.Author;
import com.lanlalin.propheticpassagesfree.models.AuthorComparator;
import com.lanlalin.propheticpassagesfree.models.Topic;
import com.lanlalin.propheticpassagesfree.models.TopicComparator;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FilterQuotesActivity extends Activity {

	private StableArrayAdapter adapter;
	private List<Author> authors;
	private List<String> authorNames;
	private List<Topic> topics;
	private List<String> topicNames;
	/**
	 * Holds the caller's value as sent, e.g. "Author", and is read again on every click.
	 */
	private String filterType;
	private QuotesDatabaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		ListView listview = (ListView) findViewById(R.id.listview);
		try {
			db = new QuotesDatabaseHelper(getApplicationContext());
			filterType = getIntent().getExtras().getString("FilterType");
			if(filterType.equalsIgnoreCase("Author")){
				authors = db.GetAllAuthors();
				// Sorting happens before the names are copied, so index i in authorNames is the
				// name of authors.get(i); the click handler relies on that alignment.
				Collections.sort(authors  ,new AuthorComparator());
				authorNames = new LinkedList<String>();
				for(Author a : authors){
					authorNames.add(a.getName());
				}
				adapter = new StableArrayAdapter(this,
						R.layout.listview_text_style, authorNames);
			}else if(filterType.equalsIgnoreCase("Topic")){
				topics = db.GetAllTopics();
				// Same ordering rule as for authors: topicNames index i must belong to
				// topics.get(i).
				Collections.sort(topics ,new TopicComparator());
				topicNames = new LinkedList<String>();
				for(Topic t : topics){
					topicNames.add(t.getName());
				}
				adapter = new StableArrayAdapter(this,
						R.layout.listview_text_style, topicNames);
			}
			else{
				// Throwing here sends an unknown type down the same finish path as a database
				// error.
				throw new Exception("Invalid FilterType");
			}
		} catch (Exception e) {
			this.finish();
		}
		finally{
			// The helper is closed as soon as the lists are loaded; clicks work only from the
			// in-memory lists.
			db.close();
		}

		listview.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
			    new int[] {0,0xFF572F0B,0}));
		listview.setDividerHeight(2);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent intent = new Intent(FilterQuotesActivity.this,ViewAllQuotesActivity.class);
				// E.g. tapping the third author sends QuotesFilter "Author" plus that author's id
				// and display name; the list shows getName, but the next screen gets
				// getDisplayname.
				intent.putExtra("QuotesFilter", filterType);
				if(filterType.equalsIgnoreCase("Author")){
					Author a = authors.get(position);
					intent.putExtra("AuthorId", a.getId());
					intent.putExtra("AuthorName",a.getDisplayname());
				}
				else if(filterType.equalsIgnoreCase("Topic")){
					Topic t = topics.get(position);
					intent.putExtra("TopicId", t.getId());
					intent.putExtra("TopicName",t.getDisplayName());
				}
				startActivity(intent);	
				overridePendingTransition(R.anim.enter_from_right,R.anim.keep_activity);
			}
		});

	}

	/**
	 * True only when the is_premium string resource reads exactly "YES"; any other value,
	 * including a different case, counts as the free edition.
	 */
	private Boolean isPremium() {
		return getApplicationContext().getResources()
				.getString(R.string.is_premium).toString().equals("YES");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_list, menu);
		// The full-version entry is hidden in premium builds; free builds keep it as a route to
		// the upgrade screen.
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
		// The exit animation is applied right after finish so this screen closes by sliding right.
		this.finish();
		overridePendingTransition(R.anim.keep_activity,R.anim.exit_to_right);
	}

}
