/*
 * Lifecycle-aware view exposing two queries: one for footprint news and one for new invite
 * activity.
 */
package app.chat.callback2;

import app.base2.LifecycleView;

public interface FootprintView extends LifecycleView {
    void queryFootprintNews();

    void queryNewInviteAct();
}
