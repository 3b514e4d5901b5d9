/*
 * Runs the app under Robolectric as a scripted session: it resolves the launcher activity from the
 * package manager, starts GameServer with the app's "game_server" meta-data and sets the activity
 * up. Each script line then goes either to touch, which acts on the views of the topmost activity,
 * or to call, which invokes a method by reflection on the game activity or on a named class. After
 * each line, play drains the main looper until AppExecutors has no running task, then builds and
 * pushes any activity that was started. It prints the top screen only when its text differs from
 * the last one printed. The shown stack and that last screen text are the state carried from line
 * to line.
 */
package com.mivonor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.server.GameServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

import app.common.util.helper.base.BaseAdRequest;
import http.AppExecutors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): boots the program as Android would, the Application and then the
 * launcher activity, and plays the game's part from a file of Unity calls, one a line: a method
 * name (or a class and its static method, package.Class.method) and its arguments, separated by
 * spaces ("" is an empty string, a JSON object a HashMap). Unity's calls go to the game activity;
 * "@click", "@type" and "@back" lines act on the screen shown.
 * Prints each call's result, each UnitySendMessage, each activity or intent started and the screen
 * shown. The game server's stand-in serves meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The activity class comes from this intent's component, so the session starts whatever
        // the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Started before the activity is set up, so the server is already running while the
        // activity is created.
        GameServer.start(BaseAdRequest.getMetaData(app, "game_server"));
        Activity game = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Stack of activities on screen: the top one receives @ lines and is printed, and the game
        // activity stays at the bottom for the whole run.
        Deque<Activity> shown = new ArrayDeque<>();
        shown.push(game);
        // Holds the text last printed. The initial empty value never equals a built screen, which
        // always starts with "screen:", so the first screen always prints.
        String screen = printScreen(game, "");
        String file = System.getProperty("calls", "start/unity-calls.txt");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Drops activities that are finishing so that @ lines reach the one really showing.
            // The loop stops at the game activity, so the stack never empties and peek never gives
            // null.
            while (shown.peek() != game && shown.peek().isFinishing()) {
                shown.pop();
            }
            // Words split on any whitespace, so an argument for call cannot hold a space, a JSON
            // object included. touch joins the words back for a view text: "@click Start game"
            // looks for "Start game".
            String[] words = line.split("\\s+");
            try {
                // Only @ lines go to the top activity; every other line calls the game activity or
                // a static method, even while another activity is shown.
                Object result = line.startsWith("@") ? touch(shown.peek(), words) : call(game, words);
                if (words[0].contains(".")) {
                    Thread.sleep(200); // a plugin may answer Unity from its own threads
                }
                System.out.println("= " + show(result));
            } catch (Exception e) {
                // Method.invoke wraps what the called method throws in InvocationTargetException,
                // so the cause is printed. A failed line is reported and the script goes on.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            // Repeats while the AppExecutors pool has a running task. Each round gives background
            // threads 20 ms of real time, then runs up to one simulated second of main-thread
            // work, so replies posted back from those threads are handled before the screen is
            // read.
            do {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } while (((ThreadPoolExecutor) AppExecutors.EXECUTOR).getActiveCount() > 0);
            // getNextStartedActivity consumes the intent it returns. Only one is taken per line,
            // checking the game activity first, so a second start is picked up after the next
            // line.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started == null && shown.peek() != game) {
                started = shadowOf(shown.peek()).getNextStartedActivity();
            }
            // An intent with no component names no class to build, so it is only printed. An
            // explicit one is built with setup() and pushed, so the following @ lines act on it.
            if (started != null && started.getComponent() == null) {
                System.out.println("started " + started);
            } else if (started != null) {
                System.out.println("started " + started.getComponent().getClassName());
                shown.push(Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get());
            }
            screen = printScreen(shown.peek(), screen);
        }
        System.out.println("UnitySendMessage count: " + UnityPlayer.sentMessages.size());
    }

    /** "@click text-or-view-id", "@type view-id text", "@back": what the player does on the screen shown. */
    private static Object touch(Activity activity, String[] words) {
        if (words[0].equals("@back")) {
            activity.onBackPressed();
            return null;
        }
        // A showing dialog is searched first, so a view on it wins over one with the same name on
        // the activity underneath.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For @type only the second word names the view and the rest is the text: "@type note
        // hello world" sets "hello world" on the view whose id entry is note.
        String name = words[0].equals("@type") ? words[1] : String.join(" ", Arrays.copyOfRange(words, 1, words.length));
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), name) : null;
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), name);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on the screen");
        }
        if (words[0].equals("@type")) {
            // The two-character word "" means empty text, as for String arguments in convert. A
            // view that is not a TextView fails the cast, and play prints the exception.
            String text = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
            ((TextView) view).setText(text.equals("\"\"") ? "" : text);
        } else {
            view.performClick();
        }
        return null;
    }

    /**
     * Depth-first search in child order. It returns the first visible view whose whole TextView
     * text, or whose id's resource entry name, equals name. A hidden view is skipped together with
     * all its children.
     */
    private static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        try {
            if (view.getId() != View.NO_ID && name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                return view;
            }
        } catch (Resources.NotFoundException e) {
            // a view id made at run time
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Tries every public method of the target, inherited ones included, that has the right name
     * and one parameter per argument word, and invokes the first whose arguments all convert. For
     * "getUserInfo 1", an int overload takes 1 and a String overload takes "1"; whichever
     * getMethods lists first runs.
     */
    private static Object call(Activity activity, String[] words) throws Exception {
        // "package.Class.method" names a class and its static method, as a Unity plugin's call does
        int dot = words[0].lastIndexOf('.');
        // With no dot, lastIndexOf gives -1: the target is the activity's own class, and
        // substring(dot + 1) below is the whole word.
        Class<?> target = dot < 0 ? activity.getClass() : Class.forName(words[0].substring(0, dot));
        for (Method method : target.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(words[0].substring(dot + 1)) || types.length != words.length - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    args[i] = convert(types[i], words[i + 1]);
                }
            } catch (RuntimeException | JSONException e) {
                continue;
            }
            return method.invoke(dot < 0 ? activity : null, args);
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }

    private static Object convert(Class<?> type, String word) throws Exception {
        if (type == String.class) {
            return word.equals("\"\"") ? "" : word;
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type == boolean.class) {
            // Only the exact words true and false pass. Boolean.parseBoolean turns any other word
            // into false, so "1" would otherwise match a boolean overload.
            if (!word.equals("true") && !word.equals("false")) {
                throw new IllegalArgumentException(word);
            }
            return Boolean.parseBoolean(word);
        } else if (type == HashMap.class) {
            HashMap<String, String> map = new HashMap<>();
            // The object must be a single word with no spaces. Bad JSON throws JSONException,
            // which call treats as a non-matching overload.
            JSONObject json = new JSONObject(word);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        throw new IllegalArgumentException(type.getName());
    }

    /**
     * Arrays are read through java.lang.reflect.Array, so primitive arrays print too: an int[] of
     * 1 and 2 gives "[1, 2]". Anything else, null included, goes through String.valueOf.
     */
    private static String show(Object result) {
        if (result != null && result.getClass().isArray()) {
            StringBuilder out = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(result); i++) {
                out.append(i > 0 ? ", " : "").append(Array.get(result, i));
            }
            return out.append("]").toString();
        }
        return String.valueOf(result);
    }

    /** Prints the activity, its visible views and texts, and a dialog shown over it, when they changed. */
    private static String printScreen(Activity activity, String before) {
        StringBuilder out = new StringBuilder("screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        views(activity.getWindow().getDecorView(), "  ", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            views(dialog.getWindow().getDecorView(), "  ", out);
        }
        // The latest toast stays in every later screen text, so it makes the screen print again
        // only when its text changes.
        if (ShadowToast.getLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        String screen = out.toString();
        if (!screen.equals(before)) {
            System.out.print(screen);
        }
        return screen;
    }

    private static void views(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        try {
            if (view.getId() != View.NO_ID) {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            }
        } catch (Resources.NotFoundException e) {
            // a view id made at run time
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
