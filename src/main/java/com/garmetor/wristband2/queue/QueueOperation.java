/*
 * Base for operations run by the command queue. enqueue wraps the subclass's execute in an
 * Observable, so the work starts on each subscription and gets the queue's lock along with the
 * emitter.
 */
package com.garmetor.wristband2.queue;

import com.garmetor.wristband2.core.connection.WristbandClient;
import com.garmetor.wristband2.utils.WristbandLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class QueueOperation<T> implements Operation<T> {

    protected WristbandClient client;

    public QueueOperation(WristbandClient client) {
        this.client = client;
    }

    /**
     * Execute operation
     *
     * @param emitter        Operation result(Success or failure)
     * @param disconnectLock Lock passed in by the queue for this operation
     */
    protected abstract void execute(ObservableEmitter<T> emitter, final OperationLock disconnectLock);

    /**
     * Final so that every subclass runs through the same catch-all error handling.
     */
    @Override
    public final Observable<T> enqueue(final OperationLock lock) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    execute(emitter, lock);
                } catch (Throwable e) {
                    // tryOnError delivers the throwable only if the emitter is not yet terminated
                    // or disposed, so a failure after the result was emitted is logged rather than
                    // raised again.
                    emitter.tryOnError(e);
                    WristbandLog.e(e, "QueueOperation terminated with an unexpected exception");
                }
            }
        });
    }
}
