package app.reactive;

import ii.u_2;
import vi.b0_2;

public final class ActionEmitterAdapter implements u_2<ReactiveSingleton> {
    public final ActionSource handler;

    public ActionEmitterAdapter(ActionSource handler) {
        this.handler = handler;
    }

    @Override
    public void d(b0_2.a_2 emitter) throws Exception {
        // Runs the handler first; INSTANCE is emitted only if onComplete returns without throwing.
        handler.onComplete();
        emitter.onNext(ReactiveSingleton.INSTANCE);
    }
}
