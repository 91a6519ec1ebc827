/*
 * Gson maps DigiLocker's issued-files reply into a list of items, each with a name, issuer and
 * uri. Nothing sets these fields locally; they are only read through getters.
 */
package com.gardabex.sahayak.v4.thirdparty.digi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DigiLocker's list of issued documents (2/files/issued).
 */
public class DigiIssuedDocumentsModel {

    /**
     * Stays null when the reply has no "items" key, since Gson then leaves the field unset.
     */
    @SerializedName("items")
    @Expose
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("issuer")
        @Expose
        private String issuer;
        @SerializedName("uri")
        @Expose
        private String uri;

        public String getName() {
            return name;
        }

        public String getIssuer() {
            return issuer;
        }

        public String getUri() {
            return uri;
        }
    }
}
