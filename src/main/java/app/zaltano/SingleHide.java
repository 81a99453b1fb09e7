package app.zaltano;

import ii.Single;
import ii.SingleObserver;
import ii.SingleSource;

/**
 * Passes the observer straight to the source. Only the outer Single's type differs.
 */
public final class SingleHide<T> extends Single<T> {
    public final SingleSource<T> source;

    public SingleHide(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
