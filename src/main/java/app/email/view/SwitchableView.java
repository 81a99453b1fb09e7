package app.email.view;

import app.base2.BaseView;

public interface SwitchableView extends BaseView {

    /**
     * Answer of the sign-in brief: true (a daily sign-in reward waits) shows the sign-in reward dialog.
     */
    void setLoadingVisible(boolean visible);

}
