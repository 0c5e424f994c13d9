package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;

import com.alritra.inappmessaging.InappmessagingManager;
import com.minolia.sdk.fshj.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.SdkServer;
import standin.ZeusServer;

/**
 * The host the app runs on here. Robolectric plays the device; this class plays the engine and
 * the device's own part: it starts the server stand-ins, hands paho's MqttService to the app
 * (Robolectric starts no bound service by itself), launches AppActivity, runs the game script's
 * bridge calls on the main thread as the engine's reflection bridge does, launches the app's own
 * activities that the app starts, and prints what comes back: the scripts (printed by the engine
 * stand-in), started activities, dialogs, permission requests, vibrations and the clipboard.
 */
public class GameHost {
    private static final Map<String, String> BRIDGE = Map.of(
            "BridgeJS", "org.cocos2dx.javascript.BridgeJS",
            "thirdSDK", "org.cocos2dx.javascript.SDK.thirdSDK",
            "AloneHelper", "org.cocos2dx.javascript.SDK.AloneHelper");
    private static final Pattern CALL = Pattern.compile("([\\w.$]+)\\.(\\w+)\\((.*)\\)\\s*;?");
    /**
     * Quiet rounds of 20 ms after which the app counts as settled.
     */
    private static final int QUIET_ROUNDS = 25;

    /**
     * Every activity the app started, in order.
     */
    public final List<Intent> started = new ArrayList<>();
    private final Application app;
    private ActivityController<AppActivity> controller;
    private int taken;
    private Dialog lastDialog;
    private CharSequence lastClip;
    private ShadowActivity.PermissionsRequest lastRequest;

    private GameHost(Application app) {
        this.app = app;
    }

    /**
     * Inside a Robolectric test: the servers, the device's share target and MqttService, then the
     * game's activity, settled and connected to zeus.
     */
    public static GameHost launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkServer.start(URI.create(app.getString(R.string.alritra_sdk_server)).getPort());
        ZeusServer.start(URI.create(app.getString(R.string.zeus_tcp_server)).getPort());
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
        ComponentName share = new ComponentName("host.share", "host.share.ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
        GameHost host = new GameHost(app);
        host.taken = Cocos2dxJavascriptJavaBridge.EVALUATED.size();
        host.open();
        return host;
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("[host] AppActivity up");
        long deadline = System.currentTimeMillis() + 15000;
        while (!InappmessagingManager.getInstance().isConnected() && System.currentTimeMillis() < deadline) {
            settle();
        }
        settle();
        System.out.println("[host] zeus " + (InappmessagingManager.getInstance().isConnected() ? "connected" : "NOT connected"));
    }

    public AppActivity activity() {
        return controller.get();
    }

    /**
     * The game's activity ends and a new one starts, as when the player opens the game again.
     */
    public void restart() throws InterruptedException {
        controller.pause().stop().destroy();
        open();
    }

    /**
     * One line of the game script: a bridge call such as BridgeJS.loginByGuest() (short names for
     * BridgeJS, thirdSDK and AloneHelper; any other class by its full name), or the device's
     * "back" key, or "grant" (the player allows the permissions last asked for), or "restart".
     * Answers the call's return value.
     */
    public Object call(String line) throws Exception {
        line = line.trim();
        Object result = null;
        if (line.equals("back")) {
            activity().onBackPressed();
        } else if (line.equals("grant")) {
            grant();
        } else if (line.equals("restart")) {
            restart();
        } else if (!line.isEmpty()) {
            result = invoke(line);
            if (result != null) {
                System.out.println("[return] " + result);
            }
        }
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        if (shadowOf(vibrator).isVibrating()) {
            System.out.println("[vibrator] " + shadowOf(vibrator).getMilliseconds() + " ms");
        }
        settle();
        return result;
    }

    /**
     * The scripts the app handed to the game since the last take.
     */
    public List<String> takeScripts() {
        List<String> all = Cocos2dxJavascriptJavaBridge.EVALUATED;
        List<String> scripts = new ArrayList<>(all.subList(taken, all.size()));
        taken = all.size();
        return scripts;
    }

    /**
     * Runs the main looper, with its clock going as the real one does, until neither it nor the
     * app's background work has done anything for a while.
     */
    public void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < QUIET_ROUNDS && System.currentTimeMillis() < deadline) {
            boolean busy = !main.isIdle();
            main.idle();
            busy |= report();
            Thread.sleep(20);
            main.idleFor(Duration.ofMillis(20));
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private Object invoke(String line) throws Exception {
        Matcher matcher = CALL.matcher(line);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("not a bridge call: " + line);
        }
        Class<?> type = Class.forName(BRIDGE.getOrDefault(matcher.group(1), matcher.group(1)));
        List<String> args = splitArgs(matcher.group(3));
        for (Method method : type.getMethods()) {
            if (method.getName().equals(matcher.group(2)) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), method.getParameterTypes()[i]);
                }
                try {
                    return method.invoke(null, values);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new NoSuchMethodException(line);
    }

    private static List<String> splitArgs(String text) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && quoted && i + 1 < text.length()) {
                current.append(c).append(text.charAt(++i));
            } else if (c == '"') {
                quoted = !quoted;
                current.append(c);
            } else if (c == ',' && !quoted) {
                args.add(current.toString().trim());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        if (!current.toString().trim().isEmpty() || !args.isEmpty()) {
            args.add(current.toString().trim());
        }
        return args;
    }

    private static Object convert(String arg, Class<?> type) {
        if (arg.equals("null")) {
            return null;
        }
        String text = arg;
        if (arg.length() >= 2 && arg.startsWith("\"") && arg.endsWith("\"")) {
            text = arg.substring(1, arg.length() - 1).replace("\\n", "\n").replace("\\\"", "\"").replace("\\\\", "\\");
        }
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        }
        return text;
    }

    private void grant() {
        if (lastRequest == null) {
            System.out.println("[host] no permission was asked for");
            return;
        }
        shadowOf(app).grantPermissions(lastRequest.requestedPermissions);
        int[] results = new int[lastRequest.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity().onRequestPermissionsResult(lastRequest.requestCode, lastRequest.requestedPermissions, results);
    }

    /**
     * Prints what the app showed or started since the last look; answers whether there was any.
     */
    private boolean report() {
        boolean any = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            any = true;
            this.started.add(started);
            System.out.println("[activity] " + describe(started));
            launchIfOwn(started);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        if (request != null && request != lastRequest) {
            lastRequest = request;
            any = true;
            System.out.println("[permission request] " + String.join(", ", request.requestedPermissions));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            any = true;
            System.out.println("[dialog] " + (dialog instanceof AlertDialog
                    ? shadowOf((AlertDialog) dialog).getMessage() : dialog.getClass().getName()));
        }
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        if (clipboard.hasPrimaryClip()) {
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            if (!Objects.equals(text, lastClip)) {
                lastClip = text;
                any = true;
                System.out.println("[clipboard] " + text);
            }
        }
        return any;
    }

    /**
     * The device starts the app's own activities; others (a share chooser, another app) are only
     * printed.
     */
    @SuppressWarnings("unchecked")
    private void launchIfOwn(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> launched = Robolectric.buildActivity(type, intent).setup();
            if (launched.get().isFinishing()) {
                launched.pause().stop().destroy();
                System.out.println("[activity] " + component.getClassName() + " finished");
            }
        } catch (ClassNotFoundException e) {
            System.out.println("[activity] no such activity: " + component.getClassName());
        }
    }

    public static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getClassName() : String.valueOf(intent.getAction()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            text.append(" {");
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=')
                        .append(value instanceof Intent ? describe((Intent) value)
                                : value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value)).append(';');
            }
            text.append(" }");
        }
        return text.toString();
    }
}
