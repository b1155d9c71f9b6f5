/*
 * Static helpers that switch an ImageDecoder between software and hardware allocation, and call
 * build on a PrecomputedText.Params builder.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;

public final class ImageDecoderHelper {
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }
}
