/*
 * Counts down an idle session and notifies registered listeners. start() builds a fresh timer from
 * the current settings, calls sessionWarning once when the remaining time reaches the warning
 * threshold, and calls sessionExpired when time runs out. reset() cancels the timer and starts
 * again, which also rearms the warning.
 */
package co.ralnetix.vescan.service;

import android.os.CountDownTimer;

import co.ralnetix.vescan.model.SessionListener;

import java.util.ArrayList;
import java.util.List;

public class Session {
    static final String TAG = Session.class.getSimpleName();

    private static Session instance;
    CountDownTimer countDownTimer;
    List<SessionListener> registeredListeners = new ArrayList<>();

    /**
     * Both values are in seconds, converted to milliseconds when start() builds a timer; setter
     * changes apply from the next start().
     */
    int timeout = 60;
    int timeoutWarning = 15;

    /**
     * Shared with the timer so the warning fires at most once per start; start() clears it.
     */
    boolean timeoutWarningFired = false;

    public void setTimeout(int timeout) {this.timeout = timeout;}
    public void setTimeoutWarning(int timeoutWarning) {this.timeoutWarning = timeoutWarning;}

    private Session(){
        countDownTimer = new CountDownTimer(timeout * 1000, 1000){

            @Override
            public void onTick(long time) {

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Listeners are called in the order added. A listener added twice is called twice, and each
     * removeListener call removes one occurrence.
     */
    public void addListener(SessionListener listener){
        registeredListeners.add(listener);
    }

    public void removeListener(SessionListener listener){
        registeredListeners.remove(listener);
    }

    private void OnSessionExpired(){
        for (SessionListener listener : registeredListeners){
            listener.sessionExpired();
        }
    }

    private void OnSessionWarning(){
        for (SessionListener listener : registeredListeners){
            listener.sessionWarning();
        }
    }

    public static Session getInstance(){
        if (instance == null){
            instance = new Session();
        }
        return instance;
    }

    public void start() {
        timeoutWarningFired = false;

        countDownTimer = new CountDownTimer(timeout * 1000, 1000) {

            int countdown = timeout * 1000;
            int warning = timeoutWarning * 1000;

            @Override
            public void onTick(long time) {

                // Takes the remaining time that the timer reports. With 60 s and 15 s, the warning
                // fires once the remaining time is 15000 ms or less, once per start.
                countdown = (int) time;

                if (countdown <= warning && !timeoutWarningFired){
                    timeoutWarningFired = true;
                    Session.this.OnSessionWarning();
                }
            }

            @Override
            public void onFinish() {
                Session.this.OnSessionExpired();
            }
        };

        countDownTimer.start();
    }

    public void reset(){
        stop();
        start();
    }

    /**
     * Cancelling keeps the listeners registered; no callback fires until start() runs again.
     */
    public void stop(){
        countDownTimer.cancel();
    }

}
