/*
 * Event object for equipment state changes and workout commands, with action codes from 100 to
 * 116. Each constructor sets action plus one group of fields and leaves the rest at their defaults
 * (0, 0f, false or null). A receiver must read only the fields that the chosen constructor filled
 * for that action.
 */
package com.privedex.tifit.event;

import com.velraria.api.manager.TEquipment;

import java.util.List;

public class EquipmentEvent {

    public static final int ACTION_EQUIPMENT_SUCCESS = 100;

    public static final int ACTION_EQUIPMENT_CONNECTED = 101;

    public static final int ACTION_EQUIPMENT_DISCONNECT = 102;

    public static final int ACTION_EQUIPMENT_SEARCH = 103;

    public static final int ACTION_TREADMILL_SPORT = 104;

    public static final int ACTION_BIKE_SPORT = 105;

    public static final int ACTION_QUICK_START = 106;


    public static final int ACTION_PROGRAM_START = 107;


    public static final int ACTION_STOP = 108;
    public static final int ACTION_PAUSE = 109;
    public static final int ACTION_RESTART = 110;


    public static final int ACTION_EQUIPMENT_CONNECTED_FAIL = 111;
    public static final int ACTION_EQUIPMENT_CONNECTED_ERROR = 112;

    //安全密匙
    public static final int ACTION_EQUIPMENT_SAFE_KEY = 113;


    //角度变化
    public static final int ACTION_EQUIPMENT_CHANGE_INCLINE = 114;

    //速度变化
    public static final int ACTION_EQUIPMENT_CHANGE_SPEED = 115;


    //阻力变化
    public static final int ACTION_EQUIPMENT_CHANGE_RESISTANCE = 116;

    public int action;
    public int mode;

    /**
     * data is set only by the (int, float) constructor; last_speed and last_incline are set by the
     * three- and four-argument float constructors.
     */
    public float data, last_speed, last_incline;

    /**
     * Set only by the TEquipment constructor; null otherwise.
     */
    public TEquipment tEquipment;


    /**
     * Set only by the list constructor, which keeps the same list reference it was given.
     */
    public List<TEquipment> equipments;

    /**
     * Set only by the boolean constructor; false otherwise.
     */
    public boolean isSafetyKey = false;


    public String msg;


    public EquipmentEvent(int action) {
        this.action = action;
    }


    public EquipmentEvent(int action, float last_speed, float last_incline) {
        this.action = action;
        this.last_speed = last_speed;
        this.last_incline = last_incline;
    }

    public EquipmentEvent(int action, boolean isSafetyKey) {
        this.action = action;
        this.isSafetyKey = isSafetyKey;
    }

    public EquipmentEvent(int action, String msg) {
        this.msg = msg;
        this.action = action;
    }

    public EquipmentEvent(int action, float data) {
        this.action = action;
        this.data = data;
    }

    /**
     * Same as the three-argument float constructor, but also sets mode; every other constructor
     * leaves mode at 0.
     */
    public EquipmentEvent(int action, int mode, float last_speed, float last_incline) {
        this.action = action;
        this.mode = mode;
        this.last_speed = last_speed;
        this.last_incline = last_incline;
    }

    public EquipmentEvent(int action, List<TEquipment> equipments) {
        this.action = action;
        this.equipments = equipments;
    }

    public EquipmentEvent(int action, TEquipment tEquipment) {
        this.action = action;
        this.tEquipment = tEquipment;
    }

}
