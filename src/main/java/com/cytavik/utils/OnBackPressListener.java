package com.cytavik.utils;

public interface OnBackPressListener {

    /**
     * Returns true when Back was consumed.
     */
    boolean onBackPressed();
}
