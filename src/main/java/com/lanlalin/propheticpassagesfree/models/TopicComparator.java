/*
 * Sorts topics by name without regard to case; a null name throws NullPointerException.
 */
package com.lanlalin.propheticpassagesfree.models;

import java.util.Comparator;

public class TopicComparator implements Comparator<Topic> {

    // Orders topics by the name shown in the list
    @Override
    public int compare(Topic o1, Topic o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
