/*
 * Turns touches on the compact log window into either a drag that moves it or a tap that swaps it
 * for the panel window. A press records the raw screen point and the window's layout position, and
 * each move places the window at that start position plus the finger's travel. Release decides
 * between drag and tap. On a tap it hides the compact window and places the panel at the
 * coordinates WindowDragListener stored in LogFloatWindow, if both are set. It also records the
 * compact window's position in saveX/saveY for the next LogFloatWindow.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class DragOrClickListener implements View.OnTouchListener {

    public long downTime;

    public final ToastWindow compactWindow;

    public final ToastWindow panelWindow;

    public final LogFloatWindow logWindow;

    /**
     * Raw screen coordinates of the press, or -1 before any press.
     */
    public int touchDownX;

    public int touchDownY;

    /**
     * The compact window's layout x/y at the press; every move position is an offset from these.
     */
    public int startX;

    public int startY;

    public float downX;

    public float downY;

    /**
     * Running totals compared against 20 pixels on release.
     */
    public float moveX;

    public float moveY;

    public DragOrClickListener(ToastWindow compactWindow, ToastWindow panelWindow, LogFloatWindow logWindow) {
        this.compactWindow = compactWindow;
        this.panelWindow = panelWindow;
        this.logWindow = logWindow;
        touchDownX = -1;
        touchDownY = -1;
        startX = -1;
        startY = -1;
        downX = -1.0f;
        downY = -1.0f;
        moveX = -1.0f;
        moveY = -1.0f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) motionEvent.getRawX();
                touchDownY = (int) motionEvent.getRawY();
                WindowManager.LayoutParams params = compactWindow.layoutParams;
                startX = params.x;
                startY = params.y;
                // Raw x minus touchDownX is zero at the press, so this saves startX, and the next
                // line saves startY.
                LogFloatWindow.saveX = startX + (((int) motionEvent.getRawX()) - touchDownX);
                LogFloatWindow.saveY = startY + (((int) motionEvent.getRawY()) - touchDownY);
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                // Start of the press, used on release to tell a tap from a drag; the movement
                // totals start again with it.
                downTime = System.currentTimeMillis();
                moveX = 0.0f;
                moveY = 0.0f;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A long press that also moved counts as a drag, not a tap.
                if (System.currentTimeMillis() - downTime > 200) {
                    // Example: a 300 ms press whose x total reaches 25 returns here without
                    // opening anything, while a 150 ms press opens the panel however far it moved.
                    if (moveX > 20.0f || moveY > 20.0f) {
                        return true;
                    }
                }
                compactWindow.hide();
                // -1 is the unset marker from LogFloatWindow's static block, so the panel keeps
                // its own position until it has been dragged once.
                if (!(LogFloatWindow.windowX == -1) && !(LogFloatWindow.windowY == -1)) {
                    panelWindow.setX(LogFloatWindow.windowX);
                    panelWindow.setY(LogFloatWindow.windowY);
                }
                // The log area is made visible before the panel window is shown.
                logWindow.getPanelBinding().logPanel.setVisibility(View.VISIBLE);
                panelWindow.show();
                // Saved so that a later LogFloatWindow places its compact window where this one
                // was released.
                LogFloatWindow.saveX = startX + (((int) motionEvent.getRawX()) - touchDownX);
                LogFloatWindow.saveY = startY + (((int) motionEvent.getRawY()) - touchDownY);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each event adds its current offset from the press point, not the step since the
                // last event. Three events each 10 px from downX add 30.
                moveX += Math.abs(motionEvent.getX() - downX);
                moveY += Math.abs(motionEvent.getY() - downY);
                // Example: startX 100 with the press at raw 500 and the finger now at 540 puts the
                // window at 140.
                compactWindow.setX(startX + (((int) motionEvent.getRawX()) - touchDownX));
                compactWindow.setY(startY + (((int) motionEvent.getRawY()) - touchDownY));
                return true;
            default:
                return false;
        }
    }
}
