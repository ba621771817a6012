// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): one contact stored on the band.
package com.garmetor.wristband2.bean;

public class WristbandContacts {
    private final String name;
    private final String number;

    public WristbandContacts(String name, String number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public String toString() {
        return name + " " + number;
    }
}
