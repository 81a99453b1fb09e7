package floating;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenmelin.oao.widget.floatingview.EnFloatingView;

/**
 * Holds the one floating room view and the content frame it is currently shown in.
 */
public final class FloatingViewManager {
    private static final FloatingViewManager INSTANCE = new FloatingViewManager();

    public EnFloatingView floatingView;
    public ViewGroup container;

    private FloatingViewManager() {
    }

    public static FloatingViewManager get() {
        return INSTANCE;
    }

    /** Takes the floating view out of activity's content frame; the view itself is kept. */
    public void detach(Activity activity) {
        if (floatingView == null || activity == null) {
            return;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null && floatingView.getParent() == content) {
            ((ViewGroup) content).removeView(floatingView);
        }
        if (container == content) {
            container = null;
        }
    }
}
