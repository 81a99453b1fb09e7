/*
 * Marker view type for login screens that adds nothing to BaseView.
 */
package app.story.view;

import app.base2.BaseView;

public interface LoginView extends BaseView {
}
