/*
 * Mutable holder for a video frame's bitmap, a target TextureView and a frame rate. It only stores
 * these values and draws nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.TextureView;

public final class VideoFrameHolder {
    private Bitmap bitmap;
    /**
     * Starts at 30; setFps accepts any int unchecked, including zero or negatives.
     */
    private int fps = 30;
    private TextureView textureView;

    public final int getFps() {
        return this.fps;
    }

    public final TextureView getTextureView() {
        return this.textureView;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public final void setFps(int fps) {
        this.fps = fps;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
