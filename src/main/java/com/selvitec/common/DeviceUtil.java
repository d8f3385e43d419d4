/*
 * Reads facts about the phone from platform sources: Build constants, secure settings, the network
 * interfaces and the display metrics. Each method is a static read that keeps no state, so they
 * can be called in any order and each call reads the value again.
 */
package com.selvitec.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device data for the login payload.
 */
public class DeviceUtil {

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device's own IPv4 address, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and their addresses are walked in the order the platform lists them, and
            // the first IPv4 address that is not loopback is returned at once; IPv6 addresses are
            // passed over. With only a loopback interface the loops end without a match and the
            // empty string below is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException from listing the interfaces is only printed; the method then
            // returns the empty string, so callers never see the exception.
            e.printStackTrace();
        }
        return "";
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
