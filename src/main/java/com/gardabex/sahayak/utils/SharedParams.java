/*
 * Collects the names used with the app's SharedPreferences: the preference file name plus the keys
 * for stored user, family, document-service and language values. Stored data is looked up by each
 * string value, not by the constant's name.
 */
package com.gardabex.sahayak.utils;

public interface SharedParams {

    /**
     * PREFERENCE is the file name that JanSahayak.onCreate passes to getSharedPreferences, not a
     * key; changing it makes the app open a different file, and values saved under the old name
     * are no longer read.
     */
    public static String PREFERENCE = "com.pref.jan.shayak";
    public static String USER_ROLE = "USER_ROLE";
    public static String GUEST_ID = "GUEST_ID";
    public static String GUEST_NAME = "GUEST_NAME";
    public static String GUEST_MOBILE = "GUEST_MOBILE";
    public static String GUEST_EMAIL = "GUEST_EMAIL";
    public static String GUEST_DISTRICT = "GUEST_DISTRICT";
    public static String GUEST_GENDER = "GUEST_GENDER";
    public static String GUEST_DOB = "GUEST_DOB";

    public static String SEX = "SEX";
    public static String AGE= "AGE";
    public static String DISTRICT= "District";


    public static String FamilyEmail = "FamilyEmail";
    public static String FamilyMobile = "FamilyMobile";
    public static String FamilyID= "FamilyID";
    /**
     * The stored key is "Memberid", not the constant's name. Renaming the constant is harmless,
     * but changing the string leaves entries saved under the old key unread.
     */
    public  static String  FamilyMemberID = "Memberid";



    //HARPATH DATA
    public  static String  HARPATH_NAME= "HARPATH_NAME";
    public  static String  HARPATH_MOBILE = "HARPATH_MOBILE";
    public  static String  HARPATH_CITIZEN_ID= "HARPATH_CITIZEN_ID";
    public  static String  HARPATH_ACCESS_TOKEN = "HARPATH_ACCESS_TOKEN";
    public  static String  HARPATH_API_KEY = "HARPATH_API_KEY";
    public static String FAMILY_MEMBERS = "familyMembers";
    public static String MEMBER_POSITION = "memberPosition";
    public static String FAMILY_MEMBERS_NAME = "familyMemberName";
    public static String INIT_F = "INIT_F";

    public static String JAN_DOC_PATH = "JANSAHAYAK_DOCUMENTS";

    //digilocker
    public static String DIGILOCKER_TOKEN= "DIGILOCKER_TOKEN";
    public static String DIGILOCKER_REFRESH_TOKEN= "DIGILOCKER_REFRESH_TOKEN";
    public static String DIGILOCKER_USER_ID= "DIGILOCKER_USER_ID";
    public static String DIGILOCKER_INIT= "DIGILOCKER_INIT";

    //DOCUMENT TYPE
    public static String DOC_SMAVITVA= "gov-hry-pid-sm-";
    public static String DOC_DIGI= "in-gov-dl-";
    public static String DOC_SARAL_DOMICLE= "gov-hry-saral-Domicle-";
    public static String DOC_SARAL_INCOME= "gov-hry-saral-income-";
    public static String DOC_SHADI= "gov-hry-mc-";
    public static String DOC_RATION= "gov-hry-rc-";
    public static String DOC_FAMILY_ID= "gov-hry-ppp-";
    public static String DOC_SARAL_CASTE= "gov-hry-saral-caste-";

    /**
     * AllBeneficiaryActivityV4 reads this key with an empty default and compares the value with
     * "H".
     */
    public static String LANG = "lang";



}
