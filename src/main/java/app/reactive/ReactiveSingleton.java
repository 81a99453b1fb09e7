/*
 * Single-value enum emitted by ActionEmitterAdapter as a signal that carries no data.
 */
package app.reactive;

public enum ReactiveSingleton {
    INSTANCE
}
