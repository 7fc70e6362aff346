/*
 * Stand-in for the Lingver library (com.yariksoffice.lingver), which no registry these machines
 * reach serves: a small working replacement with only what the app calls. It keeps the chosen
 * locale in the app's shared preferences for the next start and applies it to the app's resources
 * and to each activity as it is created.
 */
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public class Lingver {
    static final String PREFERENCES = "lingver";
    static Lingver instance;

    final SharedPreferences preferences;
    Locale locale;

    /**
     * The default language stands until a locale is set; a locale set before is restored.
     */
    public static Lingver init(Application application, String defaultLanguage) {
        instance = new Lingver(application, defaultLanguage);
        return instance;
    }

    public static Lingver getInstance() {
        return instance;
    }

    private Lingver(Application application, String defaultLanguage) {
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        locale = new Locale(preferences.getString("language", defaultLanguage), preferences.getString("country", ""));
        apply(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void setLocale(Context context, String language, String country) {
        preferences.edit().putString("language", language).putString("country", country).apply();
        locale = new Locale(language, country);
        apply(context.getApplicationContext());
        apply(context);
    }

    void apply(Context context) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
