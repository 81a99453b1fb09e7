package app.base2;

/**
 * Marker for the models a BasePresenter creates.
 */
public interface BaseModel {
}
