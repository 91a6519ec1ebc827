package com.gardabex.sahayak.v4.thirdparty.proactivedoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A certificate issued through Saral. "Status" is "Failed" when there is none; otherwise
 * Result.Data is the address of its PDF.
 */
public class ProActiveModel {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Result")
    @Expose
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        @SerializedName("Data")
        @Expose
        private String data;

        public String getData() {
            return data;
        }
    }
}
