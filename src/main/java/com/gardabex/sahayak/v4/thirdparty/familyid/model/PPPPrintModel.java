package com.gardabex.sahayak.v4.thirdparty.familyid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The family ID document. "Status" is "Successfull" on success; Result.Document is the PDF
 * as base64 text.
 */
public class PPPPrintModel {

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

        @SerializedName("Document")
        @Expose
        private String document;

        public String getDocument() {
            return document;
        }
    }
}
