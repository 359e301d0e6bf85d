/*
 * Asks at startup for external storage read and write permissions and records the outcome as a
 * boolean under the key "AllowedOrNot" in the private shared preferences file
 * "AndroidPermissionsCustomPref". onCreate calls AskForPermissions on API 23 and later. That
 * method requests only the permissions not yet held, and the system's answer arrives in
 * onRequestPermissionsResult, which writes the flag. showPermissionInfo shows a dialog that either
 * asks again or closes the activity.
 */
package com.example.unityplugin;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

public class CustomUnityPlayerActivityForPermissions extends UnityPlayerActivity {

    /**
     * Permissions are checked in this order, and a request sends only the missing ones, so the
     * result arrays hold one or two entries.
     */
    private String[] permissions = new String[]
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

    /**
     * Rebuilt on each call to AskForPermissions and cleared first, so repeated calls, such as from
     * the dialog, do not send duplicates.
     */
    private ArrayList<String> permissionsToRequest = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runtime permission requests exist from API 23 (M); below that no request is made and no
        // flag is written here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            AskForPermissions();
        }

        else
        {
            Log.d("TestApp","No Need to Ask for Permissions API Levels < 23");
        }
    }

    public void AskForPermissions()
    {
        Log.d("TestApp","in AskPermission");
        permissionsToRequest.clear();
        for(int permissionpos = 0; permissionpos < permissions.length; permissionpos++)
        {
            // The check runs against UnityPlayer.currentActivity rather than this. For example, if
            // write is granted and read is not, the list ends up holding only
            // READ_EXTERNAL_STORAGE.
            if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, permissions[permissionpos]) != PackageManager.PERMISSION_GRANTED)
            {
                permissionsToRequest.add(permissions[permissionpos]);
            }
        }
        // If everything is already granted, no request is made and the stored flag is set to true.
        if(permissionsToRequest.size() > 0)
        {
            Log.d("TestApp","in AskPermission " + permissionsToRequest.size() );
            // The answer comes back asynchronously through onRequestPermissionsResult with request
            // code 1; nothing is stored until then.
            ActivityCompat.requestPermissions(UnityPlayer.currentActivity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
        }

        else
        {
            getSharedPreferences("AndroidPermissionsCustomPref",Context.MODE_PRIVATE).edit().putBoolean("AllowedOrNot",true).apply();
        }
    }

    public void showPermissionInfo()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setTitle("Information About Permissions");
        builder.setMessage("Accepting the desired permissions is necessary for the game to run. Your data is always safe & we ask for permissions only to make usability better.")
                .setCancelable(false)
                .setNegativeButton("Ok, I Understand", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        // Re-runs the check, so only the permissions that are still missing are
                        // asked for again.
                        AskForPermissions();
                    }
                })

                .setPositiveButton("No, Please Exit", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        // The button labelled as exit finishes this activity instead of asking
                        // again.
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        Log.d("TestApp","in onRequestPermissionsResult() 23   " + android.os.Build.VERSION.SDK_INT );


        for(int i=0; i<permissions.length; i++)
            Log.d("TestApp","Permission is  " +permissions[i]);


        for(int i=0; i<grantResults.length; i++)
            Log.d("TestApp","Result is  " +grantResults[i]);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Only grantResults[0] decides the flag, so with both permissions requested and only
            // the first granted, true is stored. An empty array, as when the request is
            // interrupted, stores false.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Log.d("TestApp","Permissions Granted.");
                getSharedPreferences("AndroidPermissionsCustomPref",Context.MODE_PRIVATE).edit().putBoolean("AllowedOrNot",true).apply();
            }

            else
            {
                Log.d("TestApp","Permissions Denied.");
                getSharedPreferences("AndroidPermissionsCustomPref",Context.MODE_PRIVATE).edit().putBoolean("AllowedOrNot",false).apply();
            }
        }

        else
        {
            Log.d("TestApp","No Need Auto Quit App SDK < 23");
        }
        // The result is passed on to the Unity activity only after the flag has been written.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
