package app.event2;

import com.zenmelin.oao.module.game.story.data.StoryCommentResponse;

/**
 * The user's story comment was created or updated.
 */
public class StoryCommentUpdateOrCreateEvent {
    public StoryCommentResponse comment;

    public StoryCommentUpdateOrCreateEvent(StoryCommentResponse comment) {
        this.comment = comment;
    }
}
