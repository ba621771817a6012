// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): observer of band packets
// for one operation; completing, failing or terminating ends the packet subscription and releases
// the operation's lock.
package com.garmetor.wristband2.queue;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class PacketObserver<P, T> implements Observer<P> {

    protected final ObservableEmitter<T> emitter;
    private final OperationLock lock;
    private Disposable upstream;

    public PacketObserver(ObservableEmitter<T> emitter, OperationLock lock) {
        this.emitter = emitter;
        this.lock = lock;
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        emitter.setDisposable(d);
    }

    @Override
    public abstract void onNext(P value);

    @Override
    public void onComplete() {
        finish();
        emitter.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        finish();
        emitter.tryOnError(e);
    }

    public void terminate(Throwable e) {
        onError(e);
    }

    private void finish() {
        if (upstream != null) {
            upstream.dispose();
        }
        lock.release();
    }
}
