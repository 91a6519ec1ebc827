/*
 * Lets a user tap a point on an ArcGIS map, look up the road at that point through an encrypted
 * web API, attach a photo and post a road-problem report. onCreate starts a location permission
 * check. Once it is granted and GPS is on, or after the location settings dialog returns,
 * initViews, initMapsBasic and performListeners run in that order. initMapsBasic creates the map
 * and fetches the map service settings; only a successful parse of those settings adds the road
 * layer and installs the tap and send handlers in performAPIListeners. Each tap fills
 * mapEventLocation, cameraDistanceCheck and selectedRoadId, and the send button combines these
 * with the chosen image's Base64 text and stored user details. The road lookup and report bodies
 * are encrypted with CryptoEncryptUtils, and each response body is turned back into JSON with Gson
 * and decrypted with CryptoDecryptUtils before its fields are read.
 */
package com.gardabex.sahayak.v4.thirdparty.harpath;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.BasemapStyle;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.network.APIInterface;
import com.gardabex.sahayak.network.ApiClient;
import com.gardabex.sahayak.utils.JanSahayak;
import com.gardabex.sahayak.v4.activity.BaseActivityV4;
import com.gardabex.sahayak.v4.thirdparty.harpath.crypto.CryptoDecryptUtils;
import com.gardabex.sahayak.v4.thirdparty.harpath.crypto.CryptoEncryptUtils;
import com.gardabex.sahayak.v4.thirdparty.harpath.models.EncryptResponseModel;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapsSettingThroughServer extends BaseActivityV4 {
    /**
     * These buttons and the other view fields stay null until initViews binds them, which is why
     * the lifecycle methods below check mapView before using it.
     */
    private AppCompatImageButton reCenterLocation, toggleMapViewType;
    /**
     * Tracks which icon the basemap toggle shows. It starts true to match the base_s_a icon that
     * initMapsBasic sets along with the streets basemap, and each toggle click flips it together
     * with switchBasemap.
     */
    private boolean isDrawableToggle = true;
    private LocationDisplay locationDisplay;
    private MapView mapView;

    /**
     * Request code handed to startResolutionForResult in turnOnGPS and matched in
     * onActivityResult; the other two codes tell camera and gallery picker results apart.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 101;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_SELECT = 2;
    private ArcGISMap map;
    /**
     * Mirrors the style currently on the map, because switchBasemap picks the next style from this
     * field rather than reading it back from the map.
     */
    private BasemapStyle mCurrentBasemap;
    private LinearLayout lyHarpathReports, lySelectedRoadName,
            lySelectedRoadProblemType, lyImageView;
    private SharedPreferences preferences;
    private String valueDeviceID;
    private AppCompatSpinner spinnerProblemType;
    private AppCompatTextView btnSendReport;
    private TextView textSelectedRoadName;
    /**
     * Latitude then longitude of the last tapped point, as returned by convertMapPoints.
     * postReportData reads both entries, so a tap must set this before a report is sent.
     */
    private double[] mapEventLocation;
    /**
     * roadLayersAPI, zoomLevelAPI and distanceMetersAPI are filled from the map service response
     * in loadMapDetails. distanceMetersAPI starts as "100", so the camera distance check has a
     * limit before that response arrives. access_token and access_key are read from preferences in
     * onCreate.
     */
    private String roadLayersAPI, mapServiceSource, selectedRoadId, access_token, distanceMetersAPI = "100", access_key, zoomLevelAPI;
    private CardView cardInputFields, zoomControls;

    private GraphicsOverlay graphicsOverlay;
    private ProgressBar progressBarMaps, mapServerDataLoader;
    /**
     * Count denied permission reports for the camera check and the location check respectively;
     * each check asks again only when its counter reaches exactly 2.
     */
    private int pCount = 0, pLCount = 0;
    private ImageView imageViewLocation, imageOneRemove;

    /**
     * The image chosen for the report, or null when none is chosen. Whether it is set decides if
     * the send button may post, and whether tapping the photo view opens the picker or the
     * full-size preview.
     */
    private File mImageFileA;
    private AppCompatTextView mapZoomIN, mapZoomOUT;
    /**
     * Set by calculatedDistance from the last tap; distanceMeters also appears in the text of the
     * distance alert.
     */
    float distanceMeters, distanceKm;
    /**
     * True only while the last tapped point was closer to the device location than
     * distanceMetersAPI. It starts false, so the camera option is refused until such a tap.
     */
    private boolean cameraDistanceCheck = false;

    /**
     * Set to true when the camera picker starts and to false when the gallery picker starts;
     * postReportData turns it into photo_source "0" or "1".
     */
    private boolean checkPhotoSource = false;
    /**
     * PNG Base64 text of the chosen image, built in onActivityResult; postReportData places it
     * after a data URI prefix.
     */
    private String base64Image;

    /**
     * Shown from the Camera button when cameraDistanceCheck is false. The message quotes the
     * distance from the last tap, for example 250.0 meters when that tap was 250 m from the
     * device.
     */
    private void alertDialogForDistance() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MapsSettingThroughServer.this);
        builder.setTitle("Alert Dialog").setMessage("Camera is disabled due to map location is far from current location (" + distanceMeters + " meters)");
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * Offers camera, gallery or close. The camera path starts the picker only when the last tapped
     * point passed the distance check, and shows the distance alert otherwise. Both pickers crop
     * and compress with the same settings and return through onActivityResult under their own
     * request codes.
     */
    private void alertDialogflowCameraGallery() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MapsSettingThroughServer.this);
        builder.setTitle("Alert Dialog").setMessage(
                "Choose Media to upload image ");
        builder.setPositiveButton("Camera", (dialog, which) -> {
            dialog.dismiss();
            if (cameraDistanceCheck) {
                ImagePicker.with(MapsSettingThroughServer.this).cameraOnly().crop().compress(16).start(REQUEST_IMAGE_CAPTURE);
                checkPhotoSource = true;
            } else {
                alertDialogForDistance();
            }

        });
        builder.setNegativeButton("Gallery", (dialog, which) -> {
            dialog.dismiss();
            checkPhotoSource = false;
            ImagePicker.with(MapsSettingThroughServer.this).galleryOnly().crop().compress(16).start(REQUEST_IMAGE_SELECT);
        });
        builder.setNeutralButton("Close", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }


    /**
     * Measures the straight-line distance between the tapped point and the device's displayed
     * location, and stores whether it is within the server's camera distance. With the default
     * limit of "100", a tap 80 m away sets cameraDistanceCheck to true and a tap 150 m away sets
     * it to false. When locationDisplay is null the flag keeps its earlier value. A
     * distanceMetersAPI that does not parse as a float throws out of this method, and the caller's
     * catch then skips the road lookup for that tap.
     */
    private void calculatedDistance(double lat, double lng) {

        if (locationDisplay != null) {

            // The device location is read in map coordinates and projected to latitude and
            // longitude, so both points are in degrees before Location.distanceTo compares them.
            double lat1 = convertMapPoints(locationDisplay.getMapLocation())[0];
            double long1 = convertMapPoints(locationDisplay.getMapLocation())[1];

            //Locations to compare
            Location startPoint = new Location("startPoint");
            startPoint.setLatitude(lat);
            startPoint.setLongitude(lng);

            Location endPoint = new Location("endPoint");
            endPoint.setLatitude(lat1);
            endPoint.setLongitude(long1);

            //Calculating the distance in meters
            distanceMeters = startPoint.distanceTo(endPoint);
            // The kilometre value is only logged; the camera rule compares metres.
            distanceKm = distanceMeters / 1000;

            Log.e("The distance  ", distanceMeters + " Meters.");
            Log.e("The distance  ", distanceKm + " kilometers.");


            // The comparison is strictly less than, so a tap exactly at the limit counts as too
            // far.
            if (distanceMeters < Float.parseFloat(distanceMetersAPI)) {
                Log.e("The distance IF  ", "IF");
                cameraDistanceCheck = true;
            } else {
                cameraDistanceCheck = false;
                Log.e("The distance ELSE  ", "ELSE");
            }
        } else {
            Log.e("The distance  ", "No Location");
        }


    }

    /**
     * Reads the whole file into memory in 8 KB chunks and returns it as Base64 text, which
     * contains line breaks because Base64.DEFAULT wraps its output. On a read error it logs and
     * returns null. The stream is closed whenever it was opened.
     */
    public static String convertImageToBase64(final File file) {
        FileInputStream fileInputStream = null;
        String imageBase64Str = null;

        try {
            //reading a file from computer in java
            fileInputStream = new FileInputStream(file);
            //data is an array of bytes
            byte[] data = new byte[8192];
            //value to keep track of bytes read
            int read;
            //initializing output in which we want to write the base64 String
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            //writing into data array from fileInputStream
            while ((read = fileInputStream.read(data)) != -1) {
                //writing upto data.length in ByteArrayOutputStream from data starting from index 0
                output.write(data, 0, read);
            }
            //This gives us the base64 string of the bytes
            imageBase64Str = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);

        } catch (IOException iOException) {
            Log.e(" IOException ", "" + iOException.getMessage());
        } finally {
            //closing the input stream
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException iOException) {
                    Log.e(" IOException fileInputStream", "" + iOException.getMessage());
                }
            }
        }
        //returning base64 String of our image
        return imageBase64Str;
    }


    /**
     * Projects a map point to spatial reference 4326 and returns latitude first and longitude
     * second, that is y then x. Every caller indexes [0] as latitude and [1] as longitude, so
     * changing the order would swap the coordinates sent to the server.
     */
    private double[] convertMapPoints(Point mapPoint) {
        Point wgs84Point = (Point) GeometryEngine.project(mapPoint, SpatialReference.create(4326));
        return new double[]{wgs84Point.getY(), wgs84Point.getX()};
    }

    /**
     * Formats the device clock, not a fix time, in the default time zone. The format has
     * millisecond precision, a 'T' between date and time, and no zone offset.
     */
    private String getCurrentGPSTime() {
        Calendar cal = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(cal.getTime());
    }

    /**
     * Asks the server which road lies at the given latitude and longitude and, if one is found,
     * shows its name and the photo controls. The progress dialog shown here is hidden in both
     * callbacks, and also in the outer catch if building the request fails.
     */
    private void getRoadNameEncrypt(double lat, double lon) {
        try {
            if (isNetworkAvailable()) {
                showProgressDialog();
                // a new tap drops the previous road; only a lookup that finds one selects it
                selectedRoadId = null;
                textSelectedRoadName.setText("");
                lySelectedRoadName.setVisibility(View.GONE);
                // The road lookup sends the stored access token, while loadMapDetails sends an
                // empty one.
                APIInterface apiInterface = ApiClient.getClientAuthenticationHarPath(access_token).create(APIInterface.class);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("lat", lat);
                jsonObject.put("lon", lon);
                // The JSON text holding lat and lon is encrypted as a whole before it is handed to
                // the API call.
                Call<EncryptResponseModel> call = apiInterface.getRoadAttributesModel(CryptoEncryptUtils.cryptoJsAesEncryptRequestModel(jsonObject.toString()));
                call.enqueue(new Callback<EncryptResponseModel>() {
                    @Override
                    public void onResponse(Call<EncryptResponseModel> call, Response<EncryptResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The response model is turned back into JSON text because that
                                // text is what the decrypt helper takes as input.
                                String responseString = new Gson().toJson(response.body());
                                Log.e("responseString", "" + responseString);
                                String decryptedData = CryptoDecryptUtils.cryptoJsAesDecrypt(responseString);
                                Log.e("decryptedData", "" + decryptedData);
                                if (!decryptedData.isEmpty()) {
                                    JSONObject deResult = new JSONObject(decryptedData);
                                    // getString throws when a key is missing. The catch below logs
                                    // the error, and the progress dialog is still hidden after it.
                                    String status_code = deResult.getString("status");
                                    String message = deResult.getString("message");
                                    String roadCounts = deResult.getString("road_count");
                                    if (status_code.equals("1")) {
                                        // road_count is compared as text, so only the exact string
                                        // "0" means no road.
                                        if (!roadCounts.equals("0")) { // Not Zero
                                            //get road details
                                            JSONObject roadsObj = deResult.getJSONArray("roads").getJSONObject(0); //Only first for this view
                                            // Kept for the report's road_id until the next tap.
                                            selectedRoadId = roadsObj.getString("id");
                                            // A name that contains "no name" in any letter case is
                                            // not shown; the server message is shown in its place,
                                            // and selectedRoadId above is set either way.
                                            String selectedRoadName = roadsObj.getString("name");
                                            String selectedRoadCategory = roadsObj.getString("categ");
                                            String selectedRoadDepartment = roadsObj.getString("dept");
                                            //check for no name string
                                            if (!selectedRoadName.toLowerCase().contains("no name")) {
                                                textSelectedRoadName.setText(selectedRoadName);
                                            } else {
                                                textSelectedRoadName.setText(message);
                                            }
                                            lySelectedRoadName.setVisibility(View.VISIBLE);
                                            imageViewLocation.setVisibility(View.VISIBLE);
                                            lyImageView.setVisibility(View.VISIBLE);

                                        } else {
                                            mShowToast("Road not found at the selected location !");
                                        }

                                    } else {
                                        mShowToast(message);
                                    }
                                } else {
                                    mShowToast("Api Failure ,Please check entered values !");
                                }

                            }


                        } catch (Exception ex) {
                            Log.e(" Response Exception", "  " + ex.getMessage());
                        }
                        // Runs after both a success and a caught error, so an unsuccessful HTTP
                        // response or a parse error closes the dialog without a toast.
                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<EncryptResponseModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                    }
                });
            } else {
                mShowToast(getString(R.string.no_internet));

            }
        } catch (Exception e) {
            hideProgress();
            Log.e(" Initial Exception", "" + e.getMessage());
        }


    }


    /**
     * Camera and fine location, both of which must be granted before the image picker is offered.
     */
    @NonNull
    private static String[] getStringsPermission() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    /**
     * Sets the API key before the map is built, starts on the streets basemap and shows the map
     * views. The fixed starting viewpoint applies until the location display, in recenter mode,
     * moves the view to the device location as fixes arrive after startAsync.
     */
    private void initMapsBasic() {
        ArcGISRuntimeEnvironment.setApiKey(access_key);
        map = new ArcGISMap(BasemapStyle.ARCGIS_STREETS);
        mCurrentBasemap = BasemapStyle.ARCGIS_STREETS;
        // Matches the icon the toggle expects while isDrawableToggle is true.
        toggleMapViewType.setBackgroundResource(R.drawable.base_s_a);
        mapView.setMap(map);
        locationDisplay = mapView.getLocationDisplay();
        mapView.setAttributionTextVisible(false);
        mapView.setViewpoint(new Viewpoint(30.6978, 76.8685, 17.0));
        // start display based on users location
        locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.RECENTER);
        locationDisplay.startAsync();
        // Swaps the loading spinner that initViews left visible for the map and its controls.
        manageViewsDisplay(true);
        // Runs last because its success path adds layers to map and uses locationDisplay.
        loadMapDetails();
    }

    // Converts a zoom level into a map scale
    public double convertZoomLevel(int level) {
        // Each level halves the scale: level 17 gives about 4514 and level 10 gives about 577,791.
        return 591657550.5 / Math.pow(2, level);
    }

    /**
     * Applies the map service settings: it adds the road layer from roadLayersAPI, adds an empty
     * graphics overlay, sets the location display's initial zoom scale and installs the tap and
     * send handlers. It is called only from loadMapDetails after a status "1" response, so those
     * handlers do not exist before the settings arrive.
     */
    private void initMapsServerSettings() {
        if (mapView != null) {
            ArcGISMapImageLayer mapImageLayer = new ArcGISMapImageLayer(roadLayersAPI);
            //creating an empty graphics overlay
            graphicsOverlay = new GraphicsOverlay();
            // map must already exist; initMapsBasic creates it before calling loadMapDetails.
            map.getOperationalLayers().add(mapImageLayer);
            mapView.getGraphicsOverlays().add(graphicsOverlay);
            mapServerDataLoader.setVisibility(View.GONE);
            if (zoomLevelAPI != null) {
                // zoomlevel must be an integer string. A value of "15" becomes a scale of
                // 591657550.5 / 32768, about 18056, while a non-integer value throws and the
                // caller shows the retry text.
                locationDisplay.setInitialZoomScale(convertZoomLevel(Integer.parseInt(zoomLevelAPI)));
            }

            performAPIListeners();
        }
    }

    /**
     * Binds every view, fills the problem spinner from arr_road_problem and wires the reports
     * link. It ends by hiding the map and its controls behind the progress bar, so initMapsBasic
     * must follow to reveal them.
     */
    private void initViews() {
        mSetBackToolbar("Harpath Haryana");
        lyHarpathReports = findViewById(R.id.lyHarpathReports);
        progressBarMaps = findViewById(R.id.progressBarMaps);
        mapServerDataLoader = findViewById(R.id.mapServerDataLoader);
        //Buttons
        reCenterLocation = findViewById(R.id.reCenterLocation);
        toggleMapViewType = findViewById(R.id.toggleMapViewType);
        //Map's
        mapView = findViewById(R.id.mapView);
        cardInputFields = findViewById(R.id.cardInputFields);
        lySelectedRoadName = findViewById(R.id.lySelectedRoadName);
        lySelectedRoadProblemType = findViewById(R.id.lySelectedRoadProblemType);
        textSelectedRoadName = findViewById(R.id.textSelectedRoadName);
        //Spinner
        spinnerProblemType = findViewById(R.id.spinnerProblemType);
        // Item 0 of this array serves as the unselected entry: the send button requires a position
        // above 0, and mClearMapAfterComplaint resets the spinner to it.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_text_harpath,
                getResources().getStringArray(R.array.arr_road_problem));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProblemType.setAdapter(adapter);
        //Button
        btnSendReport = findViewById(R.id.btnSendReport);
        lyImageView = findViewById(R.id.lyImageView);
        imageViewLocation = findViewById(R.id.imageViewLocation);
        imageOneRemove = findViewById(R.id.imageOneRemove);
        zoomControls = findViewById(R.id.zoomControls);
        mapZoomIN = findViewById(R.id.mapZoomIN);
        mapZoomOUT = findViewById(R.id.mapZoomOUT);

        // Opens the list of submitted reports; this link works even before the map settings load.
        lyHarpathReports.setOnClickListener(view -> {
            startActivity(new Intent(MapsSettingThroughServer.this, HarpathSubmittedReports.class));
        });
        manageViewsDisplay(false);
    }


    /**
     * Checks only the GPS provider, so a device with network location alone is sent to turnOnGPS.
     */
    private boolean isGPSEnabled() {
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Fetches the map service settings with no body and no token, stores the road layer URL, zoom
     * level and camera distance, then calls initMapsServerSettings. A status other than "1" shows
     * the server message; HTTP errors, parse errors and network failures show the retry text.
     */
    private void loadMapDetails() {
        try {
            if (isNetworkAvailable()) {
                // The loader is hidden when the answer or the failure comes.
                mapServerDataLoader.setVisibility(View.VISIBLE);
                APIInterface apiInterface = ApiClient.getClientAuthenticationHarPath("").create(APIInterface.class);
                Call<EncryptResponseModel> call = apiInterface.getMapService();
                call.enqueue(new Callback<EncryptResponseModel>() {
                    @Override
                    public void onResponse(Call<EncryptResponseModel> call, Response<EncryptResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                String responseString = new Gson().toJson(response.body());
                                Log.e(" response JSON", "" + responseString);
                                String decryptedData = CryptoDecryptUtils.cryptoJsAesDecrypt(responseString);
                                Log.e(" decryptedData JSON", "" + decryptedData);
                                if (!decryptedData.isEmpty()) {
                                    JSONObject deResult = new JSONObject(decryptedData);

                                    String status_code = deResult.getString("status");
                                    // This response spells the key "Message" with a capital M,
                                    // unlike the road lookup, and getString throws if the key is
                                    // absent, even when status is "1".
                                    String message = deResult.getString("Message");
                                    if (status_code.equals("1")) {
                                        // Only the first entry of the map array is used.
                                        JSONObject mapServiceObj = deResult.getJSONArray("map").getJSONObject(0);
                                        roadLayersAPI = mapServiceObj.getString("roadlayers");
                                        mapServiceSource = mapServiceObj.getString("mapservicesource");
                                        zoomLevelAPI = mapServiceObj.getString("zoomlevel");
                                        // cameraDistance replaces the default "100" limit; it is
                                        // kept as a string and parsed again on each tap.
                                        distanceMetersAPI = mapServiceObj.getString("cameraDistance");
                                        initMapsServerSettings();
                                    } else {
                                        mShowToast(message);
                                    }
                                } else {
                                    mShowToast("Api Failure ,Please check entered values !");
                                }
                            } else {
                                mShowToast(getString(R.string.retry));
                            }
                        } catch (Exception ex) {
                            Log.e(" Response Exception", "  " + ex.getMessage());
                            mShowToast(getString(R.string.retry));
                        }
                        // the loader stops whatever the answer
                        mapServerDataLoader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<EncryptResponseModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure ");
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        mapServerDataLoader.setVisibility(View.GONE);
                        mShowToast(getString(R.string.retry));
                    }
                });
            } else {
                mShowToast(getString(R.string.no_internet));

            }
        } catch (Exception e) {
            hideProgress();
            Log.e(" Initial Exception", "" + e.getMessage());
        }


    }

    /**
     * Requests fine and coarse location. When both are granted, it builds the screen if GPS is on
     * and otherwise asks to turn GPS on. A denial shows a toast and leaves the map unbuilt. A
     * permanent denial adds a second toast, because that check runs independently of the grant
     * check.
     */
    private void locationPermissionCheck() {

        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        };

        Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system request, so no explanation is shown before
                // asking.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    if (isGPSEnabled()) {
                        initViews();
                        initMapsBasic();
                        performListeners();
                    } else {
                        turnOnGPS();
                    }
                } else if (!report.areAllPermissionsGranted()) {
                    // Incremented on each denial. The request is repeated only when the count
                    // becomes 2; every other count shows the toast.
                    pLCount++;
                    if (pLCount == 2) {
                        locationPermissionCheck();
                    } else {
                        mShowToast("Please Allow Location Permissions to use this feature");
                    }
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    mShowToast("Please Allow Location Permissions to use this feature==p");
                }
            }
        }).onSameThread().check();
    }

    /**
     * Runs when the photo view is tapped. With camera and fine location granted, it opens the
     * picker when no image is chosen and the full-size preview otherwise. A denial at a count
     * other than 2, and any permanent denial, show a toast and close the activity.
     */
    private void mCameraPermissionsCheck() {
        String[] permissions = getStringsPermission();

        Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    try {
                        if (mImageFileA == null) {
                            alertDialogflowCameraGallery();
                        } else {
                            mShowFullImage(mImageFileA);
                        }
                    } catch (Exception ex) {
                        Log.e("EasyImage Exception ", "" + ex.getMessage());
                    }
                } else if (!report.areAllPermissionsGranted()) {
                    // Uses the same counting as pLCount: only a count of exactly 2 asks again, and
                    // a denial at any other count finishes the activity.
                    pCount++;
                    if (pCount == 2) {
                        mCameraPermissionsCheck();
                    } else {
                        mShowToast("Please Allow Permissions to use App");
                        finish();
                    }
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    mShowToast("Please Allow Permissions to use App");
                    finish();
                }
            }
        }).onSameThread().check();
    }

    /**
     * Resets the form after a successful report: the chosen image, its Base64 text, the image
     * controls, the problem type and the displayed road name. The send button stays disabled until
     * the next map tap enables it.
     */
    private void mClearMapAfterComplaint() {
        mImageFileA = null;
        base64Image = null;

        imageOneRemove.setVisibility(View.GONE);
        imageViewLocation.setVisibility(View.GONE);
        imageViewLocation.setBackgroundResource(R.drawable.photo);
        // Returns to the placeholder entry at position 0, which the send button rejects.
        spinnerProblemType.setSelection(0);
        lyImageView.setVisibility(View.GONE);
        lySelectedRoadName.setVisibility(View.GONE);
        textSelectedRoadName.setText("");
        btnSendReport.setEnabled(false);

    }

    /**
     * Shows the chosen file at full size in a dialog without a title. The no-title feature is
     * requested before setContentView, which is the order Window.requestFeature requires.
     */
    private void mShowFullImage(File files) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.image_layout, null));
        ImageView fullView = dialog.findViewById(R.id.fullImageView);
        Glide.with(MapsSettingThroughServer.this).load(files).into(fullView);
        TextView popupClose = dialog.findViewById(R.id.closePopup);
        popupClose.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Switches between the loading state and the map state. Showing makes lyImageView visible and
     * leaves imageViewLocation untouched, whereas hiding turns imageViewLocation off.
     * imageViewLocation is otherwise made visible by getRoadNameEncrypt once a road is found.
     */
    private void manageViewsDisplay(boolean isShow) {
        if (isShow) {
            progressBarMaps.setVisibility(View.GONE);
            zoomControls.setVisibility(View.VISIBLE);
            reCenterLocation.setVisibility(View.VISIBLE);
            toggleMapViewType.setVisibility(View.VISIBLE);
            cardInputFields.setVisibility(View.VISIBLE);
            lyImageView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
        } else {
            zoomControls.setVisibility(View.GONE);
            progressBarMaps.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            reCenterLocation.setVisibility(View.GONE);
            toggleMapViewType.setVisibility(View.GONE);
            cardInputFields.setVisibility(View.GONE);
            imageViewLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the map tap handler and the send button's handler; it runs once the map service
     * settings have loaded.
     */
    private void performAPIListeners() {
        if (mapView != null) {

            mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(MapsSettingThroughServer.this, mapView) {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    try {
                        // Screen coordinates are rounded to whole pixels because screenToLocation
                        // takes an android.graphics.Point.
                        android.graphics.Point mapCoordinates = new android.graphics.Point(
                                Math.round(motionEvent.getX()),
                                Math.round(motionEvent.getY())
                        );

                        // screenToLocation gives the point in the map's spatial reference, and
                        // convertMapPoints then projects it to latitude and longitude.
                        Point mapLocation = mapView.screenToLocation(mapCoordinates);
                        mapEventLocation = convertMapPoints(mapLocation);
                        // The distance check runs first and finishes at once; the road lookup
                        // answers later, on its own callback.
                        calculatedDistance(mapEventLocation[0], mapEventLocation[1]);
                        getRoadNameEncrypt(mapEventLocation[0], mapEventLocation[1]);

                        // The send button is enabled as soon as the tap is handled, before the
                        // road lookup answers, and it stays enabled if that lookup finds no road.
                        btnSendReport.setEnabled(true);
                    } catch (Exception ex) {
                        Log.e("Exception", "" + ex.getMessage());
                    }

                    // Passing the event on keeps the listener's default map behaviour for single
                    // taps.
                    return super.onSingleTapConfirmed(motionEvent);
                }
            });

            btnSendReport.setOnClickListener(view -> {
                // The checks run in this order: a problem type other than the placeholder, then a
                // chosen image file. A road found for the tap is not required, and selectedRoadId
                // is sent as it stands.
                if (spinnerProblemType.getSelectedItemPosition() > 0) {
                    if (mImageFileA != null) {
                        postReportData();
                    } else {
                        mShowToast("Please upload image to submit report !");
                    }
                } else {
                    mShowToast("Please select road problem type !");
                }
            });

        }
    }

    /**
     * Wires the recenter, basemap toggle, zoom and photo controls; the map controls are wired only
     * when initViews has bound mapView.
     */
    private void performListeners() {
        if (mapView != null) {
            reCenterLocation.setOnClickListener(view -> recenterToCurrentLocation(mapView));
            // switchBasemap changes the map and isDrawableToggle picks the matching icon, so the
            // two must flip together to stay in step.
            toggleMapViewType.setOnClickListener(view -> {
                switchBasemap(mapView);
                if (isDrawableToggle) {
                    toggleMapViewType.setBackgroundResource(R.drawable.base_st_p);
                    isDrawableToggle = false;
                } else {
                    //Set a DRawable
                    toggleMapViewType.setBackgroundResource(R.drawable.base_s_a);
                    isDrawableToggle = true;
                }
            });
            mapZoomIN.setOnClickListener(view -> zoomIn());
            mapZoomOUT.setOnClickListener(view -> zoomOut());
        }

        // Every tap on the photo view goes through the camera permission check, which then opens
        // the picker or the preview.
        imageViewLocation.setOnClickListener(view -> mCameraPermissionsCheck());
        // The remove button asks for confirmation only while an image is chosen.
        imageOneRemove.setOnClickListener(view -> {
            if (mImageFileA != null) {
                deleteImageDialogue();
            }

        });


    }


    /**
     * metod for post report api
     */
    private void postReportData() {
        // Builds the report from stored user details, the last tap, the device location at send
        // time and the chosen image, then encrypts and posts it. mapEventLocation is null before
        // any tap; the NullPointerException that reading it causes lands in the outer catch, which
        // hides the progress dialog.
        try {
            if (isNetworkAvailable()) {
                showProgressDialog();
                APIInterface apiInterface = ApiClient.getClientAuthenticationHarPath(access_token).create(APIInterface.class);
                JSONObject jsonObject = new JSONObject();
                //adding all params here
                jsonObject.put("uuid", valueDeviceID);
                // org.json's put removes a key whose value is null, so a missing mobile, name,
                // citizen id or road id leaves that key out of the request instead of sending
                // null.
                jsonObject.put("mobile", preferences.getString("HARPATH_MOBILE", null));
                jsonObject.put("name", preferences.getString("HARPATH_NAME", null));
                jsonObject.put("gps_time", getCurrentGPSTime());
                jsonObject.put("remarks", spinnerProblemType.getSelectedItem().toString());
                // Coordinates are sent as strings built by concatenation, such as "30.6978",
                // rather than as JSON numbers.
                jsonObject.put("map_lat", "" + mapEventLocation[0]);
                jsonObject.put("map_lon", "" + mapEventLocation[1]);
                jsonObject.put("road_id", selectedRoadId);
                // The device position is read now, at send time, not at the moment the point was
                // tapped.
                jsonObject.put("gps_lat", "" + convertMapPoints(locationDisplay.getMapLocation())[0]);
                jsonObject.put("gps_lon", "" + convertMapPoints(locationDisplay.getMapLocation())[1]);
                // The flag reflects the last picker started, camera or gallery.
                if (checkPhotoSource) {
                    //camera=0
                    jsonObject.put("photo_source", "0");
                } else {
                    //gallery=1
                    jsonObject.put("photo_source", "1");
                }

                jsonObject.put("citizen_id", preferences.getString("HARPATH_CITIZEN_ID", null));
                // The file name comes from the device clock at send time and always ends in .png,
                // matching the PNG re-encoding in convertImageUriToBase64; this SimpleDateFormat
                // uses the default locale.
                jsonObject.put("photo_name", "IMG_" + new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()) + ".png");
                // gps_accuracy is always sent as "0".
                jsonObject.put("gps_accuracy", "0");
                // The Base64 text follows a PNG data URI prefix and keeps the line breaks that
                // Base64.DEFAULT inserts.
                jsonObject.put("image64", "data:image/png;base64," + base64Image);
                Call<EncryptResponseModel> call = apiInterface.registerComplaintEncrypt(CryptoEncryptUtils.cryptoJsAesEncryptRequestModel(jsonObject.toString()));
                call.enqueue(new Callback<EncryptResponseModel>() {
                    @Override
                    public void onResponse(Call<EncryptResponseModel> call, Response<EncryptResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                String responseString = new Gson().toJson(response.body());
                                Log.e("responseString", "" + responseString);
                                String decryptedData = CryptoDecryptUtils.cryptoJsAesDecrypt(responseString);
                                Log.e("decryptedData", "" + decryptedData);
                                if (!decryptedData.isEmpty()) {
                                    JSONObject deResult = new JSONObject(decryptedData);

                                    String status_code = deResult.getString("status");
                                    String message = deResult.getString("Message");
                                    if (status_code.equals("1")) {
                                        //Show Popup with success message
                                        showSuccessPopup(message);
                                        // The form is cleared only on status "1". On any other
                                        // status the message is shown, and the chosen image and
                                        // selections stay in place for another try.
                                        mClearMapAfterComplaint();
                                    } else {
                                        mShowToast(message);
                                    }
                                } else {
                                    mShowToast("Api Failure ,Please check entered values !");
                                }

                            }


                        } catch (Exception ex) {
                            Log.e(" Response Exception", "  " + ex.getMessage());
                        }
                        // As in the road lookup, this runs after both a success and a caught
                        // error, so an unsuccessful HTTP response closes the dialog without a
                        // message.
                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<EncryptResponseModel> call, Throwable t) {
                        Log.e(" onFailure Exception", " onFailure " + t.getMessage());
                        if (call.isCanceled()) {
                            Log.e(" onFailure Exception", " onResponse ");
                        }
                        hideProgress();
                    }
                });
            } else {
                mShowToast(getString(R.string.no_internet));

            }
        } catch (Exception e) {
            hideProgress();
            Log.e(" Initial Exception", "" + e.getMessage());
        }
    }


    /**
     * A plain alert using the platform Material alert theme, with an Ok button and a View button
     * that opens the submitted reports list.
     */
    private void showSuccessAlertDialogue(String message) {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert).setTitle("Status").setMessage(message).setPositiveButton("Ok", (dialog, which) -> dialog.dismiss()).setNegativeButton("View", (dialog, which) -> startActivity(new Intent(MapsSettingThroughServer.this, HarpathSubmittedReports.class))).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Shows the server message in a custom dialog whose labels follow the stored language. Its
     * view button opens the submitted reports list without closing the dialog.
     */
    private void showSuccessPopup(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_harpath_sucess);
        AppCompatTextView popupTitle = dialog.findViewById(R.id.titlePopupStatus);
        AppCompatTextView popupMessage = dialog.findViewById(R.id.popupSuccessMsg);
        AppCompatTextView popupViewComplaint = dialog.findViewById(R.id.popupViewDetails);
        AppCompatTextView popupCloseBtn = dialog.findViewById(R.id.popupClose);
        popupMessage.setText(message);
        // Only the exact value "H" selects the _h and _hi strings; a missing preference reads as
        // "" and falls back to the default set.
        if (preferences.getString("lang", "").equals("H")) {
            popupTitle.setText(getString(R.string.request_status_h));
            popupViewComplaint.setText(getString(R.string.view_complaint_h));
            popupCloseBtn.setText(getString(R.string.close_hi));
        } else {
            popupTitle.setText(getString(R.string.request_status));
            popupViewComplaint.setText(getString(R.string.view_complaint));
            popupCloseBtn.setText(getString(R.string.close));
        }
        //view details activity
        popupViewComplaint.setOnClickListener(view -> {
            startActivity(new Intent(MapsSettingThroughServer.this, HarpathSubmittedReports.class));
        });
        //Close Dialog
        popupCloseBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

    }

    /**
     * Asks Play services whether the current settings satisfy a location request and, with
     * setAlwaysShow, allows the system's enable-location dialog to be shown when they do not.
     */
    private void turnOnGPS() {
        LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        // If the settings are already satisfied, the screen is built here. RESOLUTION_REQUIRED
        // opens the system dialog, whose result comes back to onActivityResult under
        // REQUEST_LOCATION_PERMISSION. Any other status code leaves the screen unbuilt with no
        // message.
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getApplicationContext()).checkLocationSettings(builder.build());
        result.addOnCompleteListener(task -> {
            try {
                LocationSettingsResponse response = task.getResult(ApiException.class);
                // All location settings are satisfied, so the screen is built as after the
                // settings dialog.
                mShowToast("Location Fetched !");
                initViews();
                initMapsBasic();
                performListeners();
            } catch (ApiException exception) {
                if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED)
                // Location services are disabled, and we can check for settings resolution
                    try {
                        ((ResolvableApiException) exception).startResolutionForResult(MapsSettingThroughServer.this, REQUEST_LOCATION_PERMISSION);
                    } catch (IntentSender.SendIntentException intentSender) {
                        intentSender.printStackTrace();
                    }
            }
        });

        // A cancelled settings check closes the activity.
        result.addOnCanceledListener(this::finish);
    }

    /**
     * Opens the URI, decodes it to a Bitmap and re-encodes it as PNG before Base64, so the text
     * describes a PNG whatever the picked file's format. It returns null when the stream cannot be
     * opened or the data does not decode. The decoding runs in the finally block, and only when
     * the stream was opened.
     */
    public String convertImageUriToBase64(Uri imagePath) {
        InputStream inputStream = null;
        String encodedFile = null;
        try {
            inputStream = getContentResolver().openInputStream(imagePath);
        } catch (IOException e) {
            Log.e(" IOException ", e.getMessage() + "-");
        } finally {
            if (inputStream != null) {
                try {
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    if (bmp != null) {
                        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, bOut);
                        byte[] b = bOut.toByteArray();
                        encodedFile = Base64.encodeToString(b, Base64.DEFAULT);
                    }
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(" IOException ", e.getMessage() + "-");
                }
            }
        }
        return encodedFile;
    }

    /**
     * Centres the map on the device at scale 10000. It does nothing until the location display has
     * started and has a location, and the view argument is not read.
     */
    public void recenterToCurrentLocation(View view) {
        // check the current location and scale of the location display and if its started
        if (locationDisplay != null && locationDisplay.isStarted() && locationDisplay.getLocation() != null) {
            // get the current displayed x and y coordinates of location display
            Point mapCurrentLocation = locationDisplay.getLocation().getPosition();
            // Zoom based on the your current location
            mapView.setViewpointCenterAsync(mapCurrentLocation, 10000);

        }
    }

    /**
     * Confirms before removing the chosen image. The dialog cannot be cancelled from outside, so
     * the user must answer No or YES.
     */
    public void deleteImageDialogue() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(" Alert !");
        dialogBuilder.setMessage("Do you want to remove image ?").setCancelable(false).setNegativeButton("No", (dialog, id) -> {
            dialog.dismiss();
        }).setPositiveButton("YES", (dialog, id) -> {

            imageOneRemove.setVisibility(View.GONE);
            // The delete result is only logged, and deleteOnExit is registered as well. The field
            // is cleared either way, so the next tap on the photo view offers the picker again.
            boolean deleteCheck = mImageFileA.delete();
            Log.e(" deleteCheck ", " Value : " + deleteCheck);
            mImageFileA.deleteOnExit();
            mImageFileA = null;
            imageViewLocation.setImageResource(R.drawable.photo);
            imageViewLocation.setBackgroundResource(R.drawable.photo);
            dialog.dismiss();
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Alternates between streets and imagery by replacing the basemap on the same map, so the road
     * layer, which was added as an operational layer, stays. The view argument is not read.
     */
    public void switchBasemap(View view) {

        // Any current style other than streets leads to streets.
        BasemapStyle basemapStyle = mCurrentBasemap == BasemapStyle.ARCGIS_STREETS ? BasemapStyle.ARCGIS_IMAGERY : BasemapStyle.ARCGIS_STREETS;
        Basemap basemap = new Basemap(basemapStyle);
        mCurrentBasemap = basemapStyle;
        // set the basemap on the map
        map.setBasemap(basemap);
        mapView.invalidate();
    }

    /**
     * Receives the location settings dialog result and the two picker results. For the pickers,
     * RESULT_OK with a URI stores the file and its Base64 text and shows a thumbnail;
     * ImagePicker.RESULT_ERROR shows the picker's error message; a cancelled picker changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_LOCATION_PERMISSION is the request code passed to startResolutionForResult
        // in turnOnGPS. This branch builds the screen for any result code, including when the user
        // declines the location dialog.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {

            initViews();
            initMapsBasic();
            performListeners();
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {

            if (resultCode == RESULT_OK) {
                //Image Uri will not be null for RESULT_OK
                if (data.getData() != null) {
                    // The File is made from the URI's path and is what Picasso, the preview and
                    // the deletion use, while the Base64 text is read from the URI itself through
                    // the content resolver.
                    mImageFileA = new File(data.getData().getPath());
                    base64Image = convertImageUriToBase64(data.getData());
                    Picasso.get().load(mImageFileA).error(R.drawable.photo).into(imageViewLocation);
                    imageOneRemove.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                mShowToast(ImagePicker.getError(data));
            }


        } else if (requestCode == REQUEST_IMAGE_SELECT) {

            // Handled the same way as the camera branch; only the request code differs, and
            // checkPhotoSource was already set when the picker started.
            if (resultCode == RESULT_OK) {
                //Image Uri will not be null for RESULT_OK
                if (data.getData() != null) {
                    mImageFileA = new File(data.getData().getPath());
                    base64Image = convertImageUriToBase64(data.getData());
                    Picasso.get().load(mImageFileA).error(R.drawable.photo).into(imageViewLocation);
                    imageOneRemove.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                mShowToast(ImagePicker.getError(data));
            }

        }
    }


    /**
     * Halves the current scale around the current centre, one step closer; for example, a scale of
     * 4514 becomes 2257.
     */
    public void zoomIn() {
        Viewpoint currentViewpoint = mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
        double zoomFactor = 0.5;
        double scale = currentViewpoint.getTargetScale();
        Geometry geoPoint = currentViewpoint.getTargetGeometry();
        // The centre of the target geometry's extent becomes the new centre, so the view zooms in
        // place.
        Viewpoint resultP = new Viewpoint(geoPoint.getExtent().getCenter(), scale * zoomFactor);
        mapView.setViewpoint(resultP);

    }

    /**
     * Doubles the current scale around the current centre; for example, a scale of 4514 becomes
     * 9028.
     */
    public void zoomOut() {
        Viewpoint currentViewpoint = mapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
        double zoomFactor = 2;
        double scale = currentViewpoint.getTargetScale();
        Geometry geoPoint = currentViewpoint.getTargetGeometry();
        Viewpoint resultP = new Viewpoint(geoPoint.getExtent().getCenter(), scale * zoomFactor);
        mapView.setViewpoint(resultP);
    }

    /**
     * Reads the stored token and API key and the device's ANDROID_ID, which postReportData sends
     * as uuid, then starts the permission check that eventually builds the screen. No view is
     * bound here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harpath_maps_positions);
        // These preference reads must come before initMapsBasic, which uses access_key to set the
        // runtime API key.
        preferences = JanSahayak.getInstance().getPreferences();
        access_token = preferences.getString("HARPATH_ACCESS_TOKEN", "");
        access_key = preferences.getString("HARPATH_API_KEY", "");
        valueDeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        //Request permissions if disabled
        locationPermissionCheck();
    }

    /**
     * The map view is disposed only if initViews bound it; if permissions were never granted,
     * mapView stays null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.dispose();
        }
    }

    /**
     * Pauses the map with the activity once it exists; before initViews this call is skipped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.pause();
        }
    }

    /**
     * Resumes the map with the activity once it exists; before initViews this call is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.resume();
        }
    }
}
