/*
 * Runs CustomUnityPlayerActivityForPermissions under Robolectric and checks its storage-permission
 * flow. It covers which permissions the activity requests at start, the boolean it writes to
 * shared preferences from a request result, and the info dialog that either asks again or closes
 * the activity. Each test builds a fresh activity through start(). Grants made on the shadow
 * application hold for every later start in the same test, so the order of grants decides what the
 * next start asks for.
 */
package com.example.unityplugin;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityForPermissionsTest {

    /**
     * The application whose shadow grants or denies permissions, and whose shared preferences the
     * activity writes to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private CustomUnityPlayerActivityForPermissions start() {
        // setup() runs the activity through create, start and resume, so any startup permission
        // request has already been made when this returns.
        return Robolectric.buildActivity(CustomUnityPlayerActivityForPermissions.class).setup().get();
    }

    @Test
    public void asksAtStartOnlyForStoragePermissionsNotYetGranted() {
        PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        // With nothing granted, both permissions are asked for in one request, write first, under
        // request code 1.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);

        // Once write is granted, a new start asks only for the permission that is still missing.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        request = shadowOf(start()).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Denied before, granted since in the settings: a restart asks nothing and stores true.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // The flag is set to false first because allowed() reads true when the key is missing, so
        // a true read afterwards can only come from the restart; commit() writes it before the
        // activity starts.
        app.getSharedPreferences("AndroidPermissionsCustomPref", Context.MODE_PRIVATE).edit()
                .putBoolean("AllowedOrNot", false).commit();
        // Both permissions are granted, so no request is made and the shadow reports null.
        assertNull(shadowOf(start()).getLastRequestedPermission());
        assertTrue(allowed());
    }

    @Test
    public void storesWhetherTheFirstPermissionWasGranted() {
        CustomUnityPlayerActivityForPermissions activity = start();
        String[] asked = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

        // Only the first entry of the result array decides the stored value: (GRANTED, DENIED)
        // stores true, while (DENIED, GRANTED) stores false.
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(allowed());

        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(allowed());

        // Result arrays shorter than the names array must not throw, and after the empty array the
        // stored value reads false.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1, asked, new int[0]);
        assertFalse(allowed());
    }

    /**
     * Defaults to true, so a key the activity never wrote reads as allowed.
     */
    private boolean allowed() {
        return app.getSharedPreferences("AndroidPermissionsCustomPref", Context.MODE_PRIVATE)
                .getBoolean("AllowedOrNot", true);
    }

    @Test
    public void permissionInfoDialogAsksAgainOrExits() {
        // Both permissions are granted so that start asks nothing; read is then denied, so the
        // dialog's second request has exactly one missing permission.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        CustomUnityPlayerActivityForPermissions activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);

        activity.showPermissionInfo();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the click posted, so the dismissal and the new
        // request are done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());

        activity.showPermissionInfo();
        // The positive button finishes the activity, while the negative one above kept it running
        // and asked again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
