/*
 * Lifecycle observer that lets a SavedStateRegistry save state only while its owner is started.
 * ON_START turns isAllowingSavingState on, ON_STOP turns it off, and every other event leaves it
 * unchanged.
 */
package app.savedstate;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SavedStateStartObserver implements LifecycleEventObserver {
    public final androidx.savedstate.SavedStateRegistry registry;

    public SavedStateStartObserver(androidx.savedstate.SavedStateRegistry registry) {
        this.registry = registry;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        androidx.savedstate.SavedStateRegistry registry = this.registry;
        Intrinsics.checkNotNullParameter(registry, "this$0");
        // source is not used: the registry given at construction is updated whichever owner sends
        // the event.
        if (event == Lifecycle.Event.ON_START) {
            registry.isAllowingSavingState = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.isAllowingSavingState = false;
        }
    }
}
