// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): an error raised while connecting or connected.
package com.garmetor.wristband2.bean;

public class ConnectionError {
    private final Throwable throwable;

    public ConnectionError(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
