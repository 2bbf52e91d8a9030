/*
 * Wraps a list of task ids for a model listing call.
 */
package com.alibaba.dingpaas.meta_ai;

import java.util.ArrayList;

public final class ListModelReq {

    public ArrayList<String> taskIds;

    public ListModelReq(
            ArrayList<String> taskIds) {
        this.taskIds = taskIds;
    }

    /**
     * Unlike the sibling requests, this leaves taskIds null, so toString prints
     * "ListModelReq{taskIds=null}".
     */
    public ListModelReq() {
    }

    public ArrayList<String> getTaskIds() {
        return taskIds;
    }

    @Override
    public String toString() {
        return "ListModelReq{" +
                "taskIds" + "=" + taskIds +
                "}";
    }

}
