// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): link state of the band.
package com.garmetor.wristband2.bean;

public enum ConnectionState {
    CONNECTING, CONNECTED, DISCONNECTED
}
