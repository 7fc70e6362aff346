/*
 * Drives the app from a script of host events. run starts the three stub servers and the launcher,
 * then hands each event line to scan, tap, type, wait, start or call. After every event, settle
 * runs the main looper until it and the app's threads are quiet, and meanwhile follow turns each
 * activity the app started into a set-up controller on the screens stack. print then shows the top
 * screen's visible texts and any toasts not yet printed. The stub servers are stopped in finally,
 * even when an event throws.
 */
package co.ralnetix.vescan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.stubs.MiddlewareServer;
import co.ralnetix.vescan.stubs.USConnectServer;
import co.ralnetix.vescan.stubs.VEAccountsServer;
import co.ralnetix.vescan.ui.LauncherActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start example, not a test: it does the host's part only. It starts the stub servers, runs
 * the app under Robolectric from its manifest, launches the launcher screen, follows every screen
 * the app starts as Android would, and reads host events, one a line, from the file that -Devents
 * names, printing the screen in front after each one:
 * scan CODE | tap ID [N] | type ID TEXT | wait SECONDS | start ACTIVITY NAME=JSON... | call METHOD ARG...
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Activities the app starts are recorded on this application's shadow, which follow reads.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used as a stack: the last controller is the screen in front, and a controller is removed
     * once it is destroyed.
     */
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Counts how many entries of the application's cumulative toast list have already been
     * handled, so that each toast is printed once.
     */
    int toastsPrinted;

    @Test
    public void run() throws Exception {
        // Robolectric plays no sound: every source is a short clip to its media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        MiddlewareServer middleware = new MiddlewareServer();
        VEAccountsServer veAccounts = new VEAccountsServer();
        USConnectServer usConnect = new USConnectServer();
        // The servers start before the launcher, so the app's first requests find them listening.
        middleware.start(MiddlewareServer.PORT);
        veAccounts.start(VEAccountsServer.PORT);
        usConnect.start(USConnectServer.PORT);
        try {
            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed, as
            // Android requires for a start from outside an activity.
            app.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            settle();
            print();
            // The events property must name a readable file. Without it Paths.get receives null
            // and throws, and the run ends through finally.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("events")))) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped without being echoed, settled
                // or printed.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // The limit of 3 keeps the rest of the line whole as the third word. For example,
                // "type query hot tea" gives ["type", "query", "hot tea"], so typed text keeps its
                // spaces.
                String[] words = line.split("\\s+", 3);
                String argument = words.length > 1 ? words[1] : "";
                switch (words[0]) {
                    case "scan":
                        app.sendBroadcast(new Intent(Barcode.ACTION).putExtra(Barcode.DATA_STRING, argument));
                        break;
                    case "tap":
                        // An index of -1 means none was given. A word that is not a number makes
                        // parseInt throw, which ends the run.
                        tap(argument, words.length > 2 ? Integer.parseInt(words[2]) : -1);
                        break;
                    case "type":
                        type(argument, words.length > 2 ? words[2] : "");
                        break;
                    case "wait":
                        // Time passes for the main looper, and as much real time for the threads.
                        for (long step = 0; step < Double.parseDouble(argument) * 10; step++) {
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                            // Following screens on every step lets a timer that opens a screen
                            // mid-wait have that screen set up at once.
                            follow();
                            Thread.sleep(100);
                        }
                        break;
                    case "start":
                        start(line.substring("start".length()).trim());
                        break;
                    case "call":
                        // The arguments are split on whitespace, so no argument passed to call can
                        // contain a space.
                        call(line.substring("call".length()).trim().split("\\s+"));
                        break;
                    default:
                        // Even an unknown event is followed by settle and print below.
                        System.out.println("  (host) unknown event");
                }
                settle();
                print();
            }
        } finally {
            middleware.stop();
            veAccounts.stop();
            usConnect.stop();
        }
    }

    /**
     * Returns null once every screen is gone, which print reports as the app having closed.
     */
    ActivityController<? extends Activity> front() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /**
     * Runs the main looper, following the screens, until it and the app's background work are quiet,
     * as AppTest.drain() does: no AsyncTask queued or running, and no thread of the app's own busy
     * other than sleeping (the sync thread between passes, a message popup between its shows).
     */
    void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // quiet counts consecutive quiet rounds, and three are needed. round caps the loop at 500
        // rounds, about five seconds of sleeping plus the idling time, so work that never stops
        // cannot hang the run.
        for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            // Any sign of work resets the count to 0, so the three quiet rounds must come in a
            // row.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && !appThreadBusy() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
        // A last pass picks up messages and screen starts posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            // Skips the calling thread, threads with no stack, and threads whose top frame is
            // Thread.sleep, since a sleeping thread counts as quiet. The && binds tighter than ||,
            // so both of those sleep tests apply to the top frame.
            if (thread.getKey() == Thread.currentThread() || stack.length == 0
                    || stack[0].getClassName().equals(Thread.class.getName()) && stack[0].getMethodName().startsWith("sleep")) {
                continue;
            }
            for (StackTraceElement frame : stack) {
                // A frame from the app's package anywhere on the stack marks the thread as busy.
                // Frames from the stub servers' package never do.
                if (frame.getClassName().startsWith("co.ralnetix.vescan.") && !frame.getClassName().startsWith("co.ralnetix.vescan.stubs.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts each screen the app asked for, pausing and stopping the one it leaves. */
    void follow() throws ClassNotFoundException {
        // Takes every pending start in the order the app made them, until the shadow has none
        // left.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent with no component, such as one for a system screen, is reported and gets
            // no controller.
            if (next.getComponent() == null) {
                System.out.println("  (host) a system screen opens: " + next.getAction());
                continue;
            }
            // The old screen is paused before the new one is set up and stopped after it,
            // following Android's order for switching screens.
            ActivityController<? extends Activity> left = front();
            if (left != null) {
                left.pause();
            }
            // setup takes the new screen through create, start and resume to visible. An unknown
            // class name makes Class.forName throw.
            screens.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            if (left != null) {
                left.stop();
                // A screen that called finish while starting another one is destroyed at once. Any
                // other screen stays stopped below the new one.
                if (left.get().isFinishing()) {
                    left.destroy();
                    screens.remove(left);
                }
            }
        }
        // With no new start, a finishing front screen is torn down and the one beneath it is
        // restarted and resumed. Only one screen is checked per call, and later rounds of settle
        // handle chains of finishes.
        ActivityController<? extends Activity> front = front();
        if (front != null && front.get().isFinishing()) {
            front.pause().stop().destroy();
            screens.remove(front);
            if (front() != null) {
                front().restart().resume();
            }
        }
    }

    View view(String idName, int index) {
        // getIdentifier returns 0 for a name the app does not define.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        collect(front().get().getWindow().getDecorView(), id, found);
        // The index counts matches in depth-first order, parent before children. An index past the
        // last match gives null.
        return index < found.size() ? found.get(index) : null;
    }

    static void collect(View view, int id, List<View> found) {
        // A view that is not shown, itself or through a hidden ancestor, is skipped along with its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A touch on the view with that id (the index-th of them), or the index-th item of a list, grid or spinner. */
    void tap(String idName, int index) {
        // The first match decides whether this tap is an item pick or a touch.
        View view = view(idName, 0);
        // On a spinner, an index selects that entry directly, with no touch events.
        if (view instanceof Spinner && index >= 0) {
            // A person picks the index-th entry from the spinner's list.
            ((Spinner) view).setSelection(index);
            return;
        }
        if (view instanceof AdapterView && index >= 0) {
            AdapterView<?> list = (AdapterView<?>) view;
            // The child is found relative to the first visible position. For example, with
            // position 3 first on screen, index 5 is child 2. An item that is not on screen gives
            // a null view to the click.
            list.performItemClick(list.getChildAt(index - list.getFirstVisiblePosition()), index, list.getItemIdAtPosition(index));
            return;
        }
        // Otherwise the index chooses among views sharing the id, and -1 means the first one.
        view = view(idName, Math.max(index, 0));
        if (view == null) {
            System.out.println("  (host) no such view is shown");
            return;
        }
        // The touch lands at the view's center in its own coordinates, with down and then up 50 ms
        // later at the same point. It is dispatched to the view itself, not through its parents.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    void type(String idName, String text) {
        View view = view(idName, 0);
        // Passing false changes the query, which fires its text listeners, without submitting it.
        if (view instanceof SearchView) {
            ((SearchView) view).setQuery(text, false);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else {
            System.out.println("  (host) no such edit field is shown");
        }
    }

    /** The host starts a screen by intent: "ACTIVITY NAME=JSON NAME=JSON...", as string extras. */
    void start(String words) {
        // The split happens only at whitespace followed by word=, so a JSON value with spaces
        // stays whole. For example, "LauncherActivity a={"x": 1} b=2" gives three parts.
        String[] parts = words.split("\\s+(?=\\w+=)");
        // The class is looked up only in the ui package. The screen opens on the next follow,
        // within the settle after this event.
        Intent intent = new Intent().setClassName(app, "co.ralnetix.vescan.ui." + parts[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String extra : Arrays.copyOfRange(parts, 1, parts.length)) {
            // The name runs up to the first '='; the rest, including any further '=', is the
            // string value.
            intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        app.startActivity(intent);
    }

    /** A device calls a public method of the screen in front, with string arguments. */
    void call(String[] words) throws Exception {
        // getMethods includes inherited public methods, and the first one matching the name and
        // argument count is called. Its order is unspecified, so overloads with the same count are
        // ambiguous.
        for (Method method : front().get().getClass().getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                // The cast spreads the array as separate arguments instead of passing it as a
                // single one. Every argument is a String.
                method.invoke(front().get(), (Object[]) Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        System.out.println("  (host) the screen has no such method");
    }

    void print() {
        ActivityController<? extends Activity> front = front();
        if (front == null) {
            System.out.println("  [no screen: the app has closed]");
        } else {
            List<String> texts = new ArrayList<>();
            texts(front.get().getWindow().getDecorView(), texts);
            System.out.println("  [" + front.get().getClass().getSimpleName() + "] " + String.join(" | ", texts));
        }
        // The shadow's list holds every toast shown so far, so toastsPrinted skips the ones
        // already printed.
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            Toast toast = toasts.get(toastsPrinted);
            // The same Toast shown twice in a row is printed only once; repeats that are not
            // consecutive are printed again.
            if (toastsPrinted > 0 && toast == toasts.get(toastsPrinted - 1)) {
                continue;
            }
            // The shadow's text field holds the toast's text. It is null for a toast with a custom
            // view, whose texts are then gathered from that view.
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text == null && toast.getView() != null) {
                List<String> texts = new ArrayList<>();
                texts(toast.getView(), texts);
                text = String.join(" | ", texts);
            }
            System.out.println("  toast: " + text);
        }
    }

    static void texts(View view, List<String> texts) {
        // Only the view's own visibility is checked here. An invisible or gone view hides its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields count as TextViews too. Empty texts are skipped, and newlines
        // become spaces so that each screen prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            if (view instanceof EditText) {
                // An edit field prints as its id name=text, so the script's type target can be
                // seen beside its content.
                text = view.getResources().getResourceEntryName(view.getId()) + "=" + text;
            }
            // A selected view is shown in brackets.
            texts.add(view.isSelected() ? "[" + text + "]" : text);
        } else if (view instanceof ImageButton && view.getContentDescription() != null) {
            // An ImageButton appears only through its content description, in parentheses. Other
            // images do not appear.
            texts.add("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
