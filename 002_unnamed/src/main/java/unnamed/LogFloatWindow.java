package unnamed;

import android.view.LayoutInflater;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two overlay windows share one log view layout: a compact one shown at start and a log panel
 * shown after a tap on it.
 */
public final class LogFloatWindow {

    public static LogFloatWindow instance;

    public WindowBinding binding;

    public WindowBinding binding2;

    public static int windowX;

    public static int windowY;

    public static int saveX;

    public static int saveY;

    public static Timer logTimer;

    static {
        // -1 means "no position recorded yet", so a real coordinate of -1 is also treated as
        // unset.
        windowX = -1;
        windowY = -1;
        saveX = -1;
        saveY = -1;
    }

    public LogFloatWindow() {
        // Only the first construction does anything; later instances return early with bindings
        // unset, so getBinding2 on them throws.
        if (instance != null) {
            return;
        }
        instance = this;
        ToastWindow toastWindow = new ToastWindow();
        ToastWindow toastWindow2 = new ToastWindow();
        LayoutInflater from = LayoutInflater.from(AppUtils.getAppContext());
        WindowBinding inflate = WindowBinding.inflate(from);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        LayoutInflater from2 = LayoutInflater.from(AppUtils.getAppContext());
        WindowBinding inflate2 = WindowBinding.inflate(from2);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
        binding2 = inflate2;
        // Integer third of the screen, e.g. 2400 px gives 800 px.
        binding.root.getLayoutParams().height = AppUtils.getScreenHeight() / 3;
        getBinding2().root.getLayoutParams().height = AppUtils.getScreenHeight() / 3;
        toastWindow.layout = binding.getRoot();
        toastWindow2.layout = getBinding2().getRoot();
        // The compact window: dragged, or tapped to open the panel.
        toastWindow.showListener = () -> {
            binding.windowView.setOnTouchListener(new DragOrClickListener(toastWindow, toastWindow2, this));
            return Unit.INSTANCE;
        };
        // The panel: dragged by its header; reads the log every second while shown.
        toastWindow2.showListener = () -> {
            getBinding2().header.setOnTouchListener(new WindowDragListener(toastWindow2));
            getBinding2().closeButton.setOnClickListener(new ActionClickListener3(5, toastWindow2));
            getBinding2().hideButton.setOnClickListener(new ActionClickListener5(2, toastWindow2));
            getBinding2().copyButton.setOnClickListener(new ActionClickListener5(3, this));
            logTimer = new Timer();
            logTimer.schedule(new LogReadTask(this), 0, 1000);
            return Unit.INSTANCE;
        };
        // Closing the panel stops the reading and lets a later LogFloatWindow() open again.
        toastWindow2.hideListener = () -> {
            logTimer.cancel();
            instance = null;
            return Unit.INSTANCE;
        };
        // The saved position is applied only when both coordinates have been recorded.
        if (LogFloatWindow.saveX != -1) {
            if (LogFloatWindow.saveY != -1) {
                toastWindow.setX(LogFloatWindow.saveX);
                toastWindow.setY(LogFloatWindow.saveY);
            }
        }
        binding.windowView.setVisibility(0);
        toastWindow.show();
    }

    public final WindowBinding getBinding2() {
        WindowBinding windowBinding = binding2;
        if (windowBinding != null) {
            return windowBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding2");
        throw null;
    }
}
