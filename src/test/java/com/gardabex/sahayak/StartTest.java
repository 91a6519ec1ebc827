/*
 * Tests where the splash screen routes and how the two language choosers store the choice in
 * preferences and what they open next. splashRoute starts a fresh splash each time, so each
 * preferences change is seen on the next call.
 */
package com.gardabex.sahayak;

import android.content.Intent;

import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerGuestV4;
import com.gardabex.sahayak.v4.activity.HomeActivityBTMDrawerPPPV4;
import com.gardabex.sahayak.v4.activity.SplashScreenV4;
import com.gardabex.sahayak.v4.lang.ChooseLanguageInnerV4;
import com.gardabex.sahayak.v4.lang.ChooseLanguageV4;
import com.gardabex.sahayak.v4.login.LoginActivityV4;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The splash's routes, and choosing the language. */
public class StartTest extends AppTest {

    private static String splashRoute() {
        SplashScreenV4 splash = start(SplashScreenV4.class);
        // Three seconds of idle time let the splash's delayed routing run. If it started nothing,
        // next would be null and the next line would throw.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void splashRoutesByLanguageAndRole() {
        assertEquals(ChooseLanguageV4.class.getName(), splashRoute());
        // The changes build on each other. With no language set, the splash opens the language
        // choice; with a language but no role, login; with role "G", the guest home; with role
        // "P", the PPP home.
        prefs().edit().putString("lang", "E").commit();
        assertEquals(LoginActivityV4.class.getName(), splashRoute());
        prefs().edit().putString("USER_ROLE", "G").commit();
        assertEquals(HomeActivityBTMDrawerGuestV4.class.getName(), splashRoute());
        prefs().edit().putString("USER_ROLE", "P").commit();
        assertEquals(HomeActivityBTMDrawerPPPV4.class.getName(), splashRoute());
    }

    @Test
    public void choosingHindiFirstStoresItAndOpensLogin() {
        ChooseLanguageV4 chooser = start(ChooseLanguageV4.class);
        click(chooser, R.id.ly_hindi);
        // The default "" makes a missing write fail as a value mismatch instead of a null.
        assertEquals("H", prefs().getString("lang", ""));
        assertEquals(LoginActivityV4.class.getName(), nextScreen(chooser).getComponent().getClassName());
    }

    @Test
    public void choosingEnglishInSettingsStoresItAndReturnsHome() {
        loggedIn("H", "G");
        ChooseLanguageInnerV4 chooser = start(ChooseLanguageInnerV4.class);
        click(chooser, R.id.ly_enlish);
        assertEquals("E", prefs().getString("lang", ""));
        // The settings chooser returns to the home screen for the stored role, which is the guest
        // home for "G".
        assertEquals(HomeActivityBTMDrawerGuestV4.class.getName(), nextScreen(chooser).getComponent().getClassName());
    }
}
