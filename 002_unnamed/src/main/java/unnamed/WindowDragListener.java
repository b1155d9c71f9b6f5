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

    public WindowDragListener(ToastWindow toastWindow) {
        capturedWindow = toastWindow;
        touchDownX = -1;
        touchDownY = -1;
        startX = -1;
        startY = -1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Action 0 is down and 2 is move; any other action is left unconsumed.
        switch (motionEvent.getAction()) {
            case 0:
                touchDownX = (int) motionEvent.getRawX();
                touchDownY = (int) motionEvent.getRawY();
                WindowManager.LayoutParams params = capturedWindow.layoutParams;
                startX = params.x;
                startY = params.y;
                return true;
            case 2:
                // New position is start minus finger travel, e.g. start 100, down at 500, now at
                // 530 gives 130.
                int rawX = touchDownX - (int) motionEvent.getRawX();
                int i = startX;
                // Kept in static fields so a tap on the compact window can later open the other
                // window at this spot.
                LogFloatWindow.windowX = i - rawX;
                int rawY = touchDownY - (int) motionEvent.getRawY();
                int i2 = startY;
                LogFloatWindow.windowY = i2 - rawY;
                capturedWindow.setX(LogFloatWindow.windowX);
                capturedWindow.setY(LogFloatWindow.windowY);
                return true;
            default:
                return false;
        }
    }
}
