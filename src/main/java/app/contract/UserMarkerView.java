/*
 * Empty marker interface that adds nothing beyond BaseView.
 */
package app.contract;

import app.base2.BaseView;

public interface UserMarkerView extends BaseView {
}
