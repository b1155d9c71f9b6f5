package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Captures the font fetch arguments so a Callable, for example one run on an executor, can call
 * Events.fetch later. call returns its result unchanged.
 */
public final class FontLoadTask implements Callable {
    public final String fontName;
    public final Context fontContext;
    public final FontRequest request;
    public final int style;

    public FontLoadTask(String fontName, Context fontContext, FontRequest request, int style) {
        this.fontName = fontName;
        this.fontContext = fontContext;
        this.request = request;
        this.style = style;
    }


    @Override
    public final Object call() {
        return Events.fetch(fontName, fontContext, request, style);
    }
}
