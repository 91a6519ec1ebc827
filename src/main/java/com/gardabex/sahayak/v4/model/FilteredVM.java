/*
 * Holds a list of EligibilityId/EligibilityValue string pairs under the key "Json" together with
 * one Scheme_Service text. It and its nested class are Serializable, so the same object can go
 * through Java serialization as well as Gson.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FilteredVM implements Serializable {
	
	/**
	 * The field, its JSON key and the nested type all share the name Json; it stays null until it
	 * is set or decoded.
	 */
	@Expose
	@SerializedName("Json")
	private ArrayList<Json> Json;
	@Expose
	@SerializedName("Scheme_Service")
	private String Scheme_Service;
	
	public ArrayList<FilteredVM.Json> getJson() {
		return Json;
	}
	
	public String getScheme_Service() {
		return Scheme_Service;
	}
	
	public void setJson(final ArrayList<FilteredVM.Json> Json) {
		this.Json = Json;
	}
	
	public void setScheme_Service(final String Scheme_Service) {
		this.Scheme_Service = Scheme_Service;
	}
	
	/**
	 * One answered criterion; both parts are strings, so a numeric value arrives as text.
	 */
	public static class Json implements Serializable {
		
		@Expose
		@SerializedName("EligibilityId")
		private String EligibilityId;
		@Expose
		@SerializedName("EligibilityValue")
		private String EligibilityValue;
		
		public String getEligibilityId() {
			return EligibilityId;
		}
		
		public String getEligibilityValue() {
			return EligibilityValue;
		}
		
		public void setEligibilityId(final String EligibilityId) {
			this.EligibilityId = EligibilityId;
		}
		
		public void setEligibilityValue(final String EligibilityValue) {
			this.EligibilityValue = EligibilityValue;
		}
	}
}
