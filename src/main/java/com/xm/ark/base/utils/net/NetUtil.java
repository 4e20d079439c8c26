/*
 * Reports a VPN when a network interface that is up has a name starting with tun or ppp. Any
 * exception while listing the interfaces yields false.
 */
package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态
 */
public class NetUtil {

    /** 有启用的 tun/ppp 网卡时视为开着 VPN */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
