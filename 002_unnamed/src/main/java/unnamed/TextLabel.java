/*
 * Keeps a TextPaint and the cached width and height of one label. The cache is marked dirty when
 * the font changes or a font load finishes, and a weakly held StateListener is told to redraw.
 * applyFont loads the font into the paint using fontCallback. The callback marks the cache dirty
 * again and invalidates when the font arrives or fails. measure recomputes the size and clears
 * dirty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextLabel {
    public final TextPaint paint;
    public FontResource font;
    public boolean dirty;
    /**
     * Held weakly so the label does not keep its view alive. get() may return null, and every use
     * checks for that.
     */
    public WeakReference<StateListener> listener;
    public float textWidth;
    public float textHeight;
    public final BaseAdapter fontCallback;

    public TextLabel(StateListener listener) {
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        dirty = true;
        // A placeholder until the real listener is set at the end of the constructor. The callback
        // reads this field only when it fires.
        this.listener = new WeakReference(null);
        fontCallback = new BaseAdapter() {
            @Override
            public final void onFontRetrieved(Typeface typeface, boolean fakeBold) {
                // When the second argument is true, the callback skips the dirty flag and the
                // redraw.
                if (!fakeBold) {
                    dirty = true;
                    StateListener listener = TextLabel.this.listener.get();
                    if (listener != null) {
                        listener.invalidate();
                    }
                }
            }

            @Override
            public final void onFontRetrievalFailed(int clientCount) {
                dirty = true;
                StateListener listener = TextLabel.this.listener.get();
                if (listener != null) {
                    listener.invalidate();
                }
            }
        };
        this.listener = new WeakReference(listener);
    }

    public final void applyFont(FontResource font, Context context) {
        // Compares by identity, so applying the same instance again does nothing. Passing null
        // clears the font but still invalidates and reports state.
        if (this.font != font) {
            this.font = font;
            if (font != null) {
                TextPaint paint = this.paint;
                BaseAdapter callback = fontCallback;
                font.load(context, paint, callback);
                StateListener listener = TextLabel.this.listener.get();
                if (listener != null) {
                    // The listener's drawable state is copied into the paint before finish runs,
                    // so finish sees the current state.
                    paint.drawableState = listener.getState();
                }
                font.finish(context, paint, callback);
                dirty = true;
            }

            StateListener listener = TextLabel.this.listener.get();
            if (listener != null) {
                listener.invalidate();
                listener.onStateChange(listener.getState());
            }
        }
    }

    public final void measure(String text) {
        TextPaint paint = this.paint;
        textWidth = text == null ? 0.0F : paint.measureText((CharSequence) text, 0, text.length());
        // Null text gives a size of 0 by 0. Height is the absolute ascent only, so an ascent of
        // -28.5 gives 28.5, and descent is not included.
        textHeight = text != null ? Math.abs(paint.getFontMetrics().ascent) : 0.0F;
        dirty = false;
    }

    public interface StateListener {
        void invalidate();

        boolean onStateChange(int[] state);

        int[] getState();
    }
}
