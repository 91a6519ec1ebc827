/*
 * Holds the string keys under which screens pass extras in Intents. For example, the beneficiary
 * grid sends a category id under MAIN_ID, the text "All" under STATUS, and the search text under
 * VALUE.
 */
package com.gardabex.sahayak.utils;

public class IntentParam {
    public static String SERVICE_NAME = "sName";
    public static String MAIN_ID = "mainID";
    public static String SERVICE_ID = "serviceID";
    public static String SERVICE_URL = "mUrl";
    public static String STATUS = "status";
    public static String MAIN_DATA = "mData";
    public static String DEPARTMENT_ID = "DeptId";
    public static String DEPARTMENT_NAME = "departmentName";
    public static String DOC_NAME = "DOC_NAME";
    public static String DOC_DEP = "DOC_DEP";
    public static String HARPATH_DATA = "HARPATH_DATA";
    public static String DOC_URI = "DOC_URI";
    public static String SESSION_ID = "SESSION_ID";
    /**
     * SESSION_ID and SessionID are separate keys with different strings, so the sender and the
     * receiver of an extra must use the same constant.
     */
    public static String SessionID = "SessionID";
    public static String JFormID = "JFormID";
    public static String TXN = "txn";
    public static String CROP_ID = "CROP_ID";
    public static String PID = "PID";
    public static String FARMER_ID = "FarmerID";
    public static String VALUE = "value";

    public static String FAMILY_ID = "familyID";
    public static String MEMBER_ID = "memberID";
    public static String FarmerSearch = "FarmerSearch";


    public static String MOBILE = "mobile";
    public static String VERIFIED = "verified";
    public static String NID = "nid";
    public static String VID = "vid";

    public static String MESSAGE = "msg";

}
