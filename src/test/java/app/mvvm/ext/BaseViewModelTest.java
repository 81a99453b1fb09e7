package app.mvvm.ext;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;

/** The loading state that a view model's screen shows as its loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    /** Shown with a delay and no hide call: the loading is hidden once the delay has passed. */
    @Test
    public void loadingShownForADelayIsHiddenAfterIt() {
        BaseViewModel model = new BaseViewModel();
        List<UiState> states = new ArrayList<>();
        FlowKt.launchIn(FlowKt.onEach(model.getLoadingState(), (state, next) -> {
            states.add(state);
            return Unit.INSTANCE;
        }), ViewModelKt.getViewModelScope(model));
        ShadowLooper.idleMainLooper();
        BaseViewModel.Companion.show(model, "加载中", true, 300L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(new UiState.Loading("加载中", true, 300L), UiState.HiddenState.INSTANCE), states);
    }
}
