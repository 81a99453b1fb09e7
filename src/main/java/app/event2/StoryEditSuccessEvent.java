/*
 * Pairs a list position with the edited story's response object; the constructor sets both public
 * fields.
 */
package app.event2;

import com.zenmelin.oao.http.result.StoryListResponse;

/**
 * The story at position was edited.
 */
public class StoryEditSuccessEvent {
    public int position;
    public StoryListResponse storyListResponse;

    public StoryEditSuccessEvent(int position, StoryListResponse storyListResponse) {
        this.position = position;
        this.storyListResponse = storyListResponse;
    }
}
