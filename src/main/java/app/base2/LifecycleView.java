package app.base2;

/**
 * Contract for views that take disposables and are told when they are attached and detached.
 */
public interface LifecycleView {
    void addDisposable(ji.b_2 disposable);

    ji.a_2 getCompositeDisposable();

    void onAttach();

    void onDetach();
}
