// Stand-in for the RongCloud IM SDK (not the real library): a list carried inside a RemoteModelWrap.
package io.rong.imlib.model;

import java.util.List;

public class RongListWrap {

    private List<?> list;

    public RongListWrap(List<?> list) {
        this.list = list;
    }

    public List<?> getList() {
        return list;
    }
}
