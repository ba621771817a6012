// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): the queue every request to the band goes through.
package com.garmetor.wristband2.queue;

import io.reactivex.Observable;

public interface CommandQueue {
    <T> Observable<T> submit(Operation<T> operation);

    void onConnected(String address);

    void onDisconnected();
}
