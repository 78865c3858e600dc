/*
 * Writes an integer into a SimpleUiState's state. invoke unboxes its argument, reads the current
 * SimpleState, and stores a copy built with that integer as the first argument. The mode 0 branch
 * and the default branch perform the same update.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.mellaren.partition.simple.SimpleUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexStateUpdater implements Function1<Object, Object> {
    public final int mode;
    public final SimpleUiState owner;

    public IndexStateUpdater(SimpleUiState viewModel, int i) {
        this.mode = i;
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        SimpleUiState viewModel = this.owner;
        // The argument must be an Integer: null fails on unboxing and any other type fails the
        // cast, before the state is read.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                viewModel.getClass();
                MutableState<SimpleState> stateFlow = viewModel.state;
                SimpleState current = stateFlow.getValue();
                current.getClass();
                stateFlow.setValue(SimpleState.copy(current, intValue, null, null, false, false, 30));
                return unit;
            default:
                viewModel.getClass();
                MutableState<SimpleState> stateFlow2 = viewModel.state;
                SimpleState current2 = stateFlow2.getValue();
                current2.getClass();
                stateFlow2.setValue(SimpleState.copy(current2, intValue, null, null, false, false, 30));
                return unit;
        }
    }
}
