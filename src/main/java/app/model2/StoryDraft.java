/*
 * Mutable data holder for a story draft; every field is public and starts at its Java default
 * value.
 */
package app.model2;

public final class StoryDraft {

    public String title;
    public int pageCount;
    public String author;
    public String summary;
    public long timestamp;
    public boolean published;
    public String content;

    public StoryDraft() {
    }
}
