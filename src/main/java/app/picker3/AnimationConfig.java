/*
 * Holds a pair of enter and exit animation resource ids. The two-argument constructor also copies
 * them into the current pair.
 */
package app.picker3;

public final class AnimationConfig {
    public int currentEnterAnim;
    public int currentExitAnim;
    public int enterAnim;
    public int exitAnim;

    public AnimationConfig() {
    }

    public AnimationConfig(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.currentEnterAnim = enterAnim;
        this.currentExitAnim = exitAnim;
    }
}
