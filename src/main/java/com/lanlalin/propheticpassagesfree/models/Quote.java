/*
 * Holds one quotation with its text, date, position within that date, and citation and author both
 * as ids and as text. Values are set once by the constructor and only read through getters, and it
 * is Serializable so instances can be written out as objects.
 */
package com.lanlalin.propheticpassagesfree.models;

import java.io.Serializable;
import java.util.Date;

public class Quote implements Serializable {
    private Integer id;
    private String quote;
    /**
     * Ranks quotes that share the same date, and is the tie-breaker when sorting by date.
     */
    private Integer order;
    private Date date;
    private Integer citationId;
    private String citation;
    private Integer authorId;
    private String author;

    /**
     * Stores each argument as given, including the same Date reference.
     */
    public Quote(Integer id, String quote, Integer order, Date date, Integer citationId, String citation, Integer authorId, String author) {
        this.id = id;
        this.quote = quote;
        this.order = order;
        this.date = date;
        this.citationId = citationId;
        this.citation = citation;
        this.authorId = authorId;
        this.author = author;
    }

    public Integer getId() {
        return this.id;
    }
    public String getQuote() {
        return this.quote;
    }
    public Integer getOrder() {
        return this.order;
    }
    public Date getDate() {
        return this.date;
    }
    public Integer getCitationId() {
        return this.citationId;
    }
    public String getCitation() {
        return this.citation;
    }
    public Integer getAuthorId() {
        return this.authorId;
    }
    public String getAuthor() {
        return this.author;
    }
}
