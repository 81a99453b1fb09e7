package app.reactive;

import ii.r_2;

public final class ReactiveTrigger {

    public static void subscribeOnIo(ActionSource handler) {
        // The result of subscribe() is discarded, so callers get no handle to cancel it.
        r_2.create(new ActionEmitterAdapter(handler))
                .subscribeOn(hj.a_2.c)
                .subscribe();
    }
}
