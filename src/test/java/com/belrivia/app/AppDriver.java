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

    /** Starts the MAIN/LAUNCHER activity named in the manifest. */
    public Activity launch() {
        // a TV box has no touch screen: the remote's focus rules apply from the start
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // frames come with the clock (settle), as on a device: a screen that lays itself out again
        // every frame (the user centre's history) must not keep one idle() call running forever
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app(), found.get(0).activityInfo.name);
        open(main);
        settle();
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
        for (int i = 0; i < 400 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException ignored) {
            }
            boolean changed = follow();
            boolean busy = server.inFlight() > 0 || ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            quiet = changed || busy ? 0 : quiet + 1;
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

    /** Presses a remote-control key by name: UP, DOWN, LEFT, RIGHT, OK, BACK, MENU, a letter or a digit. */
    public void press(String key) {
        if (exited) {
            return;
        }
        int code = keyCode(key);
        View root = focusedWindow();
        dispatch(root, new KeyEvent(KeyEvent.ACTION_DOWN, code), code);
        shadowOf(Looper.getMainLooper()).idle();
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
                roots.add(v);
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

    /** The latest toast's text, also of a toast with its own view (the app's CommonUtils.showToast). */
    public static String toastText() {
        return toastText(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    public static String toastText(android.widget.Toast toast) {
        if (toast == null || toast.getView() == null) {
            return toast == org.robolectric.shadows.ShadowToast.getLatestToast() ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : null;
        }
        List<String> out = new ArrayList<>();
        collectAll(toast.getView(), out);
        return String.join(" ", out);
    }

    private static void collectAll(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), out);
            }
        }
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
