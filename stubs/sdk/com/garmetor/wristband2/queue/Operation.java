// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): one queued request to the band.
package com.garmetor.wristband2.queue;

import io.reactivex.Observable;

public interface Operation<T> {
    /** The request's result stream; it must release the lock when it no longer needs the queue. */
    Observable<T> enqueue(OperationLock lock);
}
