/*
 * Drives both plug-in activities in one run and prints each step to standard output, taking the
 * player's choices from system properties. It starts the permission activity, answers its startup
 * request with all-granted or all-denied, and prints the stored flag. It then opens the info
 * dialog and presses one of its buttons. Next it starts BigLittleFarmerUtils, calls sendEmail
 * through instance(), prints the chooser, the mail fields and the attachment contents, and feeds
 * an OK result back. The dialog step compares against the startup request, so the permission steps
 * must stay in this order.
 */
package com.renronor.biglittlefarmerutils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.example.unityplugin.CustomUnityPlayerActivityForPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start: plays the host's and the game's part around the plug-in, which Robolectric runs as
 * Android would. Not a test; the README's start command runs it, with these system properties:
 * grant (true or false), info (ok or exit), email, text, log, userinfo and attach.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomUnityPlayerActivityForPermissions permissions =
                Robolectric.buildActivity(CustomUnityPlayerActivityForPermissions.class).setup().get();
        PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        System.out.println("Asked for " + Arrays.toString(request.requestedPermissions) + " with request code " + request.requestCode);
        boolean grant = Boolean.parseBoolean(System.getProperty("grant", "true"));
        // There is one result per requested permission, all the same. For example, grant=false
        // with two names gives {DENIED, DENIED}, so the first entry, which the tests show decides
        // the flag, is DENIED.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting on the shadow application as well keeps later permission checks, such as
            // the dialog's, in line with the answer given.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Android hands the player's answer to onRequestPermissionsResult through this dispatch.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The who string marks this as a permission answer rather than an ordinary activity
        // result, and the two extras give names and codes in matching order.
        shadowOf(permissions).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
        // The default here is false, unlike allowed() in the tests, so a key that was never
        // written prints as false.
        System.out.println("Stored AllowedOrNot = " + app.getSharedPreferences("AndroidPermissionsCustomPref",
                Context.MODE_PRIVATE).getBoolean("AllowedOrNot", false));

        permissions.showPermissionInfo();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage());
        System.out.println("Buttons: [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        // Any value of info other than "exit" counts as ok.
        boolean exit = "exit".equals(System.getProperty("info", "ok"));
        // Positive means exit and negative means ok, the same mapping the tests check.
        dialog.getButton(exit ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLastRequestedPermission returns the same object unless a new request was made, so
        // comparing by reference shows whether the dialog asked again.
        PermissionsRequest again = shadowOf(permissions).getLastRequestedPermission();
        System.out.println("Pressed " + (exit ? "exit" : "ok") + ": activity finishing = " + permissions.isFinishing()
                + (again != request ? ", asked again for " + Arrays.toString(again.requestedPermissions) : ""));

        // The activity is kept for its shadow; sendEmail is reached through instance(), which the
        // tests show targets this activity.
        BigLittleFarmerUtils game = Robolectric.buildActivity(BigLittleFarmerUtils.class).setup().get();
        BigLittleFarmerUtils.instance().sendEmail(System.getProperty("email", "Report;player@example.com"),
                System.getProperty("text", "Something went wrong"), System.getProperty("log", "game log"),
                System.getProperty("userinfo", "player info"), System.getProperty("attach", "T"));
        IntentForResult chooser = shadowOf(game).getNextStartedActivityForResult();
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        System.out.println("Chooser \"" + chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE)
                + "\" with request code " + chooser.requestCode + " for " + mail.getAction() + " " + mail.getType());
        System.out.println("Subject: " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
        System.out.println("To: " + Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        System.out.println("Text: " + mail.getStringExtra(Intent.EXTRA_TEXT));
        // EXTRA_STREAM is absent when nothing is attached, for example when attach is not "T".
        if (mail.hasExtra(Intent.EXTRA_STREAM)) {
            for (Uri uri : mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class)) {
                System.out.println("Attached " + uri + ": " + new String(Files.readAllBytes(new File(uri.getPath()).toPath())));
            }
        }
        // The result goes back under the chooser's own request code, which the tests show is
        // reported to the game as EmailSuccess in the "Unity" log.
        shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_OK, null);
    }
}
