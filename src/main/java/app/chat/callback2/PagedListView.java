/*
 * Paged list callbacks that report loads and errors, each tagged with a type, a code and a
 * message.
 */
package app.chat.callback2;

import app.base2.BaseView;

public interface PagedListView extends BaseView {
    void onPageError(int type, int code, String message);

    void onPageLoaded(int type, int code, String message);
}
