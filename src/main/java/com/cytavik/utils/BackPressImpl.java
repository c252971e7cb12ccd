package com.cytavik.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Back inside a fragment that shows child fragments: pops the child back stack when it has an entry.
 */
public class BackPressImpl implements OnBackPressListener {

    private Fragment parentFragment;

    public BackPressImpl(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public boolean onBackPressed() {
        if (parentFragment == null || !parentFragment.isAdded()) {
            return false;
        }
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        childFragmentManager.popBackStack();
        return true;
    }
}
