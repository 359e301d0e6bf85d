/*
 * Checks that BigLittleFarmerUtils.sendEmail starts a mail chooser, and checks the callback it
 * sends to the game afterwards. A new activity is built before each test, and send() reaches it
 * through BigLittleFarmerUtils.instance(). send() keeps the recipient field, text and log fixed
 * and varies only the user info and the attach flag. mail() and attached() unwrap the chooser:
 * first the wrapped send intent, then the text of each attached file read back from disk.
 */
package com.renronor.biglittlefarmerutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BigLittleFarmerUtilsTest {

    private BigLittleFarmerUtils activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(BigLittleFarmerUtils.class).setup().get();
    }

    private IntentForResult send(String userInfo, String flag) {
        // The first argument holds a subject and an address separated by ';', which the test below
        // expects to be split into "Report" and a one-address recipient array.
        BigLittleFarmerUtils.instance().sendEmail("Report;player@example.com", "It crashed", "log lines", userInfo, flag);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Intent mail(IntentForResult chooser) {
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        return chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private static List<String> attached(IntentForResult chooser) throws Exception {
        ArrayList<Uri> uris = mail(chooser).getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        // Null means no EXTRA_STREAM at all, which lets a test tell "no attachments" apart from an
        // empty list.
        if (uris == null) {
            return null;
        }
        List<String> contents = new ArrayList<>();
        for (Uri uri : uris) {
            // Each Uri path is read as a local file, so the attachments must be files already
            // written to disk.
            contents.add(new String(Files.readAllBytes(new File(uri.getPath()).toPath())));
        }
        return contents;
    }

    @Test
    public void sendEmailStartsMailChooserWithAttachments() throws Exception {
        IntentForResult chooser = send("user info", "T");
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("Mail", chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser is started for a result under request code 123, which the result test relies
        // on.
        assertEquals(123, chooser.requestCode);
        Intent mail = mail(chooser);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"player@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("It crashed", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Attachments come in a fixed order, log before user info.
        assertEquals(List.of("log lines", "user info"), attached(chooser));

        // Empty user info attaches only the log. A lowercase "t" attaches nothing, so the flag
        // must match "T" exactly.
        assertEquals(List.of("log lines"), attached(send("", "T")));
        assertNull(attached(send("user info", "t")));
    }

    @Test
    public void mailResultIsSentToTheGame() {
        IntentForResult chooser = send("", "F");
        // A cancelled chooser under its own request code is still reported as EmailSuccess.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals("UnitySendMessage Unity.EmailSendCallback(EmailSuccess)", lastMessageToGame());

        // An OK result under request code 7 is reported as EmailFailure, so the report follows the
        // request code, not the result code.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("UnitySendMessage Unity.EmailSendCallback(EmailFailure)", lastMessageToGame());
    }

    private static String lastMessageToGame() {
        // Reads the lines the UnityPlayer stub logs under "Unity"; the last one is the latest
        // message, and an empty log would throw here.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.get(logs.size() - 1).msg;
    }
}
