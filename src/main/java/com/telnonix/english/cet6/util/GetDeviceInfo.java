/*
 * Each method asks the system afresh on every call and caches nothing; the Context is used only to
 * reach the Wi-Fi service.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamp and device details written into study and test records.
 */
public class GetDeviceInfo {
    private Context context;

    public GetDeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public String getCurrentTime() {
        // Locale.CHINA keeps the digits and layout fixed whatever the device language, and the
        // device's default time zone applies; 2:05 pm gives "14:05:00" at the end.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The first IPv4 address of an interface other than loopback, "" when there is none.
     */
    public String getLocalIPAddress() {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so with Wi-Fi
            // and mobile both up the result is whichever comes first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The Wi-Fi MAC address the system reports, "" when it reports none.
     */
    public String getLocalMACAddress() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // On recent Android versions the system reports a fixed placeholder here instead of the
        // real address.
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    public String getLocalDeviceType() {
        return Build.MODEL;
    }
}
