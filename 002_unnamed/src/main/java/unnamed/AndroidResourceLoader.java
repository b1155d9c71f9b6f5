/*
 * A ResourceDecoder with two modes, fixed by which constructor is used. In mode 0 it forwards
 * handles and decode to a delegate and wraps any non-null result, together with Resources, in a
 * ResourcesDataFetcher. In mode 1 it accepts only android.resource URIs, decodes them to a
 * drawable through a DrawableResourceDecoder and converts that drawable to a bitmap using a
 * BitmapStore. The shared resourcesOrPool field holds the Resources in mode 0 and the BitmapStore
 * in mode 1, so each branch casts it to match.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;

public final class AndroidResourceLoader implements ResourceDecoder {
   // 0: wraps the delegate's result with Resources; 1: decodes android.resource URIs into bitmaps
   public final int mode;

   /**
    * Its type depends on mode, and the casts in decode rely on each constructor pairing it
    * correctly.
    */
   public final Object resourcesOrPool;

   /**
    * In mode 1 this is always a DrawableResourceDecoder, which the cast in decode depends on.
    */
   public final ResourceDecoder delegate;

   public AndroidResourceLoader(DrawableResourceDecoder drawableDecoder, BitmapStore bitmapStore) {
      this.mode = 1;
      this.delegate = drawableDecoder;
      this.resourcesOrPool = bitmapStore;
   }

   public AndroidResourceLoader(Resources resources, ResourceDecoder delegate) {
      this.mode = 0;
      this.resourcesOrPool = resources;
      this.delegate = delegate;
   }

   @Override
   public boolean handles(Object source, Options options) throws IOException {
      switch (this.mode) {
         case 0:
            return this.delegate.handles(source, options);
         default:
            // source must be a Uri here, and a null scheme simply yields false because the
            // literal's equals is called.
            return "android.resource".equals(((Uri)source).getScheme());
      }
   }

   @Override
   public DataFetcher2 decode(Object source, int width, int height, Options options) throws IOException {
      switch (this.mode) {
         case 0: {
            DataFetcher2 decoded = this.delegate.decode(source, width, height, options);
            Resources resources = (Resources)this.resourcesOrPool;
            // A null delegate result passes through unwrapped.
            if (decoded == null) {
               return null;
            }
            return new ResourcesDataFetcher(resources, decoded);
         }
         default: {
            Uri uri = (Uri)source;
            // Returns null when the drawable decode yields nothing, and otherwise the result is
            // treated as a DrawableHolder.
            DataFetcher2 drawableResult = ((DrawableResourceDecoder)this.delegate).decodeUri(uri, options);
            BitmapHolder bitmapResult;
            if (drawableResult == null) {
               bitmapResult = null;
            } else {
               Drawable drawable = (Drawable)((DrawableHolder)drawableResult).get();
               // The requested width and height go to the converter, which sizes the bitmap drawn
               // from the drawable.
               bitmapResult = DrawableConverter.toBitmap((BitmapStore)this.resourcesOrPool, drawable, width, height);
            }
            return bitmapResult;
         }
      }
   }
}
