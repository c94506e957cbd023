/*
 * An immutable topic value: the id, the name that TopicComparator sorts by, and a separate display
 * name, all fixed in the constructor with no setters.
 */
package com.lanlalin.propheticpassagesfree.models;

/**
 * A topic (tag) row: the name shown in the topic list and the display name used in titles.
 */
public class Topic {
    private Integer id;
    private String name;
    private String displayName;

    public Topic(Integer id, String name, String displayName) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    public Integer getId() {
        return this.id;
    }
    public String getName() {
        return this.name;
    }
    public String getDisplayName() {
        return this.displayName;
    }
}
