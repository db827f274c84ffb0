package com.pritarel.ilabel.util;

import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtils {

    /**
     * True for "localhost" and for IP literals in loopback, private (10/8, 172.16/12, 192.168/16),
     * link-local or IPv6 unique-local ranges. Names are never looked up, so any other host name
     * gives false.
     */
    public static boolean isPrivateHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        if ("localhost".equalsIgnoreCase(host)) {
            return true;
        }
        // Only literals are handed to InetAddress, which then parses them without a lookup.
        if (host.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            for (String part : host.split("\\.")) {
                if (Integer.parseInt(part) > 255) {
                    return false;
                }
            }
        } else if (!host.contains(":")) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()) {
                return true;
            }
            // fc00::/7
            return address instanceof Inet6Address && (address.getAddress()[0] & 0xFE) == 0xFC;
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
