package co.ralnetix.vescan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.entities.Setting;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Middleware;
import co.ralnetix.vescan.service.Session;
import co.ralnetix.vescan.service.ShoppingCart;
import co.ralnetix.vescan.stubs.MiddlewareServer;
import co.ralnetix.vescan.stubs.USConnectServer;
import co.ralnetix.vescan.stubs.VEAccountsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests: Robolectric starts the app (VeScanApplication) for each test, and each test
 * gets the three stub servers, fresh from their data files, where the app's default URLs point.
 * The app's singletons outlive a test in the same sandbox, so they are dropped after each one and
 * the next app start makes them anew, as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected MiddlewareServer middlewareServer;
    protected VEAccountsServer veAccounts;
    protected USConnectServer usConnect;

    @Before
    public void startFromTheApp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        middlewareServer = new MiddlewareServer();
        middlewareServer.start(MiddlewareServer.PORT);
        veAccounts = new VEAccountsServer();
        veAccounts.start(VEAccountsServer.PORT);
        usConnect = new USConnectServer();
        usConnect.start(USConnectServer.PORT);
        drain();
    }

    @After
    public void dropSingletons() throws Exception {
        drain();
        middlewareServer.stop();
        veAccounts.stop();
        usConnect.stop();
        DatabaseContext.getInstance().database.close();
        for (Class<?> singleton : new Class<?>[] { DatabaseContext.class, Configuration.class, Middleware.class,
                Session.class, ShoppingCart.class, Barcode.class }) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
    }

    /** Runs the main looper and waits until the app's background tasks are done. */
    protected static void drain() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass for the main looper's timers. */
    protected static void idleFor(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        drain();
    }

    /** Room refuses the main thread, which is the test's. */
    protected static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    protected static void settings(String... namesAndValues) throws InterruptedException {
        List<Setting> settings = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            settings.add(new Setting(namesAndValues[i], namesAndValues[i + 1]));
        }
        Configuration.getInstance().Save(settings);
        drain();
    }

    protected static Product product(String code, String name, double price, String barcodes) throws Exception {
        final Product product = new Product();
        product.productCode = code;
        product.productName = name;
        product.price = price;
        product.barcodes = barcodes;
        offMain(() -> {
            DatabaseContext.getInstance().database.productDao().insert(product);
            return null;
        });
        return product;
    }

    protected void scan(String barcode) throws InterruptedException {
        app.sendBroadcast(new Intent(Barcode.ACTION).putExtra(Barcode.DATA_STRING, barcode));
        drain();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
