/*
 * Names an uploaded object for an answer-upload call by uuid, product name, object key and bucket,
 * all held as Strings.
 */
package com.alibaba.dingpaas.meta_ai;

public final class AnswerUploadReq {

    public String uuid;
    public String productName;
    public String ossObject;
    public String bucket;

    /**
     * All four Strings start as "", so a default request prints
     * "AnswerUploadReq{uuid=,productName=,ossObject=,bucket=}".
     */
    public AnswerUploadReq() {
        this.uuid = "";
        this.productName = "";
        this.ossObject = "";
        this.bucket = "";
    }

    /**
     * Stores the arguments as given, without null or emptiness checks.
     */
    public AnswerUploadReq(
            String uuid,
            String productName,
            String ossObject,
            String bucket) {
        this.uuid = uuid;
        this.productName = productName;
        this.ossObject = ossObject;
        this.bucket = bucket;
    }

    public String getUuid() {
        return uuid;
    }

    public String getProductName() {
        return productName;
    }

    public String getOssObject() {
        return ossObject;
    }

    public String getBucket() {
        return bucket;
    }

    /**
     * Fields appear in declaration order; nulls print as "null".
     */
    @Override
    public String toString() {
        return "AnswerUploadReq{" +
                "uuid" + "=" + uuid + "," +
                "productName" + "=" + productName + "," +
                "ossObject" + "=" + ossObject + "," +
                "bucket" + "=" + bucket +
                "}";
    }

}
