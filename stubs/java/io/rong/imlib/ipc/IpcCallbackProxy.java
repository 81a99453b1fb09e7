// Stand-in for the RongCloud IM SDK (not the real library): holds a callback until it has been answered once.
package io.rong.imlib.ipc;

public class IpcCallbackProxy<T> {

    public T callback;

    public IpcCallbackProxy(T callback) {
        this.callback = callback;
    }
}
