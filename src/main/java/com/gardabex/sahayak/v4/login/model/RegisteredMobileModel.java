/*
 * Gson target for the guest account replies. Fields are filled from the JSON keys named in
 * SerializedName, and only getters exist, so callers read the parsed values without changing them.
 */
package com.gardabex.sahayak.v4.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to guest registration, OTP verification and profile update. "output" is "success" on
 * success and "data" then holds the guest record; "reason" says why otherwise.
 */
public class RegisteredMobileModel {

    /**
     * A reply without the "data" key leaves this null, so callers must check it before indexing
     * the list.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Kept as raw text; any success test is done by the caller on this string.
     */
    @SerializedName("output")
    @Expose
    private String output;
    @SerializedName("reason")
    @Expose
    private String reason;

    public List<Datum> getData() {
        return data;
    }

    public String getOutput() {
        return output;
    }

    public String getReason() {
        return reason;
    }

    /**
     * One guest record. Address holds the district.
     */
    public static class Datum {

        /**
         * Kept as a String, whatever form the server uses for it.
         */
        @SerializedName("Id")
        @Expose
        private String id;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("Gender")
        @Expose
        private String gender;
        /**
         * The date of birth stays as the server's text; nothing here parses it.
         */
        @SerializedName("DOB")
        @Expose
        private String dob;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }
    }
}
