package co.ralnetix.vescan.service;

import android.os.AsyncTask;

import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.dao.SettingDao;
import co.ralnetix.vescan.entities.Setting;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding the kiosk's settings, stored by name in the Settings table. Creating it queues
 * the load of every setting on AsyncTask's serial executor, as Room refuses the main thread; until
 * the load has run the getters give the defaults. An unset setting reads "" (0 for the account
 * length), except the three server URLs, which default to the stub servers on this machine.
 */
public class Configuration {
    static final String TAG = Configuration.class.getSimpleName();
    static Configuration instance;

    static final String DEFAULT_MIDDLEWARE_URL = "http://localhost:18081/";
    static final String DEFAULT_VE_URL = "http://localhost:18082/";
    static final String DEFAULT_USC_URL = "http://localhost:18083/";

    static final String[] NAMES = { "name", "apiKey", "middlewareUrl", "veUrl", "veToken", "veAccountPrefix",
            "veAccountLength", "theme", "tieredPriceAmount", "paymentProcessor", "doorMode", "uscUrl", "uscToken" };

    final Map<String, String> settings = new ConcurrentHashMap<>();
    SettingDao settingDao;

    public static Configuration getInstance() {
        if (instance == null) {
            instance = new Configuration();
        }
        return instance;
    }

    private Configuration() {
        settingDao = DatabaseContext.getInstance().database.settingDao();
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (String name : NAMES) {
                    Setting setting = settingDao.getSetting(name);
                    // A value saved while the load was queued is newer than the stored one.
                    if (setting != null && setting.value != null) {
                        settings.putIfAbsent(name, setting.value);
                    }
                }
            }
        });
    }

    /**
     * The getters give the new values at once; each setting is then updated in the table, or
     * inserted where no row has its name, in the background.
     */
    public void Save(final List<Setting> newSettings) {
        for (Setting setting : newSettings) {
            settings.put(setting.name, setting.value);
        }
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (Setting setting : newSettings) {
                    if (settingDao.updateSetting(setting.name, setting.value) == 0) {
                        settingDao.insert(setting);
                    }
                }
            }
        });
    }

    String get(String name, String defaultValue) {
        String value = settings.get(name);
        return value == null ? defaultValue : value;
    }

    public String getEquipmentName() { return get("name", ""); }
    public String getApiKey() { return get("apiKey", ""); }
    public String getMiddlewareUrl() { return get("middlewareUrl", DEFAULT_MIDDLEWARE_URL); }
    public String getVeUrl() { return get("veUrl", DEFAULT_VE_URL); }
    public String getVeToken() { return get("veToken", ""); }
    public String getVeAccountPrefix() { return get("veAccountPrefix", ""); }
    public String getTheme() { return get("theme", ""); }
    public String getTieredPriceAmount() { return get("tieredPriceAmount", ""); }
    public String getPaymentProcessor() { return get("paymentProcessor", ""); }
    public String getDoorMode() { return get("doorMode", ""); }
    public String getUscUrl() { return get("uscUrl", DEFAULT_USC_URL); }
    public String getUscToken() { return get("uscToken", ""); }

    public int getVeAccountLength() {
        String length = get("veAccountLength", "");
        return length.length() > 0 ? Integer.parseInt(length) : 0;
    }
}
