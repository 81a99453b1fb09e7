/*
 * Serializable pairing of a protocol user, fixed at construction, with a mutable selected flag.
 */
package app.model;

import com.zenmelin.wolf.common.protocol.Defined;

import java.io.Serializable;

public final class PlayerState implements Serializable {

    public final Defined.User user;
    public boolean selected;

    public PlayerState(Defined.User user, boolean selected) {
        this.user = user;
        this.selected = selected;
    }


}
