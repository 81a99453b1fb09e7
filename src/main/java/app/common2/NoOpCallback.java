/*
 * An empty BaseModel implementation with no fields and only a no-argument constructor.
 */
package app.common2;

import app.base2.BaseModel;

/**
 * Instances carry no data, so any two are interchangeable wherever a BaseModel is expected.
 */
public final class NoOpCallback implements BaseModel {
    public NoOpCallback() {
    }
}
