package app.event2;

/**
 * Rewards changed.
 */
public class RewardUpdateEvent {
}
