package com.cytavik.management;

/**
 * Set-up steps of a fragment, called by the fragment itself from onCreateView.
 */
public interface FragmentSetup {

    void referView();

    void applyTypeFace();

    void initialize();
}
