package com.jn.traffic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.StartActivity;
import com.jn.traffic.ui.usercenter.LoginActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Steps the app tests share: the stand-in server, waiting on the main thread, opening screens, logging in. */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the stand-in server once per sandbox (the app's Constant reads its address), and gives the phone
     * its Android folder, below which the splash picture is kept.
     */
    public static String server() {
        new File(Environment.getExternalStorageDirectory(), "Android").mkdirs();
        return StandInServer.start();
    }

    /** Runs the main thread (its clock moving with real time) until done, or fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), screen.getName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen as the system brings it back, after a rotation or a restart: a new one given the old one's saved state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(screen, state);
        screen.finish();
        T again = (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        return again;
    }

    /**
     * Ends a screen as the system does once the user has left it or it has finished: pause, stop, destroy.
     * What it still runs in the background (a countdown, say) then stops and posts nothing into later tests.
     */
    public static void close(Activity screen) {
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
    }

    /** Opens the screen that the given one started last; for one started by address (rong://...), the manifest picks it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no screen was started from " + from.getClass().getSimpleName());
        }
        android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            fail("no screen answers " + intent);
        }
        try {
            return open((Class<T>) Class.forName(info.activityInfo.name), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app as its user does: the splash screen, then the main screen it opens. */
    public static MainActivity main() {
        server();
        StartActivity start = open(StartActivity.class);
        waitFor("the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        return next(start);
    }

    /** Logs in through the login screen, as a user does. */
    public static void login(String phone, String password) {
        server();
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor("login", () -> login.isFinishing());
    }

    /** The texts a user sees on the screen, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The first ListView in the view tree, or null. */
    public static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
