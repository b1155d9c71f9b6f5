package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ext.main.jscore.CanvasFun;

/**
 * Base of CanvasFun: the client of the app's "jshook_canvas" service (JsHookCanvasInterface).
 * Each canvas of this object's session draws on the surface "canvas_<id>" of the mod menu; its
 * callback's ondraw is called fps times a second and each bitmap it returns is sent as the next
 * frame. Each call does nothing when the service is not there.
 */
public abstract class JsHookCanvas {
    private final String sessionId = ActivityTracker.newToken();
    /** Frame rate of each live canvas. */
    private final Map<String, Integer> canvases = new ConcurrentHashMap<>();

    public final void create(final String canvasId, final CanvasFun.Callback callback) {
        ArgChecker.check("id", canvasId);
        ArgChecker.checkNotNull("callback", callback);
        canvases.put(canvasId, 30);
        send(canvasId, 1, null);
        Thread frames = new Thread(() -> {
            Integer fps;
            while ((fps = canvases.get(canvasId)) != null) {
                Bitmap frame = callback.ondraw();
                if (frame != null) send(canvasId, 2, frame);
                try {
                    Thread.sleep(1000L / Math.max(fps, 1));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "canvas_" + canvasId);
        frames.setDaemon(true);
        frames.start();
    }

    public final void remove(String canvasId) {
        ArgChecker.check("id", canvasId);
        canvases.remove(canvasId);
        send(canvasId, 3, null);
    }

    /** Removes every canvas of this session. */
    public final void clear() {
        canvases.clear();
        send("", 4, null);
    }

    public final void setFps(String canvasId, int fps) {
        ArgChecker.check("id", canvasId);
        if (canvases.containsKey(canvasId)) canvases.put(canvasId, fps);
        send(canvasId, 5, null);
    }

    private void send(String canvasId, int action, Bitmap frame) {
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            JsHookCanvasInterface service = core == null ? null : JsHookCanvasInterface.Stub.asInterface(core.getService("jshook_canvas"));
            if (service == null) return;
            CanvasRequest request = new CanvasRequest();
            request.sessionId = sessionId;
            request.canvasId = canvasId;
            Integer fps = canvases.get(canvasId);
            request.fps = fps == null ? 0 : fps;
            service.serversend(ActivityTracker.wrap(ActivityTracker.toJson(request)), action, ActivityTracker.wrap(""),
                    frame == null ? null : new PackageInfoList<>(Collections.singletonList(frame)));
        } catch (Exception ignored) {
            // the service went away; the script goes on
        }
    }
}
