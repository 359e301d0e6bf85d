/*
 * Lets Unity open the device's mail chooser with a subject, a recipient, a body and up to two text
 * attachments, and reports back to Unity when the chooser returns. sendEmail writes the log string
 * and, if it is non-empty, the user info string to temp files in the external cache. It then
 * builds an ACTION_SEND_MULTIPLE intent and starts it from UnityPlayer.currentActivity with
 * request code 123, which onActivityResult maps to a Unity message. instance() hands out one
 * lazily created static object.
 */
package com.renronor.biglittlefarmerutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class BigLittleFarmerUtils extends UnityPlayerActivity {

    private static BigLittleFarmerUtils _instance;

    /**
     * Builds the object with new on the first call and returns that same object on every later
     * call.
     */
    public static BigLittleFarmerUtils instance()
    {
        if(_instance == null) {
            Log.d("ELEmailController","Instance() _instance = NULL");
            _instance = new BigLittleFarmerUtils();
            Log.d("ELEmailController","Instance() BigLittleFarmerUtils Successfull");
        }
        return _instance;
    }

    final String TAG = "MainActivity";
    /**
     * Set from the current Unity activity on each sendEmail call and used to find the external
     * cache directory.
     */
    static Context appContext;

    public void sendEmail(final String unityEmailContext, final String unityPlainTextContext,final String unityLogInString, final String unityUserInfoString, final String fileOkFlagString){

        File logFile = null,userInfoFile = null;

        appContext = UnityPlayer.currentActivity.getApplicationContext();

        Log.d("ELEmailController","openEmailDialogWithAttachment::IsAttachment::"+fileOkFlagString);

        try {
            //If you have a string containing the attachment content
            Log.d("ELEmailController","openEmailDialogWithAttachment::storage path::"+unityLogInString);
            //Create a file as attachment in the application's external cache directory
            File outputDirLog = appContext.getExternalCacheDir();
            // createTempFile adds a unique part after the "logs" prefix, so each call makes a new
            // file and earlier files stay in the cache.
            logFile = File.createTempFile("logs", ".txt", outputDirLog);
            try (FileOutputStream fosLog = new FileOutputStream(logFile)) {
                OutputStreamWriter myOutWriterLog = new OutputStreamWriter(fosLog);
                myOutWriterLog.append(unityLogInString);
                myOutWriterLog.close();
                fosLog.flush();
            }

            // An empty user info string gives no second file, so only the log file can be
            // attached.
            if(!unityUserInfoString.isEmpty()){
                File outputDirUserInfo = appContext.getExternalCacheDir();
                userInfoFile = File.createTempFile("logs", ".txt", outputDirUserInfo);
                try (FileOutputStream fosUserInfo = new FileOutputStream(userInfoFile)) {
                    OutputStreamWriter myOutWriterUserInfo = new OutputStreamWriter(fosUserInfo);
                    myOutWriterUserInfo.append(unityUserInfoString);
                    myOutWriterUserInfo.close();
                    fosUserInfo.flush();
                }
            }

        } catch (Exception e) {
            // After a failure, logFile or userInfoFile is null only if its createTempFile never
            // ran or failed; null files are skipped when attachments are built.
            Log.d("ELEmailController","File creation Failed");
        }

        // First part is the subject, second part is the recipient address
        String[] emailAndSubject = unityEmailContext.split(";");

        // The context must contain a ';'. With "Feedback;team", index 0 is "Feedback" and index 1
        // is "team", but a string without ';' makes emailAndSubject[1] throw below.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailAndSubject[0]);
        // Attachments are added only for the exact string "T"; any other flag sends text only,
        // even if the files were written.
        if(fileOkFlagString.equals("T")) {
            ArrayList<Uri> uris = new ArrayList<>();
            if (logFile != null) {
                uris.add(Uri.fromFile(logFile));
            }
            if (userInfoFile != null) {
                uris.add(Uri.fromFile(userInfoFile));
            }
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // Lets the receiving mail app read the attached URIs.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAndSubject[1]});
        emailIntent.putExtra(Intent.EXTRA_TEXT, unityPlainTextContext);
        // An empty VM policy lets file:// URIs be handed to the mail app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Request code 123 is the value onActivityResult treats as the email flow.
        UnityPlayer.currentActivity.startActivityForResult(Intent.createChooser(emailIntent, "Mail"), 123);
    }

    /**
     * openFileInput takes a file name in the app's private files directory, not a full path. Lines
     * are joined without separators, so "a" and "b" on two lines give "ab", and any exception
     * returns the empty string.
     */
    private String getFileDataAtPath(String filePathURL){

        String fileDataAtPath="";
        try {
            FileInputStream fis = openFileInput(filePathURL);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            fileDataAtPath=sb.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return fileDataAtPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any return with 123 reports EmailSuccess whatever
        // resultCode is. Other codes report EmailFailure; both go to the EmailSendCallback method
        // on the GameObject "Unity".
        if(requestCode==123) {
            Log.d(TAG, "Email Operation");
            UnityPlayer.UnitySendMessage("Unity","EmailSendCallback","EmailSuccess");
        }
        else {
            Log.d(TAG, "not Email Operation");
            UnityPlayer.UnitySendMessage("Unity","EmailSendCallback","EmailFailure");
        }
    }
}
