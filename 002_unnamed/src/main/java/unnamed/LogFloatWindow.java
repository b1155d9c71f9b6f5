/*
 * Builds and shows a floating log viewer made of two windows, a compact one and a larger panel,
 * each a third of the screen high. The constructor guards a single live instance through the
 * static field, inflates a binding for each window, sets callbacks that attach listeners when a
 * window is shown, and shows the compact window. Static fields carry positions between instances:
 * saveX/saveY hold where the compact window was last left, and windowX/windowY hold where the
 * panel was last dragged, with -1 meaning unset. While the panel is shown, a Timer runs
 * LogReadTask once a second.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LogFloatWindow {

    public static LogFloatWindow instance;

    /**
     * Set only on an instance that passed the guard.
     */
    public WindowBinding compactBinding;

    public WindowBinding panelBinding;

    public static int windowX;

    public static int windowY;

    public static int saveX;

    public static int saveY;

    /**
     * Static, so only the latest timer is tracked; the hide callback cancels whichever one is
     * stored.
     */
    public static Timer logTimer;

    static {
        windowX = -1;
        windowY = -1;
        saveX = -1;
        saveY = -1;
    }

    public LogFloatWindow() {
        // Only the first construction does anything; later instances return early with bindings
        // unset, so getPanelBinding on them throws.
        if (instance != null) {
            return;
        }
        instance = this;
        ToastWindow compactWindow = new ToastWindow();
        ToastWindow panelWindow = new ToastWindow();
        LayoutInflater compactInflater = LayoutInflater.from(AppUtils.getAppContext());
        WindowBinding compactBinding = WindowBinding.inflate(compactInflater);
        Intrinsics.checkNotNullExpressionValue(compactBinding, "inflate(...)");
        this.compactBinding = compactBinding;
        LayoutInflater panelInflater = LayoutInflater.from(AppUtils.getAppContext());
        WindowBinding panelBinding = WindowBinding.inflate(panelInflater);
        Intrinsics.checkNotNullExpressionValue(panelBinding, "inflate(...)");
        this.panelBinding = panelBinding;
        // Integer division, so a 2340-pixel screen gives each window a height of 780.
        compactBinding.root.getLayoutParams().height = AppUtils.getScreenHeight() / 3;
        getPanelBinding().root.getLayoutParams().height = AppUtils.getScreenHeight() / 3;
        compactWindow.layout = compactBinding.getRoot();
        panelWindow.layout = getPanelBinding().getRoot();
        // The compact window: dragged, or tapped to open the panel.
        compactWindow.showListener = () -> {
            // Passing this lets a tap reach the panel binding to reveal the log area.
            compactBinding.windowView.setOnTouchListener(new DragOrClickListener(compactWindow, panelWindow, this));
            return Unit.INSTANCE;
        };
        // The panel: dragged by its header; reads the log every second while shown.
        panelWindow.showListener = () -> {
            getPanelBinding().header.setOnTouchListener(new WindowDragListener(panelWindow));
            getPanelBinding().closeButton.setOnClickListener(new PageClickListener(5, panelWindow));
            getPanelBinding().hideButton.setOnClickListener(new WindowClickListener(2, panelWindow));
            getPanelBinding().copyButton.setOnClickListener(new WindowClickListener(3, this));
            logTimer = new Timer();
            // The first read runs at once, with delay 0, then every 1000 ms on the timer's own
            // thread.
            logTimer.schedule(new LogReadTask(this), 0, 1000);
            return Unit.INSTANCE;
        };
        // Closing the panel stops the reading and lets a later LogFloatWindow() open again.
        panelWindow.hideListener = () -> {
            logTimer.cancel();
            instance = null;
            return Unit.INSTANCE;
        };
        // Both saved coordinates must be set; otherwise the window keeps its default position.
        if (LogFloatWindow.saveX != -1) {
            if (LogFloatWindow.saveY != -1) {
                compactWindow.setX(LogFloatWindow.saveX);
                compactWindow.setY(LogFloatWindow.saveY);
            }
        }
        compactBinding.windowView.setVisibility(View.VISIBLE);
        compactWindow.show();
    }

    /**
     * Throws an uninitialized-property exception when panelBinding was never set, as on an
     * instance that returned early. The trailing throw null is never reached.
     */
    public final WindowBinding getPanelBinding() {
        WindowBinding windowBinding = panelBinding;
        if (windowBinding != null) {
            return windowBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("panelBinding");
        throw null;
    }
}
