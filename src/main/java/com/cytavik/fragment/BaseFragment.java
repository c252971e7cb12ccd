/*
 * Base fragment carrying a showing-child flag, false until setShowingChild changes it, and a
 * PageFragmentListener field left for subclasses to assign and use.
 */
package com.cytavik.fragment;

import androidx.fragment.app.Fragment;

import com.cytavik.utils.PageFragmentListener;

public class BaseFragment extends Fragment {
    private boolean mShowingChild = false;
    protected PageFragmentListener mListener;

    public BaseFragment() {
        // Required empty public constructor
    }

    public boolean isShowingChild() {
        return mShowingChild;
    }

    public void setShowingChild(boolean mShowingChild) {
        this.mShowingChild = mShowingChild;
    }

}
