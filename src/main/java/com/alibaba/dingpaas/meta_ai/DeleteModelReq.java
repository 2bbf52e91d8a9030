/*
 * Identifies a model to delete by its object key and product name, both defaulting to "".
 */
package com.alibaba.dingpaas.meta_ai;

public final class DeleteModelReq {

    public String ossObject;
    public String productName;

    public DeleteModelReq() {
        this.ossObject = "";
        this.productName = "";
    }

    /**
     * Note the parameter order, ossObject before productName; both are stored unchecked.
     */
    public DeleteModelReq(
            String ossObject,
            String productName) {
        this.ossObject = ossObject;
        this.productName = productName;
    }

    public String getOssObject() {
        return ossObject;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * For defaults this prints "DeleteModelReq{ossObject=,productName=}".
     */
    @Override
    public String toString() {
        return "DeleteModelReq{" +
                "ossObject" + "=" + ossObject + "," +
                "productName" + "=" + productName +
                "}";
    }

}
