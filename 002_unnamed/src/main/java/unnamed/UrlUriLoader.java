/*
 * Lets the image loader fetch Uri models over the network by turning each http or https Uri into a
 * GlideUrl and delegating to a GlideUrl loader. The Factory obtains that inner loader for
 * InputStream data from the multi-model factory, so Uri loading reuses the URL pipeline.
 */
package unnamed;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UrlUriLoader<Data> implements ModelLoader {
   public static final Set<String> SCHEMES;
   public final ModelLoader<GlideUrl, Data> urlLoader;

   public UrlUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
      this.urlLoader = urlLoader;
   }

   @Override
   public final boolean handles(Object model) {
      // The match is exact and case-sensitive, so "HTTP" is not handled, and neither is a Uri with
      // no scheme, whose null scheme is not in the set.
      String scheme = ((Uri)model).getScheme();
      return SCHEMES.contains(scheme);
   }

   @Override
   public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
      Uri uri = (Uri)model;
      // The whole Uri string becomes the URL, and width, height and options pass through
      // unchanged.
      GlideUrl url = new GlideUrl(uri.toString());
      return this.urlLoader.buildLoadData(url, width, height, options);
   }

   static {
      SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"http", "https"})));
   }

   public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
      @Override
      public final  ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factory) {
         return new UrlUriLoader<>(factory.build(GlideUrl.class, InputStream.class));
      }
   }
}
