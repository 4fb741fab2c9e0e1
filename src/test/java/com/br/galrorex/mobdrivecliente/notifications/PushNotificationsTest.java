/*
 * Checks how the passenger app turns Firebase Cloud Messaging events into notifications, and how
 * it reports its device token to the Parse server. Tests that need a user log in through Flow,
 * then hand an event to deliver(). deliver() passes the event through the messaging library's
 * broadcast processor, runs the service the library started and waits for that service to stop
 * itself. Shown notifications are read from Robolectric's shadow NotificationManager, and saved
 * installations are read from BackendServer's records.
 */
package com.br.galrorex.mobdrivecliente.notifications;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Pushes shown as notifications, and the device token registered with the server. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Delivers an event as a device does: the library's FcmBroadcastProcessor queues it and starts the app's one
     * messaging service, which handles it on the library's thread and stops itself.
     */
    private static void deliver(Intent event) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Task<Integer> processed = new FcmBroadcastProcessor(app).process(event.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        // The Task completes once the library has handled the event. Only after that is its
        // service start request there to be read.
        Flow.until(processed::isComplete);
        // Robolectric only records service starts and does not run them, so the service is built
        // and driven by hand from the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the library started no service", started);
        // The class is resolved from the intent's component, so whichever service the app declares
        // for messaging is the one that runs. startCommand passes flags 0 and start id 1.
        Service service = Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                .create().startCommand(0, 1).get();
        // The event is handled off the main thread, so the checks wait until the service has
        // stopped itself before looking at notifications or the server.
        Flow.until(() -> shadowOf(service).isStoppedBySelf());
    }

    private static void deliver(String data) throws ClassNotFoundException {
        // Builds a data message the way the receive action carries it: the sender goes in "from"
        // and the payload string in "data".
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "123456789").putExtra("data", data));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The payload's "text" is itself a JSON string. Its id, 42, becomes the notification id, and
     * "alert" becomes the shown text.
     */
    private static final String ARRIVED = "{\"alert\":\"Seu motorista chegou\",\"text\":\"{\\\"type\\\":\\\"travel\\\",\\\"id\\\":42}\"}";

    @Test
    public void aDataMessageBecomesANotificationWithThePayloadsId() throws ClassNotFoundException {
        Flow.logIn("ana@example.com", "senha123");
        deliver(ARRIVED);
        Notification shown = notifications().getNotification(42);
        assertNotNull(shown);
        assertEquals("Seu motorista chegou", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A count of one also shows that the message was not posted twice.
        assertEquals(1, notifications().size());
    }

    @Test
    public void aTravelPushTappedWhileTheAppIsInTheBackgroundOpensTheMainScreen() throws ClassNotFoundException {
        Flow.logIn("ana@example.com", "senha123");
        // The app's task is still there, behind another app: its process only runs the push service.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), new String[]{app.getPackageName()});
        // Importance IMPORTANCE_SERVICE, with the main screen still on top of the task, is the
        // background case: the app is not in the foreground, yet its task is alive.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        deliver(ARRIVED);
        // The first intent saved in the notification's content PendingIntent is what a tap opens.
        // It must target the main screen.
        Intent opens = shadowOf(notifications().getNotification(42).contentIntent).getSavedIntents()[0];
        assertEquals(new ComponentName(app, MainActivity.class), opens.getComponent());
    }

    @Test
    public void noNotificationWithoutUserOrWithABadPayload() throws ClassNotFoundException {
        // Parse keeps the user of an earlier test in this JVM: log out as the app's exit does.
        ParseUser.logOut();
        // With no logged-in user, the push is dropped.
        deliver(ARRIVED);
        assertEquals(0, notifications().size());

        Flow.logIn("ana@example.com", "senha123");
        // A text with no id and a payload that is not JSON must both be dropped. The count also
        // still reflects the drop before login.
        deliver("{\"alert\":\"Sem id\",\"text\":\"{\\\"type\\\":\\\"travel\\\"}\"}");
        deliver("não é json");
        assertEquals(0, notifications().size());
    }

    @Test
    public void theDeviceTokenIsSentToTheServer() throws ClassNotFoundException {
        Flow.logIn("ana@example.com", "senha123");
        // A NEW_TOKEN event carrying a token extra runs the service's token path, which saves an
        // installation on the server.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-from-firebase"));

        // The saved installation is matched against the id, and checked against the token, that
        // FirebaseInstanceId reports in this runtime.
        InstanceIdResult device = FirebaseInstanceId.getInstance().getInstanceId().getResult();
        // A one-element array lets the lambda keep the record it found. The save may land later,
        // so the records are scanned repeatedly until one carries this installation id.
        JsonObject[] saved = new JsonObject[1];
        Flow.until(() -> {
            for (String record : BackendServer.records("installations")) {
                JsonObject installation = JsonParser.parseString(record).getAsJsonObject();
                if (device.getId().equals(installation.get("installationId").getAsString())) {
                    saved[0] = installation;
                }
            }
            return saved[0] != null;
        });
        // The installation must carry the token, the "android" type, the app's package and the
        // object id of the logged-in user as the server holds it.
        assertEquals(device.getToken(), saved[0].get("deviceToken").getAsString());
        assertEquals("android", saved[0].get("deviceType").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), saved[0].get("appIdentifier").getAsString());
        assertEquals("pAna000001", saved[0].get("user").getAsString());
    }
}
