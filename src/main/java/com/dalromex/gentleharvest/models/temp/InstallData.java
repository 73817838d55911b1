/*
 * Read-only holder for an id and a device token; it has no setters and no constructor that takes
 * values.
 */
package com.dalromex.gentleharvest.models.temp;

public class InstallData {

    private String id;
    private String deviceToken;

    public String getId() {
        return id;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
