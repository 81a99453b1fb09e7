package app.listeners2;

import android.view.View;
import android.widget.Checkable;

import java.util.ArrayList;

/**
 * Single-choice check state over a row of views: a tap on one (ClickDispatcher kind 0) checks it
 * and unchecks the others.
 */
public class DecorFragment {
    public final ArrayList<View> views = new ArrayList<>();
    public ChannelInfo channelInfo = new ChannelInfo();

    public static boolean isChecked(View view) {
        return view instanceof Checkable ? ((Checkable) view).isChecked() : view.isSelected();
    }

    static void setChecked(View view, boolean checked) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
    }

    /**
     * Sets the view at index to checked; checking it unchecks the others. An index outside the
     * list is ignored. notify, fromUser and forceNotify are the caller's flags; no listener reads
     * them here.
     */
    public void updateChecked(boolean checked, boolean notify, boolean fromUser, boolean forceNotify, int index) {
        if (index < 0 || index >= views.size()) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            if (i == index) {
                setChecked(views.get(i), checked);
            } else if (checked) {
                setChecked(views.get(i), false);
            }
        }
    }
}
