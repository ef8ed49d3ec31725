package com.lorretra.healthmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.user.LoginActivity;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.main.BluetoothLeService;
import com.lorretra.manridyblelib.network.GetDataThread;
import com.lorretra.manridyblelib.network.PostDataThread;
import com.lorretra.manridyblelib.network.Paths;
import com.lorretra.stubs.server.HealthServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of a run, shared by the tests and the launcher: the stand-in server and the app's
 * server setting, starting the activities and the service Android would start, and letting the
 * main looper run while the app waits on the network. The app's own classes do the rest.
 */
public final class AppHost {
    /**
     * The one service instance of a run. It is null until runService sees a start intent, and
     * reset by a stop or by end.
     */
    private static ServiceController<BluetoothLeService> service;

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in server and points the server setting at it, as the app reads it at start. */
    public static String serve() {
        String url = HealthServer.start();
        new UserSPTool(app()).setServer(url);
        // Read back through UserSPTool so Paths.CORE_IP holds the value as the app would load it,
        // not the raw URL.
        Paths.CORE_IP = new UserSPTool(app()).getServer();
        return url;
    }

    /**
     * Ends the run: the service Android started is destroyed, its network threads stopped at once
     * (they would otherwise wake once more against the next run), the server stopped, and the
     * process-wide event bus replaced, so this run's application and screens answer no later run.
     */
    public static void end() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        // Only PostDataThread and GetDataThread are stopped; the continue skips every other live
        // thread.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof PostDataThread) ((PostDataThread) t).cancel();
            else if (t instanceof GetDataThread) ((GetDataThread) t).cancel();
            else continue;
            // The interrupt ends a sleep or wait at once instead of letting it run out after
            // cancel.
            t.interrupt();
            try {
                // Waits at most 10 s per thread; a thread still alive after that is left running.
                t.join(10_000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        HealthServer.stop();
        try {
            // Clearing EventBus's static defaultInstance makes the next getDefault() build a new
            // bus with no registrations. If the field name changes, this throws
            // IllegalStateException.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An account on the stand-in server, made through its register endpoint. */
    public static void register(String account, String password, String code) throws Exception {
        send("POST", "user/register", "{\"account\":\"" + account + "\",\"password\":\"" + password
                + "\",\"code\":\"" + code + "\"}");
    }

    /** One request to the stand-in server (a JSON body, or none); its reply body, or an IOException for an HTTP error. */
    public static String send(String method, String path, String json) throws Exception {
        // The path is appended to Paths.CORE_IP as is, so CORE_IP needs its trailing slash, and
        // serve must run first.
        HttpURLConnection c = (HttpURLConnection) new URL(Paths.CORE_IP + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** Opens the activity and keeps its controller (to resume or recreate it). */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; the idle then runs what those
        // steps posted to the main looper.
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** Opens the activity the given one asked Android to start, or null when it asked none. */
    public static <T extends Activity> T follow(Activity from) {
        ActivityController<T> next = started(from);
        return next == null ? null : next.get();
    }

    /** The controller of the activity the given one asked Android to start, or null when it asked none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> started(Activity from) {
        // This consumes the intent, so a second call for the same start returns the next one or
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            // Needs an explicit component; an implicit intent here gives a NullPointerException.
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the clock run until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s limit in real time, not looper time, since the replies come from other threads.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            // Advances the main looper's clock 100 ms per round, so posted delays and timeouts
            // fire while waiting.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                // A real sleep gives the network threads time to post their replies back.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever the last round posted before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Types into an EditText, or into the EditText inside a SmartEditText. */
    public static void type(View field, String text) {
        // Any other view without an R.id.edit child gives null here and fails on setText.
        EditText edit = field instanceof EditText ? (EditText) field : field.findViewById(R.id.edit);
        edit.setText(text);
    }

    /** Signs in on the Login screen as a user does, and opens the Main screen it hands on to. */
    public static MainActivity login(String account, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login.findViewById(R.id.edit_user_name), account);
        type(login.findViewById(R.id.edit_pass_word), password);
        login.findViewById(R.id.lin_YinYongBao).performClick();
        login.findViewById(R.id.bt_login).performClick();
        // Peek leaves the intent in place for follow to consume.
        waitFor("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    /** Hands every service intent the app sent to the one BluetoothLeService, creating it first and destroying it on stop, as Android does. */
    public static BluetoothLeService runService() {
        Intent intent;
        // Only one stop is taken per call. It destroys the current instance before the start
        // intents run, so a stop then a start gives a new instance.
        if (shadowOf(app()).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
        }
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // Start intents for other services are dropped without being run.
            if (!BluetoothLeService.class.getName().equals(intent.getComponent().getClassName())) continue;
            // Built from the first start intent and created once; later intents only reach
            // onStartCommand.
            if (service == null) service = Robolectric.buildService(BluetoothLeService.class, intent).create();
            // Every delivery uses flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
        return service == null ? null : service.get();
    }
}
