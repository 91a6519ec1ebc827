/*
 * Holds the parsed body of a payment details response: a "data" array of DataEntity rows plus
 * top-level "output" and "reason" strings. Gson fills the fields by reflection from the
 * @SerializedName keys. Callers read getOutput() and getReason() for the call as a whole, and
 * getData() for the individual rows. No field is checked or converted here.
 */
package com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPaymentDetailsGridModel {
    /**
     * Null when the "data" key is absent, so test for it before looping over rows.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> data;
    /**
     * Kept as raw text; any comparison against expected values is left to the caller.
     */
    @SerializedName("output")
    @Expose
    private String output;
    /**
     * Top-level reason for the whole call; each row also carries its own "Reason" field.
     */
    @SerializedName("reason")
    @Expose
    private String reason;

    public List<DataEntity> getData() {
        return data;
    }

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * One object of the "data" array; static so Gson can build it without an outer instance.
     */
    public static class DataEntity {
        @SerializedName("BankName")
        @Expose
        private String bankname;
        @SerializedName("BankRefNo")
        @Expose
        private String bankrefno;
        /**
         * Amounts, charges and weights are all Strings, so they must be parsed before any
         * arithmetic. A missing key leaves null here, not zero.
         */
        @SerializedName("JFormActualWeight")
        @Expose
        private String jformactualweight;
        @SerializedName("JFormCreatedDate")
        @Expose
        private String jformcreateddate;
        /**
         * Missing or null JSON values leave this int at 0.
         */
        @SerializedName("JFormID")
        @Expose
        private int jformid;
        @SerializedName("JFormIncidentalCharges")
        @Expose
        private String jformincidentalcharges;
        @SerializedName("JFormNetAmountPayable")
        @Expose
        private String jformnetamountpayable;
        @SerializedName("JFormNoofbags")
        @Expose
        private int jformnoofbags;
        @SerializedName("JFormWeightDeviation")
        @Expose
        private String jformweightdeviation;
        @SerializedName("PaymentStatus")
        @Expose
        private String paymentstatus;
        /**
         * Maps the row-level "Reason" key, which is separate from the outer reason field.
         */
        @SerializedName("Reason")
        @Expose
        private String reason;
        /**
         * The date stays in whatever text form the service sends; nothing here parses it.
         */
        @SerializedName("TransactionDate")
        @Expose
        private String transactiondate;

        public String getBankname() {
            return bankname;
        }

        public String getBankrefno() {
            return bankrefno;
        }

        public String getJformactualweight() {
            return jformactualweight;
        }

        public String getJformcreateddate() {
            return jformcreateddate;
        }

        public int getJformid() {
            return jformid;
        }

        public String getJformincidentalcharges() {
            return jformincidentalcharges;
        }

        public String getJformnetamountpayable() {
            return jformnetamountpayable;
        }

        public int getJformnoofbags() {
            return jformnoofbags;
        }

        public String getJformweightdeviation() {
            return jformweightdeviation;
        }

        public String getPaymentstatus() {
            return paymentstatus;
        }

        public String getReason() {
            return reason;
        }

        public String getTransactiondate() {
            return transactiondate;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setBankrefno(String bankrefno) {
            this.bankrefno = bankrefno;
        }

        public void setJformactualweight(String jformactualweight) {
            this.jformactualweight = jformactualweight;
        }

        public void setJformcreateddate(String jformcreateddate) {
            this.jformcreateddate = jformcreateddate;
        }

        public void setJformid(int jformid) {
            this.jformid = jformid;
        }

        public void setJformincidentalcharges(String jformincidentalcharges) {
            this.jformincidentalcharges = jformincidentalcharges;
        }

        public void setJformnetamountpayable(String jformnetamountpayable) {
            this.jformnetamountpayable = jformnetamountpayable;
        }

        public void setJformnoofbags(int jformnoofbags) {
            this.jformnoofbags = jformnoofbags;
        }

        public void setJformweightdeviation(String jformweightdeviation) {
            this.jformweightdeviation = jformweightdeviation;
        }

        public void setPaymentstatus(String paymentstatus) {
            this.paymentstatus = paymentstatus;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setTransactiondate(String transactiondate) {
            this.transactiondate = transactiondate;
        }
    }
}
