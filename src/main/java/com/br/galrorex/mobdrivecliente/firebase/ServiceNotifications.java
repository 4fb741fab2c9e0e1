/*
 * Turns incoming Firebase data messages into one system notification while a Parse user is logged
 * in. The "data" entry of the message is parsed as nested JSON to get the message text, a type and
 * an ID. Every shown notification is cleared, and then a single one is posted under that ID. A
 * "chat" type opens the chat screen on tap, and other types open the main screen only when the app
 * is in the background or the device is locked. Token registration is inherited from
 * FirebaseServiceId.
 */
package com.br.galrorex.mobdrivecliente.firebase;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.chat.ChatActivity;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.parse.ParseUser;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceNotifications extends FirebaseServiceId {
  public static final String NOTIFICATION_CHANNEL_ID = "10001";
  /**
   * Type of the last parsed push; it is also passed to showNotificationGeneral as an argument.
   */
  String type;

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.e("onMessage", "onMessageReceived: " + remoteMessage.getFrom());
    // Pushes that arrive with no logged-in Parse user, or with an empty data map, show nothing;
    // only the data payload is read.
    if (ParseUser.getCurrentUser() != null) {
      Map<String, String> data = remoteMessage.getData();
      if (!data.isEmpty()) {
        sendNotification(new JSONObject(data));
      }
    }
  }

  @Override
  public void onDeletedMessages() {
    super.onDeletedMessages();
  }

  /**
   * Expects the data entry to be a JSON string with "alert" (the text) and "text", itself a JSON
   * string holding "type" and "id". For example, alert "Hi" and text {"type":"chat","id":7} show
   * "Hi" under ID 7 and open the chat. A missing key or bad JSON throws JSONException, which is
   * printed, and nothing is shown.
   */
  private void sendNotification(JSONObject jsonObject) {
    try {
      String text = jsonObject.getString("data");

      JSONObject data = new JSONObject(text);
      String msg = data.getString("alert");
      JSONObject aditional = new JSONObject(data.getString("text"));
      type = aditional.getString("type");

      // The clear runs before "id" is read, so a payload without an ID still clears the shown
      // notifications but posts no new one.
      Objects.requireNonNull((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

      int id = aditional.getInt("id");

      showNotificationGeneral(msg, id, type);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  /**
   * Builds the tap intent from type, picks the icon by app flavour, adds a channel on API 26 and
   * later, and posts under notificationId.
   */
  public void showNotificationGeneral(String msg, int notificationId, String type) {
    Intent notificationIntent = new Intent();

    switch (type) {
      case "chat":
        notificationIntent = new Intent(this, ChatActivity.class);
        notificationIntent.putExtra("isFromNotification", true);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        break;
      default:
        // When the app is in front and unlocked, the intent stays the empty one made above, with
        // no target activity.
        if (!isAppForeground(this) || isLocked()) {
          notificationIntent = new Intent(this, MainActivity.class);
          notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        break;
    }

    // Every notification uses request code 0. FLAG_ONE_SHOT lets the intent fire only once;
    // FLAG_IMMUTABLE is required from Android 12 on, which refuses a pending intent without it.
    PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{notificationIntent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder mBuilder;

    // An app_type of "up" uses the push_ic icon, and any other value uses logo_orange; the other
    // builder settings are the same.
    if (!TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("up"))
      mBuilder = new NotificationCompat.Builder(this)
          .setSmallIcon(R.drawable.logo_orange)
          .setContentText(msg)
          .setAutoCancel(true)
          .setSound(defaultSoundUri)
          .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
          .setDefaults(Notification.DEFAULT_ALL)
          .setPriority(Notification.PRIORITY_HIGH)
          .setLights(Color.MAGENTA, 1000, 200)
          .setContentIntent(pendingIntent);
    else
      mBuilder = new NotificationCompat.Builder(this)
          .setSmallIcon(R.drawable.push_ic)
          .setContentText(msg)
          .setAutoCancel(true)
          .setSound(defaultSoundUri)
          .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
          .setDefaults(Notification.DEFAULT_ALL)
          .setPriority(Notification.PRIORITY_HIGH)
          .setLights(Color.MAGENTA, 1000, 200)
          .setContentIntent(pendingIntent);

    // Below API 24 the app name is set as the title; from 24 on only the accent colour is set.
    if (Build.VERSION.SDK_INT < 24) {
      mBuilder.setContentTitle(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_name));
    } else {
      mBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

    // From API 26 on a notification needs a channel. Creating one with an ID that already exists
    // does not change its importance, lights or vibration.
    if (Build.VERSION.SDK_INT >= 26) {

      NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
          TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_name),
          NotificationManager.IMPORTANCE_HIGH);

      channel.enableLights(true);
      channel.setLightColor(getResources().getColor(R.color.colorPrimary));
      channel.enableVibration(true);
      // Values alternate between wait and vibrate in milliseconds: wait 100, vibrate 200, wait
      // 300, and so on.
      channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

      mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
      notificationManager.createNotificationChannel(channel);
    }

    if (notificationManager != null) {
      // Posting under the payload's ID replaces any notification with that ID still shown.
      notificationManager.notify(notificationId, mBuilder.build());
    }
  }

  /**
   * True while this app's process shows an activity to the user. getRunningTasks lists only the
   * app's own tasks, so it cannot tell a task in the background from one in front.
   */
  private boolean isAppForeground(Context context) {
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(process);
    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }

  /**
   * True while the keyguard restricts input, that is, while the lock screen is up; this sends
   * default pushes to the main screen even when the app is in front.
   */
  private boolean isLocked() {
    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    return myKM.inKeyguardRestrictedInputMode();
  }
}
