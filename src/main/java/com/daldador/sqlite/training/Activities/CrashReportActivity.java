/*
 * Shows a crash screen that reads a log from the intent's CRASH_LOG extra and lets the user either
 * relaunch the app or send the log through an email app. Both actions finish this screen before
 * starting the next activity, so back does not return here.
 */
package com.daldador.sqlite.training.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldador.sqlite.training.BaseActivity;
import com.daldador.sqlite.training.R;

public class CrashReportActivity extends BaseActivity {
    String crashLog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("CRASH_LOG") != null) {
            crashLog = getIntent().getStringExtra("CRASH_LOG");
        }
    }

    /**
     * Dispatches by the clicked view's id; clicks from any other view do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_restart_button:
                restartApp();
                break;
            case R.id.error_submit_report_button:
                sendEmailErrorReport(crashLog);
                break;
        }
    }

    public void sendEmailErrorReport(String crashLog) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "\n" + getString(R.string.support_crash_subject));
        // The log is appended straight after the body text; when no extra was given it is null and
        // string concatenation writes the word null.
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.support_crash_body) + crashLog);
        finish();
        startActivity(Intent.createChooser(emailIntent, "Send Report"));
    }

    public void restartApp() {
        // Uses the package's launch intent; CLEAR_TOP is added only when one was found.
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        finish();
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crash_report;
    }
}
