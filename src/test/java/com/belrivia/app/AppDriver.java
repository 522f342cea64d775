package com.belrivia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.IInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.nativeinfo.stub.SwlNativeService;
import portalserver.PortalServer;

/**
 * Runs the app in Robolectric the way Android does: the manifest's application, then the
 * MAIN/LAUNCHER activity, each activity it starts on top of the last, BACK and finish() popping
 * them. Keys go to the focused window; D-pad keys that no view consumes move the focus as the
 * view root would. Used by the start command (StartApp) and by the job tests.
 */
public class AppDriver {
    public final PortalServer server;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private int shot;

    /** Set once the app has called System.exit (home's exit): the process would be gone. */
    public boolean exited;

    /** System.exit would end the test JVM; it ends the app here. */
    static class AppExit extends SecurityException {
    }

    /** Starts the portal stand-in and installs the box's native service for the given device. */
    @SuppressWarnings("removal")
    public AppDriver(String sn) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new AppExit();
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            server = PortalServer.start("stubs/portalserver/catalogue.json");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject device = server.device(0);
        installDevice(new SwlNativeService(sn != null ? sn : str(device, "boxSn"),
                str(device, "serialNo"), str(device, "chipId"), str(device, "boardInfo")));
        healthyBox();
        installedVersion(2); // the box runs the data's newest version unless a test or the start command says otherwise
    }

    /** A box with free memory and a mounted storage, as GarteBexMainActivity's low-space check reads them. */
    private void healthyBox() {
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        try { // the check divides by the total in /proc/meminfo
            memory.totalMem = Long.parseLong(java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "")) * 1024;
        } catch (java.io.IOException | RuntimeException e) {
            memory.totalMem = 2L << 30;
        }
        memory.availMem = memory.totalMem / 2;
        shadowOf((android.app.ActivityManager) app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /** Robolectric's ServiceManager hands out its own binder; make it hand out the box's service. */
    private static void installDevice(SwlNativeService binder) {
        ShadowServiceManager.addBinderService("SwlNativeService", IInterface.class, () -> binder);
        Object entry = ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices")).get("SwlNativeService");
        ReflectionHelpers.setField(entry, "cachedBinder", binder);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The version of the app installed on the box (the manifest's is 1): the update server compares its data with it. */
    public void installedVersion(int versionCode) {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).setLongVersionCode(versionCode);
    }

    /** Starts the MAIN/LAUNCHER activity named in the manifest. */
    public Activity launch() {
        // a TV box has no touch screen: the remote's focus rules apply from the start
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // the box is on Ethernet; Android keeps the last CONNECTIVITY_ACTION sticky, so a receiver registered later gets it at once
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo ethernet = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_ETHERNET, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(cm).setActiveNetworkInfo(ethernet);
        app().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION).putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, ethernet));
        // frames come with the clock (settle), as on a device: a screen that lays itself out again
        // every frame (the user centre's history) must not keep one idle() call running forever
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app(), found.get(0).activityInfo.name);
        open(main);
        settle();
        // the launcher hands over once its activation phase has ended; on a slow machine that takes a few settles
        for (int i = 0; i < 30 && top() != null && top().getClass().getName().equals(main.getComponent().getClassName()); i++) {
            settle();
        }
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            int requestCode = -1;
            if (!stack.isEmpty()) {
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
                requestCode = forResult != null ? forResult.requestCode : -1;
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            requestCodes.add(requestCode);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("could not start " + intent, e);
        }
    }

    /** Runs the main looper and waits for the background requests, then follows started and finished activities. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 12; i++) {
            run(100);
            try {
                Thread.sleep(15);
            } catch (InterruptedException ignored) {
            }
            boolean changed = follow();
            boolean busy = server.inFlight() > 0 || ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                    || requestRunning();
            quiet = changed || busy ? 0 : quiet + 1;
        }
        drawFrame();
    }

    /** The display draws the windows once things settle: scrolling views (home's ViewPager) move on in draw(). */
    private void drawFrame() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (View root : windows()) {
            root.draw(canvas);
        }
    }

    /** The portal requests run on RxJava's io threads: one that is not parked in its pool is on its way. */
    private static boolean requestRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("RxIoScheduler-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper for ms of clock time. The clock moves on 1 ms with each task, as on a
     * device, so an animation that re-posts itself until its time is up (Gallery's fling) ends.
     */
    private static void run(long ms) {
        org.robolectric.shadows.ShadowPausedLooper looper = (org.robolectric.shadows.ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + ms;
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next > 0 && next <= end; next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        long left = end - android.os.SystemClock.uptimeMillis();
        if (left > 0) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(left));
        }
    }

    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                System.out.println("  (system intent: " + next + ")");
                continue;
            }
            open(next);
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            services.add(Robolectric.buildService(serviceClass(service), service).create().startCommand(0, 1));
        }
        while ((service = shadowOf(app()).getNextStoppedService()) != null) {
            for (int i = services.size() - 1; i >= 0; i--) {
                if (services.get(i).get().getClass().getName().equals(service.getComponent().getClassName())) {
                    services.remove(i).destroy();
                }
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            try {
                done.pause().stop().destroy();
            } catch (AppExit e) {
                exited = true;
                System.out.println("  (the app exited)");
                stack.clear();
                return true;
            }
            if (!stack.isEmpty()) {
                Activity back = top();
                if (requestCode >= 0) {
                    ReflectionHelpers.callInstanceMethod(Activity.class, back, "dispatchActivityResult",
                            ReflectionHelpers.ClassParameter.from(String.class, null),
                            ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                            ReflectionHelpers.ClassParameter.from(int.class, shadowOf(done.get()).getResultCode()),
                            ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(done.get()).getResultIntent()),
                            ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
                }
                stack.get(stack.size() - 1).restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses a remote-control key by name: UP, DOWN, LEFT, RIGHT, OK, BACK, MENU, a letter or a digit; WAIT presses none. */
    public void press(String key) {
        if (exited) {
            return;
        }
        if (key.equalsIgnoreCase("WAIT")) { // no key: a second of real time passes for the app's own countdown threads
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            settle();
            return;
        }
        int code = keyCode(key);
        View root = focusedWindow();
        dispatch(root, new KeyEvent(KeyEvent.ACTION_DOWN, code), code);
        run(50);
        dispatch(focusedWindow(), new KeyEvent(KeyEvent.ACTION_UP, code), -1);
        settle();
    }

    private void dispatch(View root, KeyEvent event, int navigate) {
        Object owner = windowOwner(root);
        boolean handled = owner instanceof Activity ? ((Activity) owner).dispatchKeyEvent(event)
                : owner instanceof android.app.Dialog ? ((android.app.Dialog) owner).dispatchKeyEvent(event)
                : root.dispatchKeyEvent(event);
        int direction = direction(navigate);
        if (!handled && direction != 0) {
            View focused = root.findFocus();
            View next = focused != null ? focused.focusSearch(direction) : null;
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    private Object windowOwner(View root) {
        if (top() != null && root == top().getWindow().getDecorView()) {
            return top();
        }
        for (android.app.Dialog d : dialogs()) {
            if (d.getWindow() != null && d.getWindow().getDecorView() == root) {
                return d;
            }
        }
        return null;
    }

    private static List<android.app.Dialog> dialogs() {
        List<android.app.Dialog> shown = new ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The topmost window that takes keys: the newest showing dialog of the top activity, or the activity. */
    private View focusedWindow() {
        List<View> shown = windows();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (windowOwner(shown.get(i)) != null) {
                return shown.get(i);
            }
        }
        return top().getWindow().getDecorView();
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    static int keyCode(String key) {
        switch (key.toUpperCase()) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "OK": case "CENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "ENTER": return KeyEvent.KEYCODE_ENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            default:
                char c = Character.toUpperCase(key.charAt(0));
                if (key.length() == 1 && c >= 'A' && c <= 'Z') return KeyEvent.KEYCODE_A + (c - 'A');
                if (key.length() == 1 && c >= '0' && c <= '9') return KeyEvent.KEYCODE_0 + (c - '0');
                throw new IllegalArgumentException("unknown key " + key);
        }
    }

    /** The windows on screen, bottom first: the top activity's, its dialogs', and those of no activity (toasts). */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        android.os.IBinder token = top() == null ? null : top().getWindow().getAttributes().token;
        for (View v : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
            android.os.IBinder owner = lp instanceof android.view.WindowManager.LayoutParams ? ((android.view.WindowManager.LayoutParams) lp).token : null;
            if (v.isShown() && (owner == null || owner == token)) {
                // the activity's own window lies under its dialogs, even those shown before it was added
                roots.add(top() != null && v == top().getWindow().getDecorView() ? 0 : roots.size(), v);
            }
        }
        return roots;
    }

    /** The texts shown on screen, window by window. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The latest toast's text: that of Toast.makeText, or the texts of the toast's own view. */
    public static String toastText() {
        return toastText(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    public static String toastText(android.widget.Toast toast) {
        if (toast == null || toast.getView() == null) {
            return toast == org.robolectric.shadows.ShadowToast.getLatestToast() ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : null;
        }
        return String.join(" ", toastTexts(toast.getView()));
    }

    /** The texts of a toast's own view (custom toasts have no plain text). */
    public static List<String> toastTexts(View v) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(v, TextView.class)) {
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    public String focusDescription() {
        View f = focusedWindow().findFocus();
        if (f == null) {
            return "none";
        }
        String id = f.getId() > 0 ? f.getResources().getResourceEntryName(f.getId()) : "no-id";
        String text = f instanceof TextView ? " \"" + ((TextView) f).getText() + "\"" : "";
        return f.getClass().getSimpleName() + " #" + id + text;
    }

    /** Prints the top activity, the focused view and the visible texts, and saves a PNG of the screen. */
    public void report(String step) {
        System.out.println("== " + step);
        if (exited) {
            System.out.println("  (not running)");
            return;
        }
        System.out.println("  activity: " + (top() == null ? "none" : top().getClass().getName()));
        System.out.println("  focus:    " + focusDescription());
        System.out.println("  texts:    " + texts());
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("  toast:    " + toastText());
        }
        screenshot(String.format("%02d-%s", shot++, step.replaceAll("[^A-Za-z0-9]+", "_")));
    }

    public void screenshot(String name) {
        View base = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("  (screenshot failed: " + e + ")");
        }
    }

    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // home's onDestroy ends the process (AppExit)
            }
        }
        stack.clear();
        for (ServiceController<? extends Service> s : services) {
            s.destroy();
        }
        server.stop();
        System.setSecurityManager(null);
    }
}
