/*
 * Declares Retrofit endpoints. Each method pairs an HTTP verb and a relative URL with a response
 * model, and returns a Call that the caller must execute or enqueue to send the request.
 * Placeholders such as {PPPID} are filled from @Path arguments. HashMap arguments become query
 * parameters (@QueryMap), form fields (@FieldMap) or a serialized body (@Body). Relative paths
 * resolve against the base URL of whichever Retrofit instance creates this interface, while a path
 * beginning with "/" replaces that base URL's whole path.
 */
package com.gardabex.sahayak.network;

import com.gardabex.sahayak.v4.login.model.MobileLoginModelV4;
import com.gardabex.sahayak.v4.login.model.RegisteredMobileModel;
import com.gardabex.sahayak.v4.model.AccessApiResponse;
import com.gardabex.sahayak.v4.model.CatWiseDeptModel;
import com.gardabex.sahayak.v4.model.CategoryWiseServicesModel;
import com.gardabex.sahayak.v4.model.DownloadModel;
import com.gardabex.sahayak.v4.model.FamilyIDMembersOnlyModel;
import com.gardabex.sahayak.v4.model.FilteredVM;
import com.gardabex.sahayak.v4.model.GetHolidayEvents;
import com.gardabex.sahayak.v4.model.HomeScreenDataModelV3;
import com.gardabex.sahayak.v4.model.HomeVersionModel;
import com.gardabex.sahayak.v4.model.MainMenuAPIModel;
import com.gardabex.sahayak.v4.model.MainSearchModelV3;
import com.gardabex.sahayak.v4.model.MemberExistOrNot;
import com.gardabex.sahayak.v4.model.NotificationModel;
import com.gardabex.sahayak.v4.model.PPPOTPVerifiedModel;
import com.gardabex.sahayak.v4.model.SaralServicesListModelV3;
import com.gardabex.sahayak.v4.model.SubmitRating;
import com.gardabex.sahayak.v4.model.TokenJavaModel;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalDistrictMaster;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalMaster;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalHospitalTypeMaster;
import com.gardabex.sahayak.v4.thirdparty.ayushman.models.LocalSpecialityMaster;
import com.gardabex.sahayak.v4.thirdparty.digi.models.DigiIssuedDocumentsModel;
import com.gardabex.sahayak.v4.thirdparty.digi.models.DigiUserDetailsModel;
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPAllRecordsModelResponse;
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPPrintModel;
import com.gardabex.sahayak.v4.thirdparty.familyid.model.PPPSearchModelResponse;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.FarmerFamilyResponseModel;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.GetPaymentDetailsGridModel;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.KMSMasterResponseModel;
import com.gardabex.sahayak.v4.thirdparty.farmer.ekhrid.model.WholeDataModel;
import com.gardabex.sahayak.v4.thirdparty.farmer.mfmb.model.MemberCropListResponse;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.EncryptRequestModel;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.EncryptResponseModel;
import com.gardabex.sahayak.v4.thirdparty.marriage.ShadiApiResponse;
import com.gardabex.sahayak.v4.thirdparty.news.DPRONewsDetailModel;
import com.gardabex.sahayak.v4.thirdparty.news.DPRONewsListModel;
import com.gardabex.sahayak.v4.thirdparty.proactivedoc.ProActiveModel;
import com.gardabex.sahayak.v4.thirdparty.property.hffa.HFFAResponseModel;
import com.gardabex.sahayak.v4.thirdparty.property.svamitva.ResponseModelSamavitva;
import com.gardabex.sahayak.v4.thirdparty.property.ulb.ULBMasterResponse;
import com.gardabex.sahayak.v4.thirdparty.property.ulb.ULBPropertyDetailsResponse;
import com.gardabex.sahayak.v4.thirdparty.rationcard.RationCardApiResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface APIInterface {

    /**
     * No body parameter is declared, so this POST carries only what the client adds, such as
     * headers.
     */
    @POST("authorisation")
    Call<AccessApiResponse> saralAuth();

    /**
     * The same EncryptRequestModel/EncryptResponseModel pair serves several endpoints, so only the
     * relative path tells the server which operation is meant.
     */
    @POST("registerUser")
    Call<EncryptResponseModel> userRegisterRequestModel(@Body EncryptRequestModel requestModel);

    @POST("registerComplaint")
    Call<EncryptResponseModel> registerComplaintEncrypt(@Body EncryptRequestModel requestModel);

    @POST("getRoadAttributes")
    Call<EncryptResponseModel> getRoadAttributesModel(@Body EncryptRequestModel requestModel);


    /* For HaryanaPath */
    @POST("getOTP")
    Call<EncryptResponseModel> getHarPathOTP(@Body EncryptRequestModel requestModel);
    /* For HaryanaPath */
    @POST("getComplaint")
    Call<EncryptResponseModel> getComplaint(@Body EncryptRequestModel requestModel);

    /**
     * A GET that returns the same response wrapper as the POST endpoints above, with nothing sent
     * from the caller.
     */
    @GET("mapService")
    Call<EncryptResponseModel> getMapService();

    @POST("getUrl")
    Call<TokenJavaModel> getJavaToken(@Body HashMap<String,String> hashMap);

    @GET("Service/Check_UserExist/{MobileNo}")
    Call<MobileLoginModelV4> checkMobileLogin(@Path("MobileNo") String mobileNo);

    @GET("Service/Main_MenuAPI")
    Call<MainMenuAPIModel> mainMenuAPI();

    /**
     * The search text is sent as a path segment, not as a query parameter, so it follows the same
     * encoding and null rules as above.
     */
    @GET("Service/GetSaralServices/{sSearch}")
    Call<SaralServicesListModelV3> getAllSaralServicesV3(@Path("sSearch") String sSearch);

    /**
     * Same path form as getAllSaralServicesV3 but sent as a POST, with the filter object
     * serialized as the body next to the path value.
     */
    @POST("Service/SaralFilterApi/{sSearch}")
    Call<SaralServicesListModelV3> getSaralServicesAfterFilterV3(@Path("sSearch") String sSearch, @Body FilteredVM filteredVM);

    @GET("Service/Get_MainSearch/{value}")
    Call<MainSearchModelV3> GetMainSearch(@Path("value") String value);

    @GET("Service/Get_CategoryWiseDepartmentList/{id}")
    Call<CatWiseDeptModel> GetCategoryWiseDepartmentListV3(
            @Path("id") String id,@QueryMap HashMap<String, String> map);


    @GET("Service/Get_CategoryWiseServices/{id}")
    Call<CategoryWiseServicesModel> GetCategoryWiseServices(
            @Path("id") String id,@QueryMap HashMap<String, String> map);

    @GET("Service/Get_MainScreenData")
    Call<HomeScreenDataModelV3> getHomeCategoryV3();


    /* Save Rating */
    @POST("Service/Insert_Appfeedabck_Request/{User_id}")
    Call<SubmitRating> insertAppRating(@Path("User_id") String user_id, @QueryMap HashMap<String, String> map);

    /**
     * All data travels in the path and the query string. No body is declared even though this is a
     * POST.
     */
    @POST("Service/Verify_PPPID_UserID_Code_Request/{otp}")
    Call<PPPOTPVerifiedModel> verifyUserLoginNewService(@Path("otp") String otp,
                                                      @QueryMap HashMap<String, String> map);

    @GET("Service/GetHolidayEvents")
    Call<GetHolidayEvents> GetHolidayEvents();

    /**
     * The PPPID goes in the path, and any extra parameters come from the map.
     */
    @GET("Service/HFFA/{PPPID}")
    Call<HFFAResponseModel> getHFFA(@Path("PPPID") String pppid,
                                    @QueryMap HashMap<String, String> map);

    @GET("Service/ULBMaster")
    Call<ULBMasterResponse> getULBMaster();

    @GET("Service/ULBPropertyData/{PID}")
    Call<ULBPropertyDetailsResponse> getULBPropertyData(@Path("PID") String pid,
                                                        @QueryMap HashMap<String, String> map);

    @GET("Service/ViewDoc/{PropertyId}")
    Call<ResponseModelSamavitva> propertyViewDoc(@Path("PropertyId") String propertyId);

    /**
     * Overloaded with the next method. Java picks the endpoint by argument count: one String calls
     * MFMBCropData, a String plus a map calls MFMBCropDetailData, and both return
     * MemberCropListResponse.
     */
    @GET("Service/MFMBCropData/{MemberID}")
    Call<MemberCropListResponse> getMFMBCropData(@Path("MemberID") String MemberID);

    /**
     * The FarmerID fills the path, and the map supplies the remaining query parameters.
     */
    @GET("Service/MFMBCropDetailData/{FarmerID}")
    Call<MemberCropListResponse> getMFMBCropData(@Path("FarmerID") String FarmerID,
                                                 @QueryMap HashMap<String, String> map);

    @GET("Service/GetRationCardData/{PPPID}")
    Call<RationCardApiResponse> getRationCardData(@Path("PPPID") String pppid);

    @GET("Service/GetALLDistrict")
    Call<LocalDistrictMaster> getALLDistrict();

    @GET("Service/GetALLSpecialities")
    Call<LocalSpecialityMaster> getALLSpecialities();

    /**
     * The district id goes in the path, and other filters, such as speciality, must be put in the
     * map.
     */
    @GET("Service/GetALLHospitalBasedonDistrictAndSpec/{dId}")
    Call<LocalHospitalMaster> getALLHospitalBasedOnDistrictAndSpec(@Path("dId") String districtId,@QueryMap HashMap<String, String> map);

    @GET("Service/GetHospitalTypeMaster")
    Call<LocalHospitalTypeMaster> getHospitalTypeMaster();

    @GET("Service/GetALLHospitalBasedonType/{Type}")
    Call<LocalHospitalMaster> getALLHospitalBasedonType(@Path("Type") String type);

    /**
     * The distance is passed as a String path segment, so the caller formats the number.
     */
    @GET("Service/GetALLHospitalBasedonKM/{km}")
    Call<LocalHospitalMaster> getALLHospitalBasedOnKM(@Path("km") String km,@QueryMap HashMap<String, String> map);

    @GET("Service/OTPPP/{PPPID}")
    Call<PPPSearchModelResponse> getFamilyV3(@Path("PPPID") String pppid);

    /**
     * Family details need the map on top of the PPPID. Compare getFamilyV3, which sends the PPPID
     * alone.
     */
    @GET("Service/GetFamilyDetail/{PPPID}")
    Call<PPPAllRecordsModelResponse> OTPRequestForFamilyDataV3(@Path("PPPID") String pppid, @QueryMap HashMap<String, String> map);

    @GET("Service/GetMemberbasicdetailsfromFIDUID/{PPPID}")
    Call<FamilyIDMembersOnlyModel> getFamilyMembersV3(@Path("PPPID") String pppid);

    @GET("Service/OTPRequestforMEMID/{Memberid}")
    Call<MemberExistOrNot> OTPRequestForMEMIDV3(@Path("Memberid") String memberId, @QueryMap HashMap<String, String> map);

    /**
     * A GET that returns PPPOTPVerifiedModel, the same model as verifyUserLoginNewService, so
     * callers can handle both replies the same way.
     */
    @GET("Service/GetMemberDetail/{MemberID}")
    Call<PPPOTPVerifiedModel> registerMemberToJanshayakV3(@Path("MemberID") String memberId, @QueryMap HashMap<String, String> map);

    @GET("Service/Download")
    Call<DownloadModel> getDownload();

    /**
     * Like updateProfileViaMobileNumber and VerifyGuestUserRequest, this is a POST whose data sits
     * only in the path and query, returning RegisteredMobileModel.
     */
    @POST("Service/Insert_GuestUserInfo/{MobileNo}")
    Call<RegisteredMobileModel> registerViaMobileNumber(@Path("MobileNo") String mobileno,
                                                        @QueryMap HashMap<String, String> map);


    @GET("Service/GetAllNotifications/{User_id}")
    Call<NotificationModel> getNotifications(@Path("User_id") String user_id);

    @POST("Service/Update_Profile/{MobileNo}")
    Call<RegisteredMobileModel> updateProfileViaMobileNumber(@Path("MobileNo") String mobileno,
                                                        @QueryMap HashMap<String, String> map);

    /**
     * The OTP is sent as a path segment, so it appears in the request URL itself.
     */
    @POST("Service/Verify_GuestUser_Request/{OTP}")
    Call<RegisteredMobileModel> VerifyGuestUserRequest(@Path("OTP") String OTP,
                                                             @QueryMap HashMap<String, String> map);

    @GET("Service/GetDocument/{pppid}")
    Call<PPPPrintModel> pppViewDoc(@Path("pppid") String pppid);

    @GET("Service/VersionData")
    Call<HomeVersionModel> getVersionData();

    @GET("Service/GetCerDataRecievedFromSaral/{PPPID}")
    Call<ProActiveModel> getSaralDocuments(@Path("PPPID") String pppid, @QueryMap HashMap<String, String> map);


    /**
     * This group of paths has no "Service/" prefix, so it only resolves correctly on a Retrofit
     * instance whose base URL matches it.
     */
    @GET("GetFarmerDetails")
    Call<WholeDataModel> GetFarmerDetails(@QueryMap HashMap<String, String> map);

    @GET("GetFarmerDetailsByPPPID")
    Call<WholeDataModel> getFarmerDetailsByPPPID(@QueryMap HashMap<String, String> map);

    @GET("GetFamilyDetailsByPPPID")
    Call<FarmerFamilyResponseModel> getFamilyDetailsByPPPID(@QueryMap HashMap<String, String> map);

    @GET("GetPaymentDetails")
    Call<GetPaymentDetailsGridModel> GetPaymentDetailsGrid(@QueryMap HashMap<String, String> map);

    /**
     * SessionID=7 is fixed in the URL literal, so callers cannot change it through this method.
     */
    @GET("GetSessionMaster?SessionID=7")
    Call<KMSMasterResponseModel> GetSessionMaster();

    @FormUrlEncoded
    @Headers("Content-Type:  application/x-www-form-urlencoded; charset=UTF-8")
    @POST("api.php")
    Call<DPRONewsListModel> getNewsDPRO(@FieldMap HashMap<String, String> map);

    /**
     * Form-encoded like getNewsDPRO, but with no explicit Content-Type header, so Retrofit's form
     * default applies.
     */
    @FormUrlEncoded

    @POST("get_news_detail.php")
    Call<DPRONewsDetailModel> getNewsDetailsDPRO(@FieldMap HashMap<String, String> map);


    /* For DIGI Locker */

    @GET("2/files/issued")
    Call<DigiIssuedDocumentsModel> getDigiIssuedDocuments();


    /**
     * Neither Digi call takes a parameter, so any per-user identification has to be attached
     * outside this interface, for example by the client it is built with.
     */
    @GET("1/user")
    Call<DigiUserDetailsModel> getDigiUserDetails();

    /* for Java Service API */

    /*for shadi API*/
    @POST("/java/api/janSahayak/getMarriageData")
    Call<ShadiApiResponse> getMarriageCertificateDataJava(@Body HashMap<String,String> hashMap);
}
