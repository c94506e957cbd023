/*
 * An immutable author value: the id, the name that AuthorComparator sorts by, and a separate
 * display name, all fixed in the constructor with no setters.
 */
package com.lanlalin.propheticpassagesfree.models;

/**
 * An author row: the name shown in the author list and the display name used in titles.
 */
public class Author {
    private Integer id;
    private String name;
    private String displayname;

    public Author(Integer id, String name, String displayname) {
        this.id = id;
        this.name = name;
        this.displayname = displayname;
    }

    public Integer getId() {
        return this.id;
    }
    public String getName() {
        return this.name;
    }
    public String getDisplayname() {
        return this.displayname;
    }
}
