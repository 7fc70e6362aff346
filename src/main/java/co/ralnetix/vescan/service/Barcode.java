package co.ralnetix.vescan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import co.ralnetix.vescan.model.BarcodeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton scanner service. The scanner's intent output (Zebra DataWedge) broadcasts each read
 * with the app's own action and the data in the extra DATA_STRING; every registered listener
 * gets the barcode, on the main thread.
 */
public class Barcode {
    static final String TAG = Barcode.class.getSimpleName();
    public static final String ACTION = "co.ralnetix.vescan.SCAN";
    public static final String DATA_STRING = "com.symbol.datawedge.data_string";

    static Barcode instance;
    List<BarcodeListener> registeredListeners = new ArrayList<>();

    /**
     * Only the first caller's context is used: its application context receives the broadcasts.
     */
    public static Barcode getInstance(Context context) {
        if (instance == null) {
            instance = new Barcode(context.getApplicationContext());
        }
        return instance;
    }

    private Barcode(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String barcode = intent.getStringExtra(DATA_STRING);
                // A copy, as a listener may leave its screen and remove itself.
                for (BarcodeListener listener : new ArrayList<>(registeredListeners)) {
                    listener.barcodeScanned(barcode);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION);
        // The scanner is another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void addListener(BarcodeListener listener) {
        registeredListeners.add(listener);
    }

    public void removeListener(BarcodeListener listener) {
        registeredListeners.remove(listener);
    }
}
