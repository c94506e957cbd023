package com.lanlalin.propheticpassagesfree.models;

import java.util.Comparator;

public class QuoteComparator implements Comparator<Quote> {

    // Orders quotes by date, then by their order within the same date
    @Override
    public int compare(Quote o1, Quote o2) {
        // Both quotes need a non-null date and order, or this throws NullPointerException.
        int dateComparison = o1.getDate().compareTo(o2.getDate());
        if (dateComparison == 0) {
            dateComparison = o1.getOrder().compareTo(o2.getOrder());
        }

        return dateComparison;
    }
}
