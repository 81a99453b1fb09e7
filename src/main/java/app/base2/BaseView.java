package app.base2;

/**
 * Marker for the views a BasePresenter drives.
 */
public interface BaseView {
}
