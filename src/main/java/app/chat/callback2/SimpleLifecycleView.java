/*
 * Marker interface that adds nothing to LifecycleView: only disposable tracking and attach and
 * detach.
 */
package app.chat.callback2;

import app.base2.LifecycleView;

public interface SimpleLifecycleView extends LifecycleView {
}
