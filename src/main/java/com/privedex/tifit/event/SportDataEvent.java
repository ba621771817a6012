/*
 * Generic event pairing an int action code with an optional payload of type T, null when omitted.
 */
package com.privedex.tifit.event;

public class SportDataEvent<T> {
    public static final int ACTION_ROW_SPORT_DATA = 1;
    public int action;
    public T obj;

    public SportDataEvent(int action) {
        this.action = action;
    }

    public SportDataEvent(int action, T obj) {
        this.action = action;
        this.obj = obj;
    }
}
