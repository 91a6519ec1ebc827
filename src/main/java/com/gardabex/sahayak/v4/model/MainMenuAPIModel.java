/*
 * Gson target for a menu response: an envelope of output and reason strings plus a list of Datum
 * entries, each carrying its own lists of OSub, OCategory and Odt records. Gson fills the public
 * fields by reflection. It matches JSON keys through @SerializedName where one is present and
 * through the plain field name elsewhere. The getters and setters read and write those same fields
 * with no checks or copying, and instances share no state.
 */
package com.gardabex.sahayak.v4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainMenuAPIModel {

    public String output;
    public String reason;

    /**
     * Null when the key is absent. getData hands back this same list, so edits made through it
     * change the model.
     */
    public ArrayList<Datum> data;

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    /**
     * Declared as an inner, non-static class, so creating one from Java code needs an enclosing
     * MainMenuAPIModel instance, as in model.new Datum(), unlike the static OCategory and Odt.
     */
    public class Datum {

        @SerializedName("Id")
        @Expose
        public String id;
        @SerializedName("Menu_Name")
        @Expose
        public String menu_Name;
        @SerializedName("Redirect")
        @Expose
        public String redirect;
        @SerializedName("Url")
        @Expose
        public String url;
        /**
         * Nested lists stay null, not empty, when their key is missing from the JSON, so code
         * iterating oSub, oCategory or odt needs a null check first.
         */
        @SerializedName("OSub")
        @Expose
        public ArrayList<OSub> oSub = null;
        public ArrayList<OCategory> oCategory = null;
        public ArrayList<Odt> odt = null;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMenu_Name() {
            return menu_Name;
        }

        public void setMenu_Name(String menu_Name) {
            this.menu_Name = menu_Name;
        }

        public ArrayList<Odt> getOdt() {
            return odt;
        }

        public void setOdt(ArrayList<Odt> odt) {
            this.odt = odt;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ArrayList<OCategory> getoCategory() {
            return oCategory;
        }

        public void setoCategory(ArrayList<OCategory> oCategory) {
            this.oCategory = oCategory;
        }

        public ArrayList<OSub> getoSub() {
            return oSub;
        }

        public void setoSub(ArrayList<OSub> oSub) {
            this.oSub = oSub;
        }

    }


    /**
     * Also inner and non-static, like Datum. Each OSub sits in a Datum's oSub list, and the class
     * holds no link back to that Datum beyond the menuId string taken from the JSON.
     */
    public class OSub {

        @SerializedName("Id")
        @Expose
        public String id;
        @SerializedName("MenuId")
        @Expose
        public String menuId;
        @SerializedName("Sub_Menu")
        @Expose
        public String sub_Menu;
        @SerializedName("Img_Url")
        @Expose
        public String imgUrl;
        @SerializedName("Redirect")
        @Expose
        public String redirect;
        @SerializedName("Url")
        @Expose
        public String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getSub_Menu() {
            return sub_Menu;
        }

        public void setSub_Menu(String sub_Menu) {
            this.sub_Menu = sub_Menu;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Static nested, so it can be created without an outer instance. category and category_hindi
     * are separate strings, and nothing here falls back from one to the other when one is null.
     */
    public static class OCategory {

        @SerializedName("Id")
        @Expose
        public String id;
        @SerializedName("Category")
        @Expose
        public String category;
        @SerializedName("ImgUrl")
        @Expose
        public String imgUrl;
        @SerializedName("Redirect")
        @Expose
        public String redirect;
        @SerializedName("Category_hindi")
        @Expose
        public String category_hindi;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public String getCategory_hindi() {
            return category_hindi;
        }

        public void setCategory_hindi(String category_h) {
            this.category_hindi = category_h;
        }

    }


    /**
     * Static nested record mixing string and int fields. setOrder and status are primitive ints,
     * so a missing key leaves them at 0 rather than null, and that 0 cannot be told apart from an
     * explicit 0 in the JSON.
     */
    public static class Odt {

        @SerializedName("Id")
        @Expose
        public String id;
        @SerializedName("Department")
        @Expose
        public String department;
        @SerializedName("deptcode")
        @Expose
        public String deptcode;

        /**
         * The accessors for h_DepName come before its declaration. Java allows this, and Gson
         * binds the field by its annotation, not by its position.
         */
        public String getH_DepName() {
            return h_DepName;
        }

        public void setH_DepName(String h_DepName) {
            this.h_DepName = h_DepName;
        }

        @SerializedName("H_DepName")
        @Expose
        public String h_DepName;

        @SerializedName("Dept_logo")
        @Expose
        public String dept_logo;

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        /**
         * code is distinct from deptcode: they bind to the separate keys "code" and "deptcode",
         * and no method here relates one to the other.
         */
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("SetOrder")
        @Expose
        public int setOrder;
        @SerializedName("status")
        @Expose
        public int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getSetOrder() {
            return setOrder;
        }

        public void setSetOrder(int setOrder) {
            this.setOrder = setOrder;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDept_logo() {
            return dept_logo;
        }

        public void setDept_logo(String dept_logo) {
            this.dept_logo = dept_logo;
        }

        public String getDeptcode() {
            return deptcode;
        }

        public void setDeptcode(String deptcode) {
            this.deptcode = deptcode;
        }

    }
}
