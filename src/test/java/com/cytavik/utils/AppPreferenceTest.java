package com.cytavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferenceTest {

    /** Log out ends the session (the user id the splash screen checks) and keeps what removePref documents as kept. */
    @Test
    public void logoutClearsTheSessionAndKeepsTheRest() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreference.setUserID(context, "1");
        AppPreference.setUserName(context, "+919876543210");
        AppPreference.setUsersubscription(context, "0004abcd");
        AppPreference.setmenu(context, true);
        assertEquals("1", AppPreference.getUserID(context));

        AppPreference.removePref(context);

        assertEquals("", AppPreference.getUserID(context));
        assertEquals("+919876543210", AppPreference.getUserName(context));
        assertEquals("0004abcd", AppPreference.getUsersubscription(context));
        assertTrue(AppPreference.getmenu(context));
    }
}
