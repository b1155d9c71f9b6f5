package unnamed;

import android.view.LayoutInflater;

import java.util.Timer;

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
        NullChecks.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        LayoutInflater from2 = LayoutInflater.from(AppUtils.getAppContext());
        WindowBinding inflate2 = WindowBinding.inflate(from2);
        NullChecks.checkNotNullExpressionValue(inflate2, "inflate(...)");
        binding2 = inflate2;
        // Integer third of the screen, e.g. 2400 px gives 800 px.
        binding.root.getLayoutParams().height = AppUtils.getScreenHeight() / 3;
        getBinding2().root.getLayoutParams().height = AppUtils.getScreenHeight() / 3;
        toastWindow.view = binding.getRoot();
        toastWindow2.view = getBinding2().getRoot();
        toastWindow.showListener = new FileToastTask(this, toastWindow, toastWindow2, 1);
        toastWindow2.showListener = new ToastUpdateTask(this, 1, toastWindow2);
        toastWindow2.hideListener = new TaskDispatcher(10);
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
        NullChecks.throwUninitializedPropertyAccessException("binding2");
        throw null;
    }
}
