/*
 * Carries one comment's text, day and month; the text is what CommentAdapter puts in each row.
 */
package com.dalvovex.model.event;

/**
 * One row of the Comment table.
 */
public class CommentData {

    private String text, day, month;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
