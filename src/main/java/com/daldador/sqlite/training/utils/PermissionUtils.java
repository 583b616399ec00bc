/*
 * Runtime permission helper. checkAndRequestPermission returns true at once when the permission is
 * held or the device predates runtime permissions. Otherwise it starts a request, either directly
 * or after a themed explanation dialog, and returns false. The caller must then act on the grant
 * in onRequestPermissionsResult using the same request code.
 */
package com.daldador.sqlite.training.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.daldador.sqlite.training.MainActivity;

public final class PermissionUtils {

    private PermissionUtils() {

    }

    /**
     * Compares against PERMISSION_GRANTED, so any other result counts as not held.
     */
    private static boolean checkPermission(Activity activity, String permission) {
        int result = ContextCompat.checkSelfPermission(activity, permission);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * This method will check for permission, and if permission is not granted it will request for
     * the same
     *
     * @param permission  permission to be checked.
     * @param requestCode custom request code to check the callback from onRequestPermissionsResult.
     * @return true if permission exists, false if permission doesn't exists
     */
    public static boolean checkAndRequestPermission(final Activity activity, final int requestCode,
                                                    String title, final String permission) {
        // Below M, permissions are granted at install time, so true is returned without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(activity, permission)) {
                // shouldShowRequestPermissionRationale is false on the first request and after the
                // user chose not to be asked again; in that case the dialog is shown and the
                // request only happens on Agree.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // The cast requires the activity to be a MainActivity; the stored theme gives
                    // a light dialog for MODE_NIGHT_NO and a dark one for any other value.
                    new MaterialDialog.Builder(activity)
                            .title(title)
                            .content("Without write storage permission, you cannot use training section.")
                            .positiveText("Agree")
                            .negativeText("Later")
                            .theme(((MainActivity) activity).getSharedPreferences().
                                    getInt(AppConfig.PREFER_THEME_TYPE, AppCompatDelegate.MODE_NIGHT_NO) == AppCompatDelegate.MODE_NIGHT_NO ? Theme.LIGHT :
                                    Theme.DARK)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ActivityCompat.requestPermissions(activity,
                                            new String[]{permission},
                                            requestCode);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Later only closes the dialog, so no request is made and no
                                    // result callback follows.
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
                // False is returned before any answer from the user, whichever path was taken.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
