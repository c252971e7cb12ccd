package com.cytavik.utils;

/**
 * Values handed from one screen to the next.
 */
public class SetterGetter {

    /**
     * Flow of SelectBoardActivity and SelectStandardActivity: "subscription", "addmoretry", "ask";
     * anything else means sign-up.
     */
    public static String comefrom = "";

    /**
     * Heading of the subject container screens.
     */
    public static String subjectname = "";
}
