package unnamed;

/**
 * Callback that writes an Integer index into the owner's selection state. The argument is unboxed
 * first, so a non-Integer argument throws ClassCastException.
 */
public final class IndexStateUpdater implements ComposableCallback {
    public final int mode;
    public final SelectionViewModel owner;

    public IndexStateUpdater(SelectionViewModel viewModel, int i) {
        this.mode = i;
        this.owner = viewModel;
    }

    @Override // unnamed.ComposableCallback
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        SelectionViewModel viewModel = this.owner;
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                // These getClass calls only force a NullPointerException on a null owner or state.
                viewModel.getClass();
                StateFlowValue stateFlow = viewModel.state;
                SelectionState current = (SelectionState) stateFlow.getValue();
                current.getClass();
                stateFlow.updateState(null, SelectionState.copy(current, intValue, null, null, false, false, 30));
                return unit;
            default:
                viewModel.getClass();
                StateFlowValue stateFlow2 = viewModel.state;
                SelectionState current2 = (SelectionState) stateFlow2.getValue();
                current2.getClass();
                stateFlow2.updateState(null, SelectionState.copy(current2, intValue, null, null, false, false, 30));
                return unit;
        }
    }
}
