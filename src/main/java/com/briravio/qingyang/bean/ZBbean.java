/*
 * Holds thumb, title, hits and starttimes, with plain accessors.
 */
package com.briravio.qingyang.bean;

public class ZBbean {
    private String thumb;
    private String title;
    /**
     * hits is a String, so it must be parsed before any numeric use.
     */
    private String hits;
    /**
     * A long that reads 0 when unset; its unit is not fixed by this class.
     */
    private long starttimes;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public long getStarttimes() {
        return starttimes;
    }

    public void setStarttimes(long starttimes) {
        this.starttimes = starttimes;
    }
}
