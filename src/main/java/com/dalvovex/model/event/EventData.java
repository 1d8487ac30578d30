/*
 * Carries one calendar entry: estudos is shown after "Estudos : " as the title, data as the
 * description, and pageNo gives the entry's place in the table. list may be null, which
 * CommentAdapter treats as no rows.
 */
package com.dalvovex.model.event;

import java.util.List;

/**
 * One row of the HebrewCalender table, with the comments of its day. The list stays unset when no
 * row matched.
 */
public class EventData {

    private String estudos, data, day, event, month;
    private int pageNo;
    private List<CommentData> list;

    public String getEstudos() {
        return estudos;
    }

    public void setEstudos(String estudos) {
        this.estudos = estudos;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * In the test database, 25 Kislev is page 85, that is 2 * 30 + 25.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<CommentData> getList() {
        return list;
    }

    public void setList(List<CommentData> list) {
        this.list = list;
    }
}
