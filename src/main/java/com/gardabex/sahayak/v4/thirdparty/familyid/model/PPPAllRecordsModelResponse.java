/*
 * Gson fills this reply from the family record JSON. Fields keep the server's names through
 * @SerializedName and have getters only, so their values come only from parsing. The outer wrapper
 * is not Serializable while the result and its members are, so only the object from getResult can
 * go into an Intent extra. All of its fields are Strings or a List, which Gson builds as an
 * ArrayList.
 */
package com.gardabex.sahayak.v4.thirdparty.familyid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Full family record returned after the family OTP. "Status" is "Successfull" on success.
 * The result and its members are Serializable: the result travels in an Intent extra.
 */
public class PPPAllRecordsModelResponse {

    /**
     * Kept as raw text, so a comparison with the success value must match its spelling and case
     * exactly.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "Result" key; check it before reading anything from it.
     */
    @SerializedName("Result")
    @Expose
    private ResultEntity result;

    /**
     * Status and Message exist only on the wrapper, so they are lost once just the result is
     * passed on.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or renaming a field changes it.
     */
    public static class ResultEntity implements Serializable {

        @SerializedName("FamilyID")
        @Expose
        private String familyid;
        @SerializedName("FamilyHeadName")
        @Expose
        private String familyheadname;
        @SerializedName("FamilyLandmark")
        @Expose
        private String familylandmark;
        @SerializedName("FamilyWName")
        @Expose
        private String familywname;
        @SerializedName("FamilyDName")
        @Expose
        private String familydname;
        /**
         * All fields are Strings, and Gson's String adapter also reads a JSON number here as its
         * text.
         */
        @SerializedName("FamilyIncome")
        @Expose
        private String familyincome;
        /**
         * Gson builds this as an ArrayList, which is Serializable, and its entries are
         * Serializable too, so the whole result tree can be serialized. It stays null when the key
         * is missing.
         */
        @SerializedName("PPPMemberDetails")
        @Expose
        private List<PppmemberdetailsEntity> pppmemberdetails;

        public String getFamilyid() {
            return familyid;
        }

        public String getFamilyheadname() {
            return familyheadname;
        }

        public String getFamilylandmark() {
            return familylandmark;
        }

        public String getFamilywname() {
            return familywname;
        }

        public String getFamilydname() {
            return familydname;
        }

        public String getFamilyincome() {
            return familyincome;
        }

        public List<PppmemberdetailsEntity> getPppmemberdetails() {
            return pppmemberdetails;
        }
    }

    /**
     * One member. The Is...Verified flags are "Y" when that detail is verified.
     */
    public static class PppmemberdetailsEntity implements Serializable {

        /**
         * Names and details are kept exactly as sent; nothing here trims, joins or defaults them.
         */
        @SerializedName("FirstName")
        @Expose
        private String firstname;
        /**
         * DOB arrives as server text and is not parsed as a date here, so any format conversion is
         * up to the reader.
         */
        @SerializedName("DOB")
        @Expose
        private String dob;
        @SerializedName("Gender")
        @Expose
        private String gender;
        @SerializedName("MobileNo")
        @Expose
        private String mobileno;
        @SerializedName("FatherFirstName")
        @Expose
        private String fatherfirstname;
        @SerializedName("FatherLastName")
        @Expose
        private String fatherlastname;
        @SerializedName("MotherFirstName")
        @Expose
        private String motherfirstname;
        @SerializedName("MotherLastName")
        @Expose
        private String motherlastname;
        @SerializedName("RelationshipWithHH_Name")
        @Expose
        private String relationshipwithhhName;
        @SerializedName("AadhaarNo")
        @Expose
        private String aadhaarno;
        @SerializedName("OccupationName")
        @Expose
        private String occupationname;
        @SerializedName("CasteCategoryName")
        @Expose
        private String castecategoryname;
        /**
         * A text flag, not a boolean; nothing here maps it to true or false.
         */
        @SerializedName("IsDivyang")
        @Expose
        private String isdivyang;
        /**
         * A missing flag reads as null, so "Y".equals(flag) treats it as unverified, while
         * flag.equals("Y") would throw.
         */
        @SerializedName("IsDivyangVerified")
        @Expose
        private String isdivyangverified;
        @SerializedName("IsCasteVerified")
        @Expose
        private String iscasteverified;
        @SerializedName("IsGenderVerified")
        @Expose
        private String isgenderverified;
        @SerializedName("IsMobileVerified")
        @Expose
        private String ismobileverified;
        @SerializedName("IsDOBVerified")
        @Expose
        private String isdobverified;
        @SerializedName("IsMNameVerified")
        @Expose
        private String ismnameverified;
        @SerializedName("IsFNameVerified")
        @Expose
        private String isfnameverified;
        @SerializedName("IsRelationWithHeadVerified")
        @Expose
        private String isrelationwithheadverified;

        /**
         * Each getter returns the parsed field as is, or null when the key was absent.
         */
        public String getFirstname() {
            return firstname;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getMobileno() {
            return mobileno;
        }

        public String getFatherfirstname() {
            return fatherfirstname;
        }

        public String getFatherlastname() {
            return fatherlastname;
        }

        public String getMotherfirstname() {
            return motherfirstname;
        }

        public String getMotherlastname() {
            return motherlastname;
        }

        public String getRelationshipwithhhName() {
            return relationshipwithhhName;
        }

        public String getAadhaarno() {
            return aadhaarno;
        }

        public String getOccupationname() {
            return occupationname;
        }

        public String getCastecategoryname() {
            return castecategoryname;
        }

        public String getIsdivyang() {
            return isdivyang;
        }

        public String getIsdivyangverified() {
            return isdivyangverified;
        }

        public String getIscasteverified() {
            return iscasteverified;
        }

        public String getIsgenderverified() {
            return isgenderverified;
        }

        public String getIsmobileverified() {
            return ismobileverified;
        }

        public String getIsdobverified() {
            return isdobverified;
        }

        public String getIsmnameverified() {
            return ismnameverified;
        }

        public String getIsfnameverified() {
            return isfnameverified;
        }

        public String getIsrelationwithheadverified() {
            return isrelationwithheadverified;
        }
    }
}
