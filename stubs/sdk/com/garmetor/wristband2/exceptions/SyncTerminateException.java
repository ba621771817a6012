// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): a sync stopped by the SDK; code 2 = a reply key out of order.
package com.garmetor.wristband2.exceptions;

public class SyncTerminateException extends Exception {
    private final int code;

    public SyncTerminateException(int code) {
        super("sync terminated, code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
