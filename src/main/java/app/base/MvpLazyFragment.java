package app.base;

import android.os.Bundle;
import android.view.View;

import app.base2.LifecycleView;

/**
 * Presenter-backed fragment that loads once its view exists and it is visible to the user.
 */
public abstract class MvpLazyFragment<P extends LifecycleView> extends MvpFragment<P> {

    public boolean userVisible2, viewCreated;

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        viewCreated = true;
        // tryLazyLoad runs at view creation if the fragment is already visible. It also runs on
        // every later true hint while viewCreated stays set, so it can run more than once.
        if (userVisible2) tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible2 = true;
            if (viewCreated) tryLazyLoad();
        } else {
            userVisible2 = false;
        }
    }

    public abstract void tryLazyLoad();

}
