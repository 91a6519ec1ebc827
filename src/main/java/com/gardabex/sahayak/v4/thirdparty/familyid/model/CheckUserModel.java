/*
 * Gson-mapped response with an output and reason string and a list of records. Each record carries
 * a PPPID, family name, email, mobile, address, a creation timestamp string, a name and mobile
 * number, an id, and two boolean flags. @SerializedName ties each field to its JSON key, and the
 * setters let the object be built by hand.
 */
package com.gardabex.sahayak.v4.thirdparty.familyid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckUserModel {

	@Expose
	@SerializedName("data")
	private List<DataEntity> data;
	@Expose
	@SerializedName("output")
	private String output;
	@Expose
	@SerializedName("reason")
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

	public static class DataEntity {
		@Expose
		@SerializedName("Id")
		private int id;
		@Expose
		@SerializedName("PPPID")
		private String pppid;
		/**
		 * Read as a JSON boolean. A missing key leaves it false, like status below.
		 */
		@Expose
		@SerializedName("Verifypp")
		private boolean verifypp;
		@Expose
		@SerializedName("FamilyName")
		private String familyname;
		@Expose
		@SerializedName("FamilyEmail")
		private String familyemail;
		@Expose
		@SerializedName("FamilyMobile")
		private String familymobile;
		/**
		 * Kept as the raw string from the response. No date parsing happens in this class.
		 */
		@Expose
		@SerializedName("created_date")
		private String createdDate;
		@Expose
		@SerializedName("Address")
		private String address;
		@Expose
		@SerializedName("status")
		private boolean status;
		@Expose
		@SerializedName("Name")
		private String name;
		@Expose
		@SerializedName("MobileNo")
		private String mobileno;

		public String getAddress() {
			return address;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public String getFamilyemail() {
			return familyemail;
		}

		public String getFamilymobile() {
			return familymobile;
		}

		public String getFamilyname() {
			return familyname;
		}

		public int getId() {
			return id;
		}

		public String getMobileno() {
			return mobileno;
		}

		public String getName() {
			return name;
		}

		public String getPppid() {
			return pppid;
		}

		public boolean getStatus() {
			return status;
		}

		public boolean getVerifypp() {
			return verifypp;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}

		public void setFamilyemail(String familyemail) {
			this.familyemail = familyemail;
		}

		public void setFamilymobile(String familymobile) {
			this.familymobile = familymobile;
		}

		public void setFamilyname(String familyname) {
			this.familyname = familyname;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMobileno(String mobileno) {
			this.mobileno = mobileno;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPppid(String pppid) {
			this.pppid = pppid;
		}

		public void setStatus(boolean status) {
			this.status = status;
		}

		public void setVerifypp(boolean verifypp) {
			this.verifypp = verifypp;
		}
	}
}
