/*
 * Wraps the single object key for a model download; it defaults to "", and the other constructor
 * stores its argument unchecked.
 */
package com.alibaba.dingpaas.meta_ai;

public final class DownloadModelReq {

    public String ossObject;

    public DownloadModelReq() {
        this.ossObject = "";
    }

    public DownloadModelReq(
            String ossObject) {
        this.ossObject = ossObject;
    }

    public String getOssObject() {
        return ossObject;
    }

    @Override
    public String toString() {
        return "DownloadModelReq{" +
                "ossObject" + "=" + ossObject +
                "}";
    }

}
