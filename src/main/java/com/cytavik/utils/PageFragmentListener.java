package com.cytavik.utils;

/**
 * Type of BaseFragment.mListener.
 */
public interface PageFragmentListener {
}
