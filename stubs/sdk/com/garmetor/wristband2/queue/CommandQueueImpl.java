// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): runs one operation at a
// time on its own thread; the next starts when the running one releases its lock.
package com.garmetor.wristband2.queue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommandQueueImpl implements CommandQueue {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "wristband-queue");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean connected;
    private volatile ObservableEmitter<?> running;
    private volatile OperationLock runningLock;

    public CommandQueueImpl() {
    }

    @Override
    public <T> Observable<T> submit(final Operation<T> operation) {
        return Observable.create(emitter -> executor.execute(() -> run(operation, emitter)));
    }

    private <T> void run(Operation<T> operation, ObservableEmitter<T> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        if (!connected) {
            emitter.tryOnError(new IllegalStateException("wristband not connected"));
            return;
        }
        final OperationLock lock = new OperationLock();
        running = emitter;
        runningLock = lock;
        Disposable disposable = operation.enqueue(lock).subscribe(emitter::onNext,
                throwable -> {
                    emitter.tryOnError(throwable);
                    lock.release();
                },
                () -> {
                    emitter.onComplete();
                    lock.release();
                });
        emitter.setCancellable(() -> {
            disposable.dispose();
            lock.release();
        });
        lock.awaitRelease();
        running = null;
        runningLock = null;
    }

    @Override
    public void onConnected(String address) {
        connected = true;
    }

    @Override
    public void onDisconnected() {
        connected = false;
        ObservableEmitter<?> emitter = running;
        OperationLock lock = runningLock;
        if (emitter != null && lock != null) {
            emitter.tryOnError(new IllegalStateException("wristband disconnected"));
            lock.release();
        }
    }
}
