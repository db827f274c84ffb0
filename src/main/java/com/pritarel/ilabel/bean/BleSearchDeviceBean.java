package com.pritarel.ilabel.bean;

/**
 * A printer found by the type scan: advertised name, address and "WP" plus its model code.
 */
public class BleSearchDeviceBean {

    private final String name;
    private final String mac;
    private final String type;

    public BleSearchDeviceBean(String name, String mac, String type) {
        this.name = name;
        this.mac = mac;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getType() {
        return type;
    }
}
