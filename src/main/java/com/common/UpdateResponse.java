/*
 * A data holder with no setters and no constructor arguments, so its fields are set only by
 * reflection, as a JSON mapper does. A field missing from the input stays 0.
 */
package com.common;

/**
 * The update server's reply: its code (200 when the app is known) and the newest version code.
 */
public class UpdateResponse {

    private int code;
    private int versionCode;

    public int getCode() {
        return code;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
