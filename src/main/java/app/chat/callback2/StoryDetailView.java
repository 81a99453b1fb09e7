/*
 * Lifecycle-aware view for one story. It requests a story's detail by id and receives praise
 * records, both as loaded and as changed, keyed by story id, plus story errors as a code and
 * message.
 */
package app.chat.callback2;

import app.base2.LifecycleView;

import com.zenmelin.oao.http.result.PraiseRecordResponse;

public interface StoryDetailView extends LifecycleView {
    void getStoryDetail(String storyId);

    void onPraiseChanged(String storyId, PraiseRecordResponse praiseRecordResponse);

    void onPraiseLoaded(String storyId, PraiseRecordResponse praiseRecordResponse);

    void onStoryError(int code, String message);
}
