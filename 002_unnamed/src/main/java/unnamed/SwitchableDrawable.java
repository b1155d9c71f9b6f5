/*
 * Wraps a drawable and uses kind to choose how to size it, prepare it, recycle it and report its
 * class. Kind 0 works on the AnimatedImage's frame state, and other kinds use the plain drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class SwitchableDrawable extends DrawableWrapper {

    // 0 wraps an AnimatedImage, anything else a plain drawable
    public final int kind;

    public SwitchableDrawable(
            Drawable drawable,
            int kind
            ) {
        super(drawable);
        this.kind = kind;
    }

    @Override
	public final int getByteSize() {
        // The default case estimates four bytes per pixel, floored at 1. A 100 by 50 drawable
        // gives 20000, and one with no intrinsic size (-1) in one dimension gives a negative
        // product and so 1.
        switch (this.kind) {
            default: {
                Drawable current = this.drawable;
                int width = current.getIntrinsicWidth();
                return Math.max(1, width * current.getIntrinsicHeight() * 4);
            }
            case 0: {
                AnimatedImage image = (AnimatedImage) this.drawable;
                FrameState frameState = image.state.frameState;

                YuvData frame = frameState.frame;
                // Sums the buffer limit, the pixel bytes, four bytes per color int and the base
                // size; for example, limit 1000, 500 pixels, 256 colors and base 4000 give 1000 +
                // 500 + 1024 + 4000 = 6524.
                int size = (frame.buffer.limit() + frame.pixels.length);
                return size + frame.colors.length * 4 + frameState.baseSize;
            }
        }
    }

    @Override
	public void prepareToDraw() {
        switch (this.kind) {
            default:
                super.prepareToDraw();
            return;
            // For kind 0, only the current frame bitmap is prepared.
            case 0:
                ((AnimatedImage) drawable).state.frameState.bitmap.prepareToDraw();
        }
    }

	@Override
	public final void recycle() {
		// Other kinds do nothing here. For kind 0 the image is stopped and marked recycled first,
		// and then the pooled bitmaps, frame requests and arrays are released; the bitmap and
		// request fields are nulled after release, so a repeat call skips them.
		if (this.kind == 0) {
			AnimatedImage image = (AnimatedImage) this.drawable;
			image.stop();
			image.recycled = true;
			FrameState frameState = image.state.frameState;
			GlideRequestManager manager = frameState.manager;
			frameState.pending.clear();
			if (frameState.bitmap != null) {
				frameState.pool.release(frameState.bitmap);
				frameState.bitmap = null;
			}
			FrameState.FrameRequest request = frameState.request;
			frameState.started = false;
			if (request != null) {
				manager.clear(request);
				frameState.request = null;
			}
			FrameState.FrameRequest pendingRequest = frameState.pendingRequest;
			if (pendingRequest != null) {
				manager.clear(pendingRequest);
				frameState.pendingRequest = null;
			}
			FrameState.FrameRequest currentRequest = frameState.currentRequest;
			if (currentRequest != null) {
				manager.clear(currentRequest);
				frameState.currentRequest = null;
			}
			YuvData frame = frameState.frame;
			FrameDecoder.BitmapProvider target = frame.target;
			frame.encoded = null;
			byte[] pixels = frame.pixels;

			// Arrays go back to the target's array pool only when it has one; otherwise they are
			// left as they are.
			if (pixels != null) {
				ArchiveException arrayPool = ((BitmapRequestTarget) target).arrayPool;
				if (arrayPool != null) {
					arrayPool.put(pixels);
				}
			}
			int[] colors = frame.colors;
			if (colors != null) {
				ArchiveException arrayPool = ((BitmapRequestTarget) target).arrayPool;
				if (arrayPool != null) {
					arrayPool.put(colors);
				}
			}
			Bitmap frameBitmap = frame.frameBitmap;
			if (frameBitmap != null) {
				((BitmapRequestTarget) target).bitmapPool.release(frameBitmap);
			}
			frame.frameBitmap = null;
			frame.buffer = null;
			frame.rawData = null;
			byte[] mask = frame.mask;
			if (mask != null) {
				ArchiveException arrayPool = ((BitmapRequestTarget) target).arrayPool;
				if (arrayPool != null) {
					arrayPool.put(mask);
				}
			}
			frameState.ready = true;
		}
	}

    @Override
	public final Class getResourceClass() {
        switch (this.kind) {
            default:
                return this.drawable.getClass();
            case 0:
                return AnimatedImage.class;
        }
    }
}
