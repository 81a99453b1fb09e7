/*
 * Delays the subclass's lazyLoad until the view is inflated, onViewCreated has run and the
 * user-visible hint is true, whichever of these comes last. Each trigger sets its flag and calls
 * tryLazyLoad. A load clears the two view flags, so another load needs the view to be created
 * again.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *  懒加载
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * userVisible3 is kept after a load, so a recreated view loads again as soon as onViewCreated
     * runs if the hint is still true.
     */
    public boolean userVisible3, viewCreated, viewInflated;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        viewInflated = true;
        return root;
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible3 = true;
            tryLazyLoad();
        } else {
            userVisible3 = false;
        }
    }

    public void tryLazyLoad() {
        if (viewInflated && viewCreated && userVisible3) {
            lazyLoad();
            viewCreated = viewInflated = false;
        }
    }

    public abstract void lazyLoad();
}
