/*
 * One parsed lesson row, Serializable so it can be passed to the lesson page. All fields start
 * empty rather than null.
 */
package com.telnonix.english.cet6.course_video.reading;

import java.io.Serializable;

/**
 * One lesson of a class: title is its chapter, subtitle the lesson name, subdec its description.
 * is_web_play tells how the lesson plays ("1" in a web page).
 */
public class CetLevelDetailInfoResponse implements Serializable {
    private String id = "";
    private String title = "";
    private String subtitle = "";
    private String subdec = "";
    /**
     * The flag is kept as text, so it must be compared as a string, for example
     * "1".equals(getIs_web_play()), and not parsed as a number.
     */
    private String is_web_play = "";
    private String url = "";
    private String ydlesson_id = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubdec() {
        return subdec;
    }

    /**
     * This is the only setter, so subdec is the one field a caller can replace after parsing, for
     * example to show a different description.
     */
    public void setSubdec(String subdec) {
        this.subdec = subdec;
    }

    public String getIs_web_play() {
        return is_web_play;
    }

    public String getUrl() {
        return url;
    }

    public String getYdlesson_id() {
        return ydlesson_id;
    }
}
