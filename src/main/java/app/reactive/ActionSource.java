/*
 * Single callback that ActionEmitterAdapter invokes whenever its Observable is subscribed.
 */
package app.reactive;

public interface ActionSource {

    void onComplete();
}
