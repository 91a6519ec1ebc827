package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Members of a family ID for the member picker. "Status" is "Successfull" on success; each
 * dropdown entry's Text is the member's name and its Value the member ID.
 */
public class FamilyIDMembersOnlyModel {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Result")
    @Expose
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        @SerializedName("Dropdown")
        @Expose
        private List<DropdownEntity> dropdown;

        public List<DropdownEntity> getDropdown() {
            return dropdown;
        }
    }

    public static class DropdownEntity {

        @SerializedName("Text")
        @Expose
        private String text;
        @SerializedName("Value")
        @Expose
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
