// Stand-in for room-rxjava2's RxRoom (no usable version is served): the one member the generated DAOs call.
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class RxRoom {

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        // A null result ends the Single with NullPointerException here; Room's RxRoom emits
        // EmptyResultSetException instead.
        return Single.fromCallable(callable);
    }
}
