package unnamed;

/** The JSON of one canvas call (JsHookCanvasInterface.serversend): whose canvas, which one, its frame rate. */
public final class CanvasRequest {
    public String sessionId;
    public String canvasId;
    public int fps;
}
