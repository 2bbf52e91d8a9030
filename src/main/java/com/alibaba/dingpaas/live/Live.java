/*
 * Holds one live-session record as public mutable fields, with getters and a toString that lists
 * every field. The no-argument constructor fills each String with "" and each number with 0 but
 * leaves playUrlList and artcInfo null. The full constructor stores all twenty arguments as given,
 * so callers must check those two references before use.
 */
package com.alibaba.dingpaas.live;

import java.util.ArrayList;

public final class Live {

    public String anchorId;
    public String uuid;
    public String title;
    public String playUrl;
    public long createDate;
    public long endDate;
    public long preStartDate;
    public long preEndDate;
    public long duration;
    public String pushUrl;
    public String liveUrl;
    public int status;
    public String introduction;
    public int codeLevel;
    /**
     * Null after the no-argument constructor, and getPlayUrlList hands out this same list, so
     * changes made through it show up in this object.
     */
    public ArrayList<PlayUrl> playUrlList;
    public String hlsUrl;
    /**
     * Null after the no-argument constructor; only the full constructor or a direct field write
     * sets it.
     */
    public ArtcInfo artcInfo;
    public String coverUrl;
    public String userDefineField;
    public String roomId;

    /**
     * Defaults keep Strings from being null, e.g. getTitle() returns "" rather than null on a
     * fresh object; playUrlList and artcInfo are not covered.
     */
    public Live() {
        this.anchorId = "";
        this.uuid = "";
        this.title = "";
        this.playUrl = "";
        this.createDate = 0L;
        this.endDate = 0L;
        this.preStartDate = 0L;
        this.preEndDate = 0L;
        this.duration = 0L;
        this.pushUrl = "";
        this.liveUrl = "";
        this.status = 0;
        this.introduction = "";
        this.codeLevel = 0;
        this.hlsUrl = "";
        this.coverUrl = "";
        this.userDefineField = "";
        this.roomId = "";
    }

    /**
     * Copies each argument straight into its field with no null, range or ordering checks, e.g. a
     * preStartDate greater than preEndDate or a negative duration is kept as passed. Argument
     * order matches field declaration order.
     */
    public Live(
            String anchorId,
            String uuid,
            String title,
            String playUrl,
            long createDate,
            long endDate,
            long preStartDate,
            long preEndDate,
            long duration,
            String pushUrl,
            String liveUrl,
            int status,
            String introduction,
            int codeLevel,
            ArrayList<PlayUrl> playUrlList,
            String hlsUrl,
            ArtcInfo artcInfo,
            String coverUrl,
            String userDefineField,
            String roomId) {
        this.anchorId = anchorId;
        this.uuid = uuid;
        this.title = title;
        this.playUrl = playUrl;
        this.createDate = createDate;
        this.endDate = endDate;
        this.preStartDate = preStartDate;
        this.preEndDate = preEndDate;
        this.duration = duration;
        this.pushUrl = pushUrl;
        this.liveUrl = liveUrl;
        this.status = status;
        this.introduction = introduction;
        this.codeLevel = codeLevel;
        this.playUrlList = playUrlList;
        this.hlsUrl = hlsUrl;
        this.artcInfo = artcInfo;
        this.coverUrl = coverUrl;
        this.userDefineField = userDefineField;
        this.roomId = roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getPreStartDate() {
        return preStartDate;
    }

    public long getPreEndDate() {
        return preEndDate;
    }

    public long getDuration() {
        return duration;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getCodeLevel() {
        return codeLevel;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public ArrayList<PlayUrl> getPlayUrlList() {
        return playUrlList;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public ArtcInfo getArtcInfo() {
        return artcInfo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUserDefineField() {
        return userDefineField;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Builds "name=value" pairs joined by commas in declaration order; null fields print as "null"
     * and the list prints through ArrayList.toString, e.g. a fresh object yields
     * "Live{anchorId=,uuid=,title=,...,playUrlList=null,...,artcInfo=null,coverUrl=,userDefineField=,roomId=}".
     */
    @Override
    public String toString() {
        return "Live{" +
                "anchorId" + "=" + anchorId + "," +
                "uuid" + "=" + uuid + "," +
                "title" + "=" + title + "," +
                "playUrl" + "=" + playUrl + "," +
                "createDate" + "=" + createDate + "," +
                "endDate" + "=" + endDate + "," +
                "preStartDate" + "=" + preStartDate + "," +
                "preEndDate" + "=" + preEndDate + "," +
                "duration" + "=" + duration + "," +
                "pushUrl" + "=" + pushUrl + "," +
                "liveUrl" + "=" + liveUrl + "," +
                "status" + "=" + status + "," +
                "introduction" + "=" + introduction + "," +
                "codeLevel" + "=" + codeLevel + "," +
                "playUrlList" + "=" + playUrlList + "," +
                "hlsUrl" + "=" + hlsUrl + "," +
                "artcInfo" + "=" + artcInfo + "," +
                "coverUrl" + "=" + coverUrl + "," +
                "userDefineField" + "=" + userDefineField + "," +
                "roomId" + "=" + roomId +
                "}";
    }

}
