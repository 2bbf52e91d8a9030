/*
 * Carries the result of creating a live session. It has the same thirteen fields, in the same
 * order, as the first thirteen of Live, without playUrlList, hlsUrl, artcInfo, coverUrl,
 * userDefineField or roomId. Fields are public and mutable, getters return them directly, and
 * toString lists them all.
 */
package com.alibaba.dingpaas.live;

public final class LivePluginCreateRsp {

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
    /**
     * Plain int with no range enforced here; the default is 0.
     */
    public int status;
    public String introduction;

    /**
     * Every String starts as "" and every long and the int as 0, so a fresh response has no null
     * fields and getUuid() returns "".
     */
    public LivePluginCreateRsp() {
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
    }

    /**
     * Assigns each of the thirteen arguments to the field of the same name with no checks. Null
     * Strings are kept as null, and values such as an endDate earlier than createDate are stored
     * unchanged.
     */
    public LivePluginCreateRsp(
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
            String introduction) {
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

    /**
     * Concatenates "name=value" pairs in declaration order, separated by commas; a null field
     * prints as "null", e.g. a default object yields
     * "LivePluginCreateRsp{anchorId=,uuid=,...,status=0,introduction=}".
     */
    @Override
    public String toString() {
        return "LivePluginCreateRsp{" +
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
                "introduction" + "=" + introduction +
                "}";
    }

}
