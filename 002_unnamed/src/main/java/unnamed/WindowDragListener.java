/*
 * Moves a window by the distance the finger has travelled since the press and records the result
 * in LogFloatWindow.windowX/windowY, so the panel reopens there. A press stores the raw screen
 * point and the window's layout x/y, and each move recomputes from those rather than from the
 * previous move.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class WindowDragListener implements View.OnTouchListener {

    public final ToastWindow capturedWindow;

    public int touchDownX;

    public int touchDownY;

    public int startX;

    public int startY;

    public WindowDragListener(ToastWindow window) {
        capturedWindow = window;
        touchDownX = -1;
        touchDownY = -1;
        startX = -1;
        startY = -1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        // Any action other than down and move is left unconsumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                WindowManager.LayoutParams params = capturedWindow.layoutParams;
                startX = params.x;
                startY = params.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at raw 300 with startX 50 and the finger now at 360 gives
                // travelX -60, so windowX becomes 110.
                int travelX = touchDownX - (int) event.getRawX();
                // Stored before the window is moved, so DragOrClickListener finds it when it next
                // opens the panel.
                LogFloatWindow.windowX = startX - travelX;
                int travelY = touchDownY - (int) event.getRawY();
                LogFloatWindow.windowY = startY - travelY;
                capturedWindow.setX(LogFloatWindow.windowX);
                capturedWindow.setY(LogFloatWindow.windowY);
                return true;
            default:
                return false;
        }
    }
}
