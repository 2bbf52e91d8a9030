/*
 * Carries the inputs for creating a live session (anchor, title, planned start and end values and
 * an introduction) as public fields with getters and a toString.
 */
package com.alibaba.dingpaas.live;

public final class LivePluginCreateReq {

    public String anchorId;
    public String title;
    public long preStartDate;
    public long preEndDate;
    public String introduction;

    /**
     * Sets the Strings to "" and both dates to 0, so no field is null on a fresh request.
     */
    public LivePluginCreateReq() {
        this.anchorId = "";
        this.title = "";
        this.preStartDate = 0L;
        this.preEndDate = 0L;
        this.introduction = "";
    }

    /**
     * Stores the five arguments unchecked; preStartDate is not compared with preEndDate.
     */
    public LivePluginCreateReq(
            String anchorId,
            String title,
            long preStartDate,
            long preEndDate,
            String introduction) {
        this.anchorId = anchorId;
        this.title = title;
        this.preStartDate = preStartDate;
        this.preEndDate = preEndDate;
        this.introduction = introduction;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getTitle() {
        return title;
    }

    public long getPreStartDate() {
        return preStartDate;
    }

    public long getPreEndDate() {
        return preEndDate;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * A default request prints as
     * "LivePluginCreateReq{anchorId=,title=,preStartDate=0,preEndDate=0,introduction=}".
     */
    @Override
    public String toString() {
        return "LivePluginCreateReq{" +
                "anchorId" + "=" + anchorId + "," +
                "title" + "=" + title + "," +
                "preStartDate" + "=" + preStartDate + "," +
                "preEndDate" + "=" + preEndDate + "," +
                "introduction" + "=" + introduction +
                "}";
    }

}
