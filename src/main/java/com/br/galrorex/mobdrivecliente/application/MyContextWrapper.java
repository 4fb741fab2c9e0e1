/*
 * Builds a context whose resources resolve in one fixed language: wrap copies the current
 * configuration, sets the locale on the copy and wraps the context derived from it, so only the
 * returned context sees the new language.
 */
package com.br.galrorex.mobdrivecliente.application;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity its resources in a chosen language, whatever the device language is.
 * BaseActivity wraps its base context with it in attachBaseContext, before any view exists.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * Returns a context whose configuration holds only the given language ("pt", "en", "es").
     * The language also becomes the default locale, so dates and numbers are formatted the same
     * way as the texts.
     */
    public static ContextWrapper wrap(Context context, String language) {
        Locale locale = new Locale(language);
        // Locale.setDefault changes the process-wide default, so every later formatter built
        // without an explicit locale uses this language too, even outside the returned context.
        Locale.setDefault(locale);
        // The configuration is copied, so the base context's resources keep their own; settings
        // other than the locale carry over unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(configuration));
    }
}
