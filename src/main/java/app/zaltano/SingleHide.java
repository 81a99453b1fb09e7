/*
 * Wraps a source in a separate Single that hands each observer straight to it, exposing only the
 * wrapper rather than the source's own type.
 */
package app.zaltano;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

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
