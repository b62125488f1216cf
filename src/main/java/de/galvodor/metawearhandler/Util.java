/*
 * A helper that shows an OK-only dialog titled with the app name and its version.
 */
package de.galvodor.metawearhandler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import de.galvodor.publisher.app.R;

public class Util {
    /**
     * Shows the app's name and its versionName from the package manager.
     */
    public static void showVersionDialog(Activity activity) {
        String version;
        try {
            // Looks up this package's own info with no extra flags; versionName is the one the
            // manifest declares.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup shows "unknown" instead of aborting the dialog.
            version = "unknown";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Version " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
