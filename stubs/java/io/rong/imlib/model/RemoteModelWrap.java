// Stand-in for the RongCloud IM SDK (not the real library): wrapper of a result handed across the SDK's service boundary.
package io.rong.imlib.model;

public class RemoteModelWrap {

    private Object content;

    public RemoteModelWrap(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}
