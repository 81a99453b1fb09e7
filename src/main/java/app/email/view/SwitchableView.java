package app.email.view;

import app.base2.BaseView;

public interface SwitchableView extends BaseView {

    /**
     * true shows the loading indicator, false hides it.
     */
    void setLoadingVisible(boolean visible);

}
