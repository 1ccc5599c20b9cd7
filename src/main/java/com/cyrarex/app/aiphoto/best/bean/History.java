package com.cyrarex.app.aiphoto.best.bean;

/**
 * One stored result: type is the process (0 colorize, 1 enhance, 2 face animation), date the
 * millisecond it was made, before and after the images as Base64 (after is the video's path for 2).
 */
public class History {
    private int type;
    private Long date;
    private String before;
    private String after;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }
}
