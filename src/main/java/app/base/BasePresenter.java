/*
 * Keeps one model, created in the constructor by createModel, and a view reference that bindView
 * can replace and onDetach drops. Subscriptions added through addDisposable go into a
 * CompositeDisposable created on first use, which onDetach clears. The loading, toast and
 * no-network helpers act on the top BaseActivity from ActivityStack and do nothing when there is
 * none or it is finishing.
 */
package app.base;

import app.base2.BaseModel;
import app.base2.BaseView;
import app.base2.LifecycleView;
import app.common.res.ResourceHelper;

import com.zenmelin.oao.R;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter基类，注入View和Model，处理Model层结果，更新View状态
 * 通过{@link #onDetach()} 取消订阅并释放 View 引用
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> implements LifecycleView {
    private M mModel;
    private V mView;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Private, so subclasses have to go through the constructor that takes a view.
     */
    private BasePresenter() {
    }

    public BasePresenter(V view) {
        // createModel runs from this constructor before subclass field initialisers, so it cannot
        // rely on subclass fields.
        mModel = createModel();
        mView = view;
    }

    /**
     * 创建 Model 层
     *
     * @return 对应的 Model 层
     */
    public abstract M createModel();

    public void bindView(V view) {
        mView = view;
    }

    /**
     * 取消订阅并释放 View 引用
     */
    @Override
    public void onDetach() {
        // clear disposes the subscriptions but keeps the container usable, so new ones can be
        // added after a later bindView.
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
        mView = null;
    }

    /**
     * 检查 View 是否为空
     *
     * @return true: 为空
     */
    public boolean checkNull() {
        // True after onDetach, or when null was passed as the view.
        return mView == null;
    }

    public M getModel() {
        return mModel;
    }

    public V getView() {
        return mView;
    }

    public void showLoading(String msg, boolean cancelable) {
        BaseActivity topActivity = ActivityStack.getInstance().getTopBaseActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.showLoadingDialog(msg, cancelable);
        }
    }

    public void hideLoading() {
        BaseActivity topActivity = ActivityStack.getInstance().getTopBaseActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.dismissLoading();
        }
    }

    public String getNoNetString() {
        // Returns the data_load_failed string resource.
        return ResourceHelper.context.getString(R.string.data_load_failed);
    }

    /**
     * 显示Toast
     *
     * @param msg 显示的内容
     */
    public void showToast(String msg) {
        BaseActivity topActivity = ActivityStack.getInstance().getTopBaseActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.showToast(msg);
        }
    }

    public void showNotNetwork() {
        BaseActivity topActivity = ActivityStack.getInstance().getTopBaseActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.showNoNetworkToast();
        }
    }

    @Override
    public void addDisposable(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Null until the first addDisposable call.
        return mCompositeDisposable;
    }
}
