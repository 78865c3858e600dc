/*
 * Starts an activity-result request by looking up the request code that the registry holds for
 * this launcher's key and asking the registry to dispatch with the contract and input. The key is
 * marked pending before dispatch, and the mark is removed if dispatch throws. An unregistered key
 * fails with an explanation instead. Kind 0 passes the contract as it is; any other kind first
 * casts it to ContractOptions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ResultLauncher extends LauncherBase {
    public final int kind;
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    /**
     * The registry, key and contract are fixed here; launch reads registry state fresh on each
     * call, so registration can happen after construction but must happen before launch.
     */
    public ResultLauncher(ResultRegistry resultRegistry, String str, ResultContract resultContract, int i) {
        super();
        this.kind = i;
        this.registry = resultRegistry;
        this.key = str;
        this.contract = resultContract;
    }

    @Override
    public final void launch(Object obj) {
        ResultContract contract = this.contract;
        String str = this.key;
        ResultRegistry resultRegistry = this.registry;
        switch (this.kind) {
            case 0: {
                LinkedHashMap linkedHashMap = resultRegistry.keyToCode;
                ArrayList arrayList = resultRegistry.pendingKeys;
                // A missing code means the key was never registered, or is no longer registered,
                // in keyToCode.
                Object code = linkedHashMap.get(str);
                if (code != null) {
                    int intValue = ((Number) code).intValue();
                    // The key is added before dispatch so it is already pending when the registry
                    // acts; each launch adds another entry, so launching twice leaves the key
                    // listed twice.
                    arrayList.add(str);
                    try {
                        resultRegistry.dispatch(intValue, contract, obj);
                    } catch (Exception e) {
                        // Only one matching entry is removed before the exception is rethrown,
                        // undoing this call's mark.
                        arrayList.remove(str);
                        throw e;
                    }
                } else {
                    Checks.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", obj, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
            default: {
                LinkedHashMap linkedHashMap = resultRegistry.keyToCode;
                ArrayList arrayList = resultRegistry.pendingKeys;
                Object code = linkedHashMap.get(str);
                // This cast happens before the registration check, so a contract of another type
                // fails here with ClassCastException even for an unregistered key.
                ContractOptions options = (ContractOptions) contract;
                if (code != null) {
                    int intValue = ((Number) code).intValue();
                    arrayList.add(str);
                    try {
                        resultRegistry.dispatch(intValue, options, obj);
                    } catch (Exception e) {
                        arrayList.remove(str);
                        throw e;
                    }
                } else {
                    Checks.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", options, " and input ", obj, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
        }
    }
}
