/*
 * Runs once at process start, setting English as the default language, then creating the database,
 * configuration, barcode, middleware and session singletons in that order, and finally giving the
 * session its timeout and warning values.
 */
package co.ralnetix.vescan;

import android.app.Application;

import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Middleware;
import co.ralnetix.vescan.service.Session;

import com.yariksoffice.lingver.Lingver;

public class VeScanApplication extends Application {

    static final String TAG = "VeScanApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Lingver.init(this,"en");
        DatabaseContext.getInstance(getApplicationContext());
        try {
            Configuration.getInstance();
            // Pauses the main thread for 500 ms after configuration is created and before the
            // barcode and middleware services are built.
            Thread.sleep(500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Barcode.getInstance(getApplicationContext());
        Middleware.getInstance(getApplicationContext());
        Session session = Session.getInstance();
        session.setTimeout(60);
        session.setTimeoutWarning(15);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
