// Stand-in for AppUpdater (com.github.javiersantos:AppUpdater): how an available update is announced.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    /**
     * Only DIALOG here; the library also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}
