/*
 * Renders one page of a quote pager from the fragment's argument Bundle. It inflates the page
 * layout, styles the quote, author, citation and number views with three asset fonts, and copies
 * four String arguments into them. Arguments must be set before the view is created, because
 * getArguments() would be null and the getString calls would throw.
 */
package com.lanlalin.propheticpassagesfree;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QuoteSlidePageFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_quote_slide_page, container, false);
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        Typeface notoSerifItalic = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSerif-Italic.ttf");
        Typeface droidSerifBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DroidSerif-Bold.ttf");
        Typeface robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        TextView quoteTextView = (TextView) v.findViewById(R.id.quote_text_view);
        quoteTextView.setTypeface(notoSerifItalic);
        TextView authorNameTextView = (TextView) v.findViewById(R.id.author_name_text_view);
        authorNameTextView.setTypeface(droidSerifBold);
        TextView citationTextView = (TextView) v.findViewById(R.id.citation_text_view);
        citationTextView.setTypeface(robotoRegular);
        TextView quoteNumberTextView = (TextView) v.findViewById(R.id.quote_number_text_view);
        quoteNumberTextView.setTypeface(robotoRegular);


        // Keys are "quote", "author", "citation" and "quoteNumber". Each must be stored as a
        // String, since getString returns null for a missing key or another type, leaving that
        // view blank.
        quoteTextView.setText(getArguments().getString("quote"));
        authorNameTextView.setText(getArguments().getString("author"));
        citationTextView.setText(getArguments().getString("citation"));
        quoteNumberTextView.setText(getArguments().getString("quoteNumber"));


        return v;

    }

}
