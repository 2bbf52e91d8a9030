/*
 * Describes one product model entry, with its name, object key, description, and creation and
 * modification stamps, all kept as Strings.
 */
package com.alibaba.dingpaas.meta_ai;

public final class ProductInfo {

    public String productName;
    public String ossObject;
    public String productDescription;
    /**
     * Held as text; nothing here parses or compares it, so its format is whatever the producer
     * supplies.
     */
    public String gmtCreate;
    public String gmtModified;

    /**
     * Each field starts as "", so a getter on a fresh entry never returns null.
     */
    public ProductInfo() {
        this.productName = "";
        this.ossObject = "";
        this.productDescription = "";
        this.gmtCreate = "";
        this.gmtModified = "";
    }

    /**
     * Stores the five arguments in parameter order without checks.
     */
    public ProductInfo(
            String productName,
            String ossObject,
            String productDescription,
            String gmtCreate,
            String gmtModified) {
        this.productName = productName;
        this.ossObject = ossObject;
        this.productDescription = productDescription;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
    }

    public String getProductName() {
        return productName;
    }

    public String getOssObject() {
        return ossObject;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    /**
     * Lists fields in declaration order, e.g. a default entry prints
     * "ProductInfo{productName=,ossObject=,productDescription=,gmtCreate=,gmtModified=}".
     */
    @Override
    public String toString() {
        return "ProductInfo{" +
                "productName" + "=" + productName + "," +
                "ossObject" + "=" + ossObject + "," +
                "productDescription" + "=" + productDescription + "," +
                "gmtCreate" + "=" + gmtCreate + "," +
                "gmtModified" + "=" + gmtModified +
                "}";
    }

}
