/*
 * Supplies the rows of the search results list, one per quote, each showing the quote's author as
 * a bold serif header above the quote text in a regular face. The position doubles as the item id
 * and indexes straight into the held list.
 */
package com.lanlalin.propheticpassagesfree;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlalin.propheticpassagesfree.models.Quote;

import java.util.LinkedList;

public class SearchAdapter extends BaseAdapter {

	Context context;
	LinkedList<Quote> quotes;
	String searchTerm;
	private LayoutInflater inflater = null;

	public SearchAdapter(Context context, LinkedList<Quote> quotes, String searchTerm) {
		this.context = context;
		this.quotes = quotes;
		this.searchTerm = searchTerm;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return quotes.size();
	}

	@Override
	public Object getItem(int position) {
		return quotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled row offered by the ListView is reused, and only when none is offered is a new
		// row inflated, without a parent.
		if (view == null)
			view = inflater.inflate(R.layout.activity_search_row, null);

		// Both typefaces are created from bundled asset fonts on every call, before the row's text
		// views are filled.
		Typeface droidSerifBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/DroidSerif-Bold.ttf");
		Typeface robotoRegular = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Regular.ttf");

		TextView authorTextView = (TextView) view.findViewById(R.id.header);
		authorTextView.setTypeface(droidSerifBold);

		TextView quoteTextView = (TextView) view.findViewById(R.id.quote);
		quoteTextView.setTypeface(robotoRegular);

		authorTextView.setText(quotes.get(position).getAuthor());
		quoteTextView.setText(quotes.get(position).getQuote());

		return view;
	}
}
