package app.savedstate;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Sets a flag on the given registry when the observed owner starts and clears it when it stops.
 * Any other lifecycle event leaves it unchanged.
 */
public final class SavedStateStartObserver implements LifecycleEventObserver {
    public final androidx.savedstate.a_2 registry;

    public SavedStateStartObserver(androidx.savedstate.a_2 registry) {
        this.registry = registry;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        androidx.savedstate.a_2 registry = this.registry;
        Intrinsics.f(registry, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            registry.f = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.f = false;
        }
    }
}
