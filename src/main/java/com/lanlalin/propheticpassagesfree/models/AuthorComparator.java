/*
 * Sorts authors by name without regard to case; a null name throws NullPointerException.
 */
package com.lanlalin.propheticpassagesfree.models;

import java.util.Comparator;

public class AuthorComparator implements Comparator<Author> {

    // Orders authors by the name shown in the list
    @Override
    public int compare(Author o1, Author o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
