/*
 * Holds a relation change: the no-argument constructor leaves userId null and relation 0.
 */
package app.event2;

/**
 * The relation to userId changed.
 */
public class RelationEvent {
    public String userId;
    public int relation;

    public RelationEvent() {
    }

    public RelationEvent(String userId, int relation) {
        this.userId = userId;
        this.relation = relation;
    }
}
