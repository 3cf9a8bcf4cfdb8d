// Stand-in for the Audience Network ad SDK, which is not rebuilt here: ad settings are taken and ignored.
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CALLBACK_MODE }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
