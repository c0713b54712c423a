/*
 * Pairs a device record with an access token and serializes both with Gson, nesting the device's
 * own fields under the device key.
 */
package com.cysaria.thebesthealthyhabits.model;

import com.google.gson.Gson;

public class AndroidPushWrite {

    private AndroidPush device;

    private String access_token;

    public AndroidPushWrite(AndroidPush pDevice, String pAccess_token) {
        this.device = pDevice;
        this.access_token = pAccess_token;
    }

    public AndroidPush getDevice() {
        return device;
    }

    public void setDevice(AndroidPush device) {
        this.device = device;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * A null device or token is left out of the output, since default Gson skips null fields.
     */
    public String getJsonString() {

        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
