package com.cytavik.management;

/**
 * Set-up steps of a screen. Each screen calls them itself from onCreate (or onCreateView).
 */
public interface ActivitySetup {

    void referView();

    void applyTypeFace();

    void setUpActionBar();

    void initialize();
}
