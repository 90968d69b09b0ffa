/*
 * Drives the notification list on the screen a push opens and on the dashboard's notifications
 * tab, reading each row's text from its detail TextView. Paging is checked on a short screen set
 * by the h120dp or h240dp qualifier, so that scrolling reaches the end of the list. For the
 * two-page checks, HealthServer is restarted on a temporary data file holding ten extra copies of
 * the first notification, and HealthApi is pointed at its new base URL.
 */
package com.health.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.health.AppRun;
import com.health.activity.ViewNotification;
import com.health.activity.ViewNotificationBase;
import com.health.activity.ViewNotifications;
import com.health.network.HealthApi;
import com.health.stub.HealthServer;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {
    @Rule
    public AppRun app = new AppRun();

    /** The notification screen as a push opens it, after the patient's first page has arrived. */
    private RecyclerView notifications() throws Exception {
        app.loginAsPatient();
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewNotification.class)
                .putExtra("from_dashboard_flag", false));
        RecyclerView list = screen.findViewById(R.id.notification_recyclerNotification);
        AppRun.until(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * position indexes the laid-out child views, not adapter positions, so after a scroll it
     * refers to whichever row currently sits in that slot.
     */
    private static String message(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.row_notification_txtDeatil)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h120dp")
    public void scrollingToTheLastRowAsksForTheNextPageUntilTheServerHasNoMore() throws Exception {
        RecyclerView list = notifications();
        // On the short screen this scroll is expected to reach the end, where the second visible
        // child first has view type 0.
        list.scrollBy(0, 150);
        assertEquals(0, list.getChildViewHolder(list.getChildAt(1)).getItemViewType());
        ViewNotificationBase screen = (ViewNotificationBase) list.getContext();
        // hasError is read straight from the ViewNotificationBase field. Once it is true, the main
        // looper is advanced 100 ms so queued UI work runs, after which that slot holds a type-1
        // message row.
        AppRun.until(() -> screen.hasError);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getChildViewHolder(list.getChildAt(1)).getItemViewType());
        assertEquals("Your lipid profile report is ready.", message(list, 1));
    }

    @Test
    public void aRowIsSharedAsTextAndDeletedOnConfirm() throws Exception {
        RecyclerView list = notifications();
        // The patient's data holds two notifications, so the delete below must leave exactly one.
        assertEquals(2, list.getAdapter().getItemCount());
        Activity screen = (Activity) list.getContext();

        list.getChildAt(0).findViewById(R.id.row_notification_share).performClick();
        // Sharing starts a chooser, so the shared text is read from the intent wrapped in its
        // EXTRA_INTENT extra.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message(list, 0), shared.getStringExtra(Intent.EXTRA_TEXT));

        list.getChildAt(0).findViewById(R.id.row_notification_imgDelete).performClick();
        // The delete icon only asks for confirmation; the row goes only after the dialog's OK
        // button is pressed, and the code waits for the count to drop.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Your lipid profile report is ready.", message(list, 0));
    }

    /** The stand-in server again, now holding twelve notifications for the patient: two pages. */
    private void twoPagesOfNotifications() throws Exception {
        // The data file path is relative to the process's working directory.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/health-server-data.json")))).getAsJsonObject();
        JsonArray notes = data.getAsJsonArray("Notification");
        // Appends ten copies of the first notification with ids 100 to 109. With the two already
        // present that makes twelve: a first page of ten, then two more.
        for (int id = 100; id < 110; id++) {
            // deepCopy keeps each appended note separate, so setting its id leaves the original
            // and the other copies unchanged.
            JsonObject note = notes.get(0).getAsJsonObject().deepCopy();
            note.addProperty("id", id);
            notes.add(note);
        }
        // The changed data goes to a temporary file deleted when the JVM exits, so the shared data
        // file stays as it was.
        File file = File.createTempFile("health-server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes());
        // The rule's running server is stopped and replaced through the public app.server field.
        // HealthApi must be repointed because the new server's base URL may differ.
        app.server.stop();
        app.server = new HealthServer(0, file).start();
        HealthApi.setBaseUrl(app.server.baseUrl());
    }

    /** Scrolls down until the list has asked for, and shown, what follows the first page. */
    private static int scrolledCount(RecyclerView list) {
        // First waits for a first page of exactly ten items. Then it scrolls 100 pixels on every
        // evaluation until the count changes, and returns the count reached; with the file above
        // that is expected to be twelve.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        AppRun.until(() -> {
            list.scrollBy(0, 100);
            return list.getAdapter().getItemCount() != 10;
        });
        return list.getAdapter().getItemCount();
    }

    @Test
    @Config(qualifiers = "h120dp")
    public void theNotificationScreenAddsTheSecondPageBelowTheFirst() throws Exception {
        twoPagesOfNotifications();
        app.loginAsPatient();
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewNotification.class)
                .putExtra("from_dashboard_flag", false));
        assertEquals(12, scrolledCount(screen.findViewById(R.id.notification_recyclerNotification)));
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void theNotificationsTabAddsTheSecondPageBelowTheFirst() throws Exception {
        twoPagesOfNotifications();
        app.loginAsPatient();
        Activity tabs = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewNotifications.class)
                .putExtra("from_dashboard_flag", false));
        assertEquals(12, scrolledCount(tabs.findViewById(R.id.notificationRecyclerNotification)));
    }
}
