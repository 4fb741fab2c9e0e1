// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater): the real one reads the latest version
// from the app store page; there is no store here, so start() finds no newer version than the
// installed one and shows nothing. The setters keep how an update would be announced.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import com.github.javiersantos.appupdater.enums.Display;

public class AppUpdater {
    private static final String TAG = "AppUpdater";

    private final Context context;
    private Display display = Display.DIALOG;
    private int titleOnUpdateAvailable;
    private int contentOnUpdateAvailable;
    private int buttonUpdate;
    private DialogInterface.OnClickListener buttonUpdateClickListener;
    private int buttonDismiss;
    private DialogInterface.OnClickListener buttonDismissClickListener;
    private String buttonDoNotShowAgain;
    private boolean cancelable = true;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * Of these settings, start() in this stub reads only display, and only for its log line. The
     * real AppUpdater puts the titles, content, buttons and listeners into the update prompt it
     * shows when the store has a newer version.
     */
    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(int textRes) {
        titleOnUpdateAvailable = textRes;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(int textRes) {
        contentOnUpdateAvailable = textRes;
        return this;
    }

    public AppUpdater setButtonUpdate(int textRes) {
        buttonUpdate = textRes;
        return this;
    }

    public AppUpdater setButtonUpdateClickListener(DialogInterface.OnClickListener listener) {
        buttonUpdateClickListener = listener;
        return this;
    }

    public AppUpdater setButtonDismiss(int textRes) {
        buttonDismiss = textRes;
        return this;
    }

    public AppUpdater setButtonDismissClickListener(DialogInterface.OnClickListener listener) {
        buttonDismissClickListener = listener;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        this.cancelable = cancelable == null || cancelable;
        return this;
    }

    /** Checks for an update: no store is reachable, so the installed version stays current. */
    public void start() {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = "?";
        }
        Log.d(TAG, "no app store to ask; installed version " + installed + " is the latest known, no " + display + " shown");
    }
}
