/*
 * An immutable value built by hand through its constructor, Serializable so that share dialogs can
 * receive it in a Bundle.
 */
package com.telnonix.english.cet6.course_video.reading;

import java.io.Serializable;

/**
 * A textbook or course as the share dialogs show it: id, title, picture and share subtitle.
 */
public class CetLevelInfoResponse implements Serializable {
    private String id = "";
    private String title = "";
    private String imgurl = "";
    private String share_subtitle = "";

    /**
     * All four values are stored exactly as given; nothing here replaces a null argument with "".
     */
    public CetLevelInfoResponse(String id, String title, String imgurl, String share_subtitle) {
        this.id = id;
        this.title = title;
        this.imgurl = imgurl;
        this.share_subtitle = share_subtitle;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getshare_subtitle() {
        return share_subtitle;
    }
}
