/*
 * Turns each event from the wizard view model into a change on the wizard screen. List, removal,
 * progress and selection events go to the fragment's adapter; the others go through the fragment's
 * static apply helpers, which call its private view methods. The fragment registers this observer
 * in onCreate with itself as lifecycle owner, so events arrive on the main thread while the
 * fragment is started.
 */
package com.mellaren.partition.wizard;

import androidx.lifecycle.Observer;

import com.mellaren.partition.CommonUtils;

final class StateObserver implements Observer<WizardEvent> {
    /**
     * Set once at construction; the fragment builds this observer as a field initializer, so both
     * live together.
     */
    private final WizardFragment fragment;

    StateObserver(WizardFragment wizardFragment) {
        this.fragment = wizardFragment;
    }

    @Override
    public void onChanged(WizardEvent wizardEvent) {
        // The three list events need the adapter created in onActivityCreated.
        if (wizardEvent instanceof WizardEvent.ListUpdated) {
            WizardFragment.getAdapter(fragment).updateList(((WizardEvent.ListUpdated) wizardEvent).getItems(), ((WizardEvent.ListUpdated) wizardEvent).getSelectedItems());
            return;
        }
        if (wizardEvent instanceof WizardEvent.ItemRemoved) {
            WizardFragment.getAdapter(fragment).removeItem(((WizardEvent.ItemRemoved) wizardEvent).getPosition());
            return;
        }
        if (wizardEvent instanceof WizardEvent.ProgressUpdated) {
            // Progress goes to the adapter as a value and its maximum, for example 3 of 10, not to
            // the fragment's progress bar.
            WizardFragment.getAdapter(fragment).updateProgress(((WizardEvent.ProgressUpdated) wizardEvent).getProgress(), ((WizardEvent.ProgressUpdated) wizardEvent).getMax());
        } else if (wizardEvent instanceof WizardEvent.ItemSelectionChanged) {
            WizardFragment.getAdapter(fragment).toggleSelection(((WizardEvent.ItemSelectionChanged) wizardEvent).getPosition());
        } else if (wizardEvent instanceof WizardEvent.StorageConfirmRequested) {
            // The loading flag shows the progress bar and hides the action button when true, and
            // does the reverse when false.
            WizardFragment.applyProgress(fragment, ((WizardEvent.StorageConfirmRequested) wizardEvent).isLoading());
        } else if (wizardEvent instanceof WizardEvent.TipRequested) {
            WizardFragment.applyTip(fragment, ((WizardEvent.TipRequested) wizardEvent).getTip());
        } else if (wizardEvent instanceof WizardEvent.FileOpenRequested) {
            WizardFragment.applyFileOpen(fragment, ((WizardEvent.FileOpenRequested) wizardEvent).getFile(), ((WizardEvent.FileOpenRequested) wizardEvent).getMimeType());
        } else if (wizardEvent instanceof WizardEvent.StorageConfirmed) {
            WizardFragment.applyStorageConfirm(fragment, ((WizardEvent.StorageConfirmed) wizardEvent).getBundle());
        } else if (wizardEvent instanceof WizardEvent.FabIconChanged) {
            WizardFragment.applyFabIcon(fragment, ((WizardEvent.FabIconChanged) wizardEvent).getIcon());
        } else if (wizardEvent instanceof WizardEvent.MenuFlagsChanged) {
            WizardFragment.applyMenuFlags(fragment, ((WizardEvent.MenuFlagsChanged) wizardEvent).getFlags());
        } else if (wizardEvent instanceof WizardEvent.TitleChanged) {
            WizardFragment.applyTitle(fragment, ((WizardEvent.TitleChanged) wizardEvent).getTitle());
        } else if (wizardEvent == null) {
            CommonUtils.ignore();
        }
    }
}
