/*
 * Holds one seat position plus an optional user override. getUser prefers the override and falls
 * back to the position's user when its id is non-empty. isSeatEmpty consults only the position.
 */
package app.model;

import android.text.TextUtils;

import com.zenmelin.wolf.common.protocol.Defined;

import java.io.Serializable;

public final class SeatHolder implements Serializable {

    public Defined.Position position;
    public Defined.User user;

    public SeatHolder(Defined.Position position) {
        this.position = position;
    }

    public boolean isSeatEmpty(){
        // A set override user does not count here; only the position's user and its id matter.
        return position == null || !position.hasUser() || TextUtils.isEmpty(position.getUser().getUserId());
    }
    
    public Defined.User getUser(){
        if(user != null){
            return user;
        }
        if(position != null && position.hasUser() && !TextUtils.isEmpty(position.getUser().getUserId())){
            return position.getUser();
        }
        return null;
    }

    // A null user clears the seat by storing the default (empty) user in the position
    public void assignUser(Defined.User u) {
        user = u;
        if (u == null)
            u = Defined.User.getDefaultInstance();
        // position must be non-null, because the immutable message is rebuilt with the new user.
        position = position.toBuilder().setUser(u).build();
    }

}
