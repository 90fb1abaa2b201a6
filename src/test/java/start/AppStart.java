/*
 * Runs the app as a device would and prints what happens instead of asserting. One test starts the
 * manifest's application; the other runs the SdkCore steps on a plain Application. Both then start
 * the launcher activity, follow each activity it starts, run the calls from the calls system
 * property against the launcher, and save PNG screenshots. Name order puts a_application first,
 * and native graphics mode makes drawing a view produce real pixels.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import app.events.SdkCore;

/**
 * Plays the host's part: the application from the manifest, the launcher activity, then the game's calls
 * given as -Dcalls="name arg arg; name arg" on the launcher, as Unity makes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStart {
    /**
     * Counts the screenshots taken so far; JUnit makes a new instance for each test, so the
     * numbering starts again at 1 in each test.
     */
    private int screens;

    /** The manifest's application, as a device starts it (created here, so that its crash is printed). */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void a_application() throws Exception {
        Application app;
        try {
            app = RuntimeEnvironment.getApplication();
        } catch (Throwable e) {
            System.out.println("application failed to start: " + e);
            e.printStackTrace(System.out);
            // Returns without failing, so a crash shows only in the printed output.
            return;
        }
        launch(app);
    }

    /**
     * The manifest's application can't start here (README, "Hidden strings"): this runs its SdkCore steps on a
     * plain Application, as the tests do, so that the launcher activity and the game's calls can be seen.
     */
    @Test
    @Config(application = Application.class)
    public void b_launcherOnPlainApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application is passed as both arguments, and attachBaseContext runs before onCreate,
        // in the order a device calls them.
        SdkCore.getInstance().applicationAttachBaseContext(app, app);
        SdkCore.getInstance().applicationOnCreate(app);
        launch(app);
    }

    /**
     * Starts the launcher named by the package manager's launch intent, follows what it starts,
     * takes a screenshot, then runs the configured calls and takes a second screenshot if any
     * calls were given. A launcher class that is not on the classpath ends the run early; a
     * launcher that fails in setup is printed, and the run continues with it.
     */
    private void launch(Application app) throws Exception {
        System.out.println("application " + app.getClass().getName() + " created");
        // The manifest must declare a launcher activity, or launch is null and getComponent below
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("launcher " + launcher + " is not built yet");
            return;
        }
        // Built with the launch intent, so getIntent inside the activity sees what a real launch
        // passes.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcherClass, launch);
        Activity activity = controller.get();
        try {
            // setup runs create, start, post-create, resume and visible; a failure part way is
            // printed, and the partly started activity is still used below.
            controller.setup();
            System.out.println("launcher " + launcher + " started");
        } catch (Throwable e) {
            System.out.println("launcher " + launcher + " failed to start: " + e);
            e.printStackTrace(System.out);
        }
        // settle returns the newest started activity, or the launcher if none was started, and
        // that one is shown.
        Activity top = settle(activity);
        screenshot(top);
        String calls = System.getProperty("calls", "");
        // For example, -Dcalls="login; pay 100 true" gives two calls: login with no words after
        // it, and pay with 100 and true.
        for (String call : calls.split(";")) {
            if (!call.trim().isEmpty()) {
                // Calls always go to the launcher activity, but the settling after each one starts
                // from the current top activity.
                invoke(activity, call.trim().split("\\s+"));
                top = settle(top);
            }
        }
        if (!calls.trim().isEmpty()) {
            screenshot(top);
        }
    }

    /**
     * Finds a public method of the activity, inherited ones included, whose name is the first word
     * and whose parameter count equals the number of words after it. It converts each word to its
     * parameter's type, calls the method and prints the result or the failure. Methods are tried
     * in getMethods order, which is not fixed, so among overloads with the same count the first
     * whose words all convert is used.
     */
    private void invoke(Activity activity, String[] words) {
        for (Method method : activity.getClass().getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                try {
                    Class<?>[] types = method.getParameterTypes();
                    for (int i = 0; i < args.length; i++) {
                        args[i] = convert(types[i], words[i + 1]);
                    }
                } catch (NumberFormatException e) {
                    continue; // another form of the call takes these words
                }
                try {
                    // The call runs on the test thread, which Robolectric treats as the main
                    // thread.
                    Object result = method.invoke(activity, args);
                    System.out.println("call " + String.join(" ", words) + " -> "
                            + (method.getReturnType() == void.class ? "(void)" : result));
                } catch (Throwable e) {
                    // Method.invoke wraps the method's own exception in InvocationTargetException,
                    // so its cause is printed; an exception raised by invoke itself, with no
                    // cause, is printed as it is.
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("call " + String.join(" ", words) + " failed: " + cause);
                }
                // Only the first method that matches is called.
                return;
            }
        }
        // Reached when no method matches by name and count, or when every match had a word that
        // did not parse.
        System.out.println("call " + String.join(" ", words) + ": no public method with " + (words.length - 1) + " arguments");
    }

    /**
     * Parses a word into the given parameter type; a bad number throws NumberFormatException, and
     * invoke then tries the next method. A boolean never fails, since any word other than true in
     * any case gives false. Every other type gets the word as a String, or null for the word null.
     * For pay(int, boolean) with the words 100 and true, the arguments become 100 and true.
     */
    private static Object convert(Class<?> type, String word) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == long.class || type == Long.class) return Long.parseLong(word);
        if (type == float.class || type == Float.class) return Float.parseFloat(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(word);
        return "null".equals(word) ? null : word;
    }

    /**
     * Idles the main looper, then starts in order each activity the app asked for since the last
     * check, each with its own intent. It returns the last one started, or the given activity if
     * none was. An intent with no component is printed and skipped, and a class that cannot be
     * loaded or set up is printed, leaving top unchanged.
     */
    private Activity settle(Activity top) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started " + next);
            if (next.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(cls, next).setup().get();
            } catch (Throwable e) {
                System.out.println("could not start " + next.getComponent() + ": " + e);
            }
            // Idling after each start lets that activity start further ones, which the loop then
            // picks up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return top;
    }

    /**
     * Draws the activity's decor view into a bitmap and writes it as a PNG under target/screens,
     * named by the screenshot count and the activity's class.
     */
    private void screenshot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        // A window that was never laid out has width 0, so it is measured and laid out at the
        // display size first.
        if (view.getWidth() == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        // At least one pixel in each direction, because createBitmap rejects a zero size.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}
