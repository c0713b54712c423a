/*
 * Holds the details of one Android device and its push settings, set together by the constructor
 * or one at a time by setters, and turns them into a JSON string with Gson. Gson reads the fields
 * by reflection, so each field name becomes a JSON key exactly as written, and renaming a field
 * changes the output.
 */
package com.cysaria.thebesthealthyhabits.model;

import com.google.gson.Gson;

public class AndroidPush {

    /**
     * Boxed, so it can be null, and Gson leaves null fields out of the JSON by default, so a null
     * here drops the active key entirely.
     */
    private Boolean active;

    private String appname;

    private String appversion;

    /**
     * Also boxed, with the same rule: a null device ID is omitted from the JSON rather than
     * written as a number.
     */
    private Integer deviceID;

    private String devicemodel;

    private String devicename;

    private String devicetoken;

    private String deviceuid;

    private String deviceversion;

    /**
     * The three push flags are primitives, so they default to false and always appear in the JSON
     * as true or false.
     */
    private boolean pushalert;

    private boolean pushbadge;

    private boolean pushsound;

    public AndroidPush(Boolean active, String appname, String appversion, Integer deviceID, String devicemodel, String devicename, String devicetoken, String deviceuid, String deviceversion, boolean pushalert, boolean pushbadge, boolean pushsound) {
        this.active = active;
        this.appname = appname;
        this.appversion = appversion;
        this.deviceID = deviceID;
        this.devicemodel = devicemodel;
        this.devicename = devicename;
        this.devicetoken = devicetoken;
        this.deviceuid = deviceuid;
        this.deviceversion = deviceversion;
        this.pushalert = pushalert;
        this.pushbadge = pushbadge;
        this.pushsound = pushsound;
    }

    public void setActive(Boolean pActive) {
        this.active = pActive;
    }

    public void setAppname(String pAppname) {
        this.appname = pAppname;
    }

    public void setAppversion(String pAppversion) {
        this.appversion = pAppversion;
    }

    public void setDeviceID(Integer pDeviceID) {
        this.deviceID = pDeviceID;
    }

    public void setDevicemodel(String pDevicemodel) {
        this.devicemodel = pDevicemodel;
    }

    public void setDevicename(String pDevicename) {
        this.devicename = pDevicename;
    }

    public void setDevicetoken(String pDevicetoken) {
        this.devicetoken = pDevicetoken;
    }

    public void setDeviceuid(String pDeviceuid) {
        this.deviceuid = pDeviceuid;
    }

    public void setDeviceversion(String pDeviceversion) {
        this.deviceversion = pDeviceversion;
    }

    public void setPushalert(boolean pPushalert) {
        this.pushalert = pPushalert;
    }

    public void setPushbadge(boolean pPushbadge) {
        this.pushbadge = pPushbadge;
    }

    public void setPushsound(boolean pPushsound) {
        this.pushsound = pPushsound;
    }

    public Boolean getActive() {
        return active;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppversion() {
        return appversion;
    }

    public Integer getDeviceID() {
        return deviceID;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public String getDeviceuid() {
        return deviceuid;
    }

    public String getDeviceversion() {
        return deviceversion;
    }

    public boolean isPushalert() {
        return pushalert;
    }

    public boolean isPushbadge() {
        return pushbadge;
    }

    public boolean isPushsound() {
        return pushsound;
    }

    /**
     * Builds a new default Gson on each call and serializes the current field values, so setters
     * called earlier are reflected in the string.
     */
    public String getJsonString() {

        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
