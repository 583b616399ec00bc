/*
 * Robolectric tests that start the app's entry screens and check what they show or start next.
 * Each test builds an activity with setup, which takes it through create, start and resume. It
 * then reads views, preferences, or the Intent the shadow recorded. In introOpensOnFirstLaunchOnly
 * the second launch relies on the first having written the first-run flag, so its two halves must
 * stay in that order.
 */
package com.daldador.sqlite.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

import com.daldador.sqlite.training.Activities.CrashReportActivity;
import com.daldador.sqlite.training.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 1, 2, 11 and 12: the start, the first-run intro, the crash report and the other-version
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchStoresLightThemeAndShowsTwoTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Expects the theme key to read 1 after launch. The default of 0 passed here means a
        // missing key fails the check.
        assertEquals(1, activity.getSharedPreferences(AppConfig.MY_PREFERENCES, Context.MODE_PRIVATE)
                .getInt(AppConfig.PREFER_THEME_TYPE, 0));
        // Night mode must be off, which matches the light theme stored above.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Tutorial", tabs.getTabAt(0).getText());
        assertEquals("Training", tabs.getTabAt(1).getText());
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void introOpensOnFirstLaunchOnly() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes the recorded Intent and returns it. It is non-null only
        // if onCreate started the intro.
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(com.daldador.sqlite.training.Activities.AppIntroActivity.class.getName(), intro.getComponent().getClassName());

        // The flag written during the first launch is still in preferences, so the second launch
        // starts nothing.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void introAsksStorageOnSlideFourAndDoneCloses() {
        com.daldador.sqlite.training.Activities.AppIntroActivity intro =
                Robolectric.buildActivity(com.daldador.sqlite.training.Activities.AppIntroActivity.class).setup().get();
        // Three Next taps move from slide 0 to index 3. The fourth tap, pressed on index 3, must
        // request WRITE_EXTERNAL_STORAGE.
        assertEquals(5, intro.getSlides().size());

        for (int i = 0; i < 3; i++) {
            intro.findViewById(R.id.next).performClick();
        }
        assertEquals(3, intro.getPager().getCurrentItem());
        intro.findViewById(R.id.next).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);

        // Jumps straight to the last of the five slides, where the Done button is pressed.
        intro.getPager().setCurrentItem(4);
        intro.findViewById(R.id.done).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void crashOpensReportThatRestartsOrSends() {
        // Calls the installed default handler directly, as an uncaught crash would. It is expected
        // to start CrashReportActivity with the stack trace in the CRASH_LOG extra.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("CRASH_LOG").contains("IllegalStateException: boom"));

        // The same report Intent feeds two separate activities, so the restart button and the send
        // button are checked independently.
        CrashReportActivity restart = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        restart.findViewById(R.id.error_restart_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());

        CrashReportActivity send = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        send.findViewById(R.id.error_submit_report_button).performClick();
        // The send button's Intent carries the ACTION_SEND mail in EXTRA_INTENT, the way a chooser
        // Intent does, with the log as its text.
        Intent email = shadowOf(send).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
    }

    @Test
    public void otherVersionScreensOpen() {
        // DataBaseListMainActivity and the unqualified AppIntroActivity below resolve to classes
        // in this test's own package, not the Activities package.
        DataBaseListMainActivity list = Robolectric.buildActivity(DataBaseListMainActivity.class).setup().get();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        assertNotNull(list.getSupportActionBar());

        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        assertEquals(5, intro.getSlides().size());
    }
}
