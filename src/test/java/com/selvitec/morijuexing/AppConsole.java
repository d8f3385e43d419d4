/*
 * main hands the class to JUnit so that its one @Test method runs inside Robolectric's Android
 * environment. run launches MainActivity and then reads commands one line at a time. Each line is
 * echoed and run by play. The main looper is then drained so that posted work settles, and
 * printScreen reports any new dialog or toast. A few fixed words answer dialogs and permission
 * requests, press back or step the lifecycle; any other line is a tab-separated call to a public
 * method of the activity.
 */
package com.selvitec.morijuexing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android launches it and plays the host's and Unity's part from
 * the lines on standard input (see README). Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {
    /**
     * The three standard dialog buttons, in the order in which both printing and clicking scan
     * them.
     */
    private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};

    public static void main(String[] args) {
        // JUnitCore honours the @RunWith runner. Failures show only as stack traces on stderr, and
        // the exit code is 0 only when the run succeeded, so a script can check it.
        Result result = new JUnitCore().run(AppConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Set once in run; every command takes the current activity from it.
     */
    private ActivityController<MainActivity> controller;
    /** The permission request last answered by grant or deny. */
    private ShadowActivity.PermissionsRequest answered;
    /** The dialog and toast last printed. */
    private Object shownDialog, shownToast;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // setup() runs create, start, postCreate, resume and visible, so the first printScreen
        // already sees a dialog that launch put up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at the end of input; blank lines are skipped without an echo.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                play(line);
                // Idling runs whatever the command posted, so its dialogs and toasts exist before
                // printScreen looks for them.
                shadowOf(Looper.getMainLooper()).idle();
                printScreen();
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    /** Prints a dialog or a toast that has come up since the last line. */
    private void printScreen() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The identity check against shownDialog prints a dialog only once, even if it stays up
        // across many commands. A dialog that was dismissed is never printed.
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            StringBuilder buttons = new StringBuilder();
            for (int which : BUTTONS) {
                // Buttons that are missing or have empty text are left out. For example, a dialog
                // titled T with an OK and a Cancel button prints "dialog: T [OK] [Cancel]".
                if (dialog.getButton(which) != null && dialog.getButton(which).getText().length() > 0) {
                    buttons.append(" [").append(dialog.getButton(which).getText()).append(']');
                }
            }
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + buttons);
        }
        // Toasts are also compared by identity, so each toast prints once.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void play(String line) throws IllegalAccessException {
        MainActivity activity = controller.get();
        // The command is the text before the first space or tab, and text is the rest, trimmed.
        // "type   player1" gives command "type" and text "player1". A line with no separator gives
        // the whole line as the command and empty text.
        String command = line.split("[ \t]", 2)[0];
        String text = line.substring(command.length()).trim();
        // The dialog is read once, before the switch, so click and type act only on the dialog
        // that is showing when the line arrives.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean showing = dialog != null && dialog.isShowing();
        switch (command) {
            case "click":
                Button button = null;
                // The text must match the button's text exactly. If two buttons have the same
                // text, the later one in BUTTONS order wins.
                for (int which : BUTTONS) {
                    if (showing && dialog.getButton(which) != null && text.contentEquals(dialog.getButton(which).getText())) {
                        button = dialog.getButton(which);
                    }
                }
                if (button == null) {
                    System.out.println("no button \"" + text + "\" on a showing dialog");
                } else {
                    button.performClick();
                }
                break;
            case "type":
                // Only a dialog whose own custom view is an EditText can be typed into; a field
                // nested inside a layout is not found.
                if (showing && shadowOf(dialog).getView() instanceof EditText) {
                    ((EditText) shadowOf(dialog).getView()).setText(text);
                } else {
                    System.out.println("no text field on a showing dialog");
                }
                break;
            case "grant":
            case "deny":
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // Keeping the answered request stops a second grant or deny from answering the
                // same request again. A new request from the activity is a different object and is
                // accepted.
                if (request == null || request == answered) {
                    System.out.println("no permission request pending");
                    break;
                }
                answered = request;
                // Every requested permission gets the same answer, one result per permission. The
                // results go straight to the activity's callback, with no system dialog in
                // between.
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, command.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "back":
                // Only the key-down event is sent; no key-up follows.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case "pause":
                // Lifecycle words go through the controller, so the activity's callbacks run as
                // Android would call them. Keeping a valid order, such as pause before stop, is
                // left to the input.
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "stop":
                controller.stop();
                break;
            case "restart":
                controller.restart();
                break;
            default:
                // Here the line is split on tabs only, so an argument may contain spaces.
                // "OnPay<TAB>a b" calls OnPay("a b"), while "OnPay a b" is read as a method named
                // "OnPay a b". Trailing empty fields are dropped by split, so "OnLogout<TAB>"
                // takes zero arguments.
                call(activity, line.split("\t"));
        }
    }

    /** A call as Unity's AndroidJavaObject.Call makes it: the method name, then string arguments. */
    private static void call(MainActivity activity, String[] words) throws IllegalAccessException {
        // getMethods lists public methods, inherited ones included, in no set order; the first one
        // whose name and parameter count match is used. All arguments are Strings, so a method
        // that takes another type makes invoke throw IllegalArgumentException, which run prints.
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                try {
                    // The cast passes the copied String array as the varargs array itself, one
                    // element per parameter.
                    Object result = method.invoke(activity, (Object[]) Arrays.copyOfRange(words, 1, words.length));
                    // A byte array result is decoded as an image and printed with its size, e.g.
                    // "= byte[1234] 240x80". A null result is not an instance of byte[], so it
                    // prints "= null" below.
                    if (result instanceof byte[]) {
                        byte[] bytes = (byte[]) result;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        System.out.println("= byte[" + bytes.length + "] " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    } else if (method.getReturnType() != void.class) {
                        System.out.println("= " + result);
                    }
                } catch (InvocationTargetException e) {
                    // An exception thrown by the method itself comes wrapped in
                    // InvocationTargetException; its cause is printed and the console goes on.
                    System.out.println(words[0] + " threw " + e.getCause());
                }
                return;
            }
        }
        // Reached when no public method has that name and number of arguments. For example,
        // "Foo<TAB>x" prints "no method Foo taking 1 arguments".
        System.out.println("no method " + words[0] + " taking " + (words.length - 1) + " arguments");
    }
}
