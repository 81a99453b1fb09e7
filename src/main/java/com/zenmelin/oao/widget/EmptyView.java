package com.zenmelin.oao.widget;

/**
 * Holds the listener type that BaseActivity implements.
 */
public final class EmptyView {
    private EmptyView() {
    }

    public interface Listener {
    }
}
