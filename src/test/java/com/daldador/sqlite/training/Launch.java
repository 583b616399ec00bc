/*
 * Starts whatever activity the package's launcher Intent names, runs the main looper until it is
 * idle, and prints the toolbar title, each tab label and each tutorial row's title. Nothing is
 * asserted. The test fails only when a lookup throws, for example on a launcher screen without a
 * toolbar, without tabs, or without a recyclerView under the pager.
 */
package com.daldador.sqlite.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its host does (README: mvn -B -q test -Dtest=Launch) and prints what the
 * first screen shows. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolved by class name, so the test follows the manifest's launcher entry instead of
        // naming an activity itself.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Running the posted work first makes sure the pager's fragments and the list's rows exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        // Takes the first recyclerView found in the pager's view tree. Its children are only the
        // rows currently laid out.
        RecyclerView list = activity.findViewById(R.id.viewpager).findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.content_title);
            // Rows without a content_title view are skipped.
            if (title != null) {
                System.out.println("Tutorial row: " + title.getText());
            }
        }
    }
}
