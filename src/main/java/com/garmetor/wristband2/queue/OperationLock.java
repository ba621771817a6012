/*
 * Lets one thread block until another releases the lock. The released flag only ever moves from
 * false to true, and waiting and releasing both synchronize on this object's monitor.
 */
package com.garmetor.wristband2.queue;

import com.polidea.rxandroidble2.internal.RxBleLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class OperationLock {

    private final AtomicBoolean released;

    public OperationLock() {
        this.released = new AtomicBoolean(false);
    }

    public synchronized void awaitRelease() {
        while (!released.get()) {
            try {
                wait();
            } catch (java.lang.InterruptedException e) {
                if (!released.get()) {
                    RxBleLog.w(e, "Queue's awaitRelease() has been interrupted abruptly while it wasn't released by the release() method.");
                }
            }
        }
    }

    public synchronized boolean isReleased() {
        return released.get();
    }

    public synchronized void release() {
        // compareAndSet makes repeat release calls do nothing, so notify runs on the first call
        // only.
        if (released.compareAndSet(false, true)) {
            notify();
        }
    }
}
