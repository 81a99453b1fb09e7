/*
 * Marker interface that adds no methods to BaseView.
 */
package app.chat.callback2;

import app.base2.BaseView;

public interface EmptyBaseView extends BaseView {
}
