/*
 * Runs a script of SDKApi calls from the calls property against the launched activity and prints
 * what each step gives. After each step it runs the main looper, prints every started intent and
 * keeps the last pick intent for a later gallery step. At the end it waits for late callbacks and
 * prints every script the bridge logged. invoke resolves each call by reflection and converts its
 * text arguments.
 */
package com.client.rummy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the script layer and the device on the Robolectric host.
 * mvn -q test -Dtest=ScriptHost -Dcalls='name|arg|arg;...' calls SDKApi's static methods in turn.
 * Two words are the device's own: install|PACKAGE installs a package, and gallery|FILE answers
 * the pending image pick with that file (gallery alone cancels it).
 */
public class ScriptHost extends ScriptLayer {

    @Test
    public void run() throws Exception {
        ShadowActivity device = shadowOf(activity);
        // The last ACTION_PICK intent started; it stays null until a pick has started, and a
        // gallery step before then answers a null intent.
        Intent pick = null;
        // An empty property gives one empty name, which invokes nothing.
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of -1 keeps trailing empty fields, so "name|" passes one empty argument;
            // trim drops spaces around each call.
            String[] parts = call.trim().split("\\|", -1);
            String name = parts[0];
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            if (name.equals("install")) {
                install(args[0]);
                System.out.println("installed " + args[0]);
            } else if (name.equals("gallery")) {
                Intent data = args.length > 0 ? new Intent().setData(Uri.fromFile(new File(args[0]))) : null;
                device.receiveResult(pick, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                System.out.println("gallery answered");
            } else if (!name.isEmpty()) {
                System.out.println(name + " -> " + invoke(name, args));
            }
            // Main-thread tasks posted by the call run before the started intents are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Every intent started in this step is printed, not just the first.
            for (Intent started; (started = device.getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_PICK.equals(started.getAction())) {
                    pick = started;
                }
                System.out.println("started: " + started.toUri(0));
            }
        }
        // Callbacks from worker and network threads arrive later.
        Thread.sleep(3000);
        // Callbacks that were posted during the wait run now and log their scripts.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            System.out.println("script: " + item.msg);
        }
    }

    /**
     * Matches only on name and argument count, taking the first public method of SDKApi that fits,
     * and returns its result, "(void)", the exception's text or "no such call".
     */
    private static Object invoke(String name, String[] args) throws IllegalAccessException {
        for (Method m : SDKApi.class.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = m.getParameterTypes()[i];
                // int and boolean arguments are parsed, and any other type receives the raw
                // string. Boolean.valueOf gives false for anything but "true" in any case, and a
                // non-numeric int throws NumberFormatException out of run.
                values[i] = type == int.class ? Integer.valueOf(args[i])
                        : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
            }
            try {
                Object result = m.invoke(null, values);
                return m.getReturnType() == void.class ? "(void)" : result;
            } catch (InvocationTargetException e) {
                // An exception from the called method is printed as text, so the script goes on.
                return "threw " + e.getCause();
            }
        }
        return "no such call";
    }
}
