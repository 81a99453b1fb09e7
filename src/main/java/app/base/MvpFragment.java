/*
 * Ties a presenter to the fragment lifecycle: createPresenter runs on each attach, the presenter's
 * onAttach runs during onViewCreated through the final beforeInit hook, and its onDetach runs in
 * onDetach.
 */
package app.base;

import android.content.Context;

import app.base2.BaseView;
import app.base2.LifecycleView;

/**
 * Fragment that creates its presenter on attach and forwards attach/detach to it.
 */
public abstract class MvpFragment<P extends LifecycleView> extends BaseFragment implements BaseView {

    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = createPresenter();
    }

    @Override
    public final void beforeInit() {
        if (presenter != null) {
            presenter.onAttach();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.onDetach();
        }
    }
}
