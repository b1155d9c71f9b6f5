/*
 * Loads Android resources by integer id for a model-loader pipeline. Each factory builds a
 * ResourceLoader with itself as the opener. The loader turns a model id into load data keyed by
 * that id. Its fetcher asks the opener for a Drawable, a raw file descriptor or a raw input
 * stream, and keeps the result so cleanup can close it through the same opener. When a theme
 * option is present, its Resources are used; otherwise the application context's resources are.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader<DataT> implements ModelLoader {
   public final Context appContext;
   /**
    * Held as Object and cast back to ResourceOpener when a fetcher is built.
    */
   public final Object opener;

   public ResourceLoader(Context context, ResourceLoader.ResourceOpener<DataT> opener) {
      this.appContext = context.getApplicationContext();
      this.opener = opener;
   }

   @Override
   public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
      // A model that is not an Integer throws ClassCastException here.
      Integer resId = (Integer)model;
      Resources.Theme theme = options.get(ThemeOption.APPLY_THEME);
      Resources resources;
      if (theme != null) {
         resources = theme.getResources();
      } else {
         resources = this.appContext.getResources();
      }

      // The key depends only on the resource id, not on the theme.
      return new ModelLoader.LoadData<>(new ObjectKey(resId), new ResourceFetcher(theme, resources, (ResourceLoader.ResourceOpener)this.opener, resId));
   }

   @Override
   public final boolean handles(Object model) {
      Integer resId = (Integer)model;
      // Every Integer model is accepted; the cast is the only check.
      return true;
   }

   public static final class DrawableFactory implements ModelLoaderFactory<Integer, Drawable>, ResourceOpener {
      public final Context appContext;

      public DrawableFactory(Context context) {
         this.appContext = context;
      }

      @Override
      public final Class<Drawable> getDataClass() {
         return Drawable.class;
      }

      @Override
      public final ModelLoader<Integer, Drawable> build(MultiModelLoaderFactory multiFactory) {
         // The factory passes its own stored context and itself as the opener; the loader's
         // constructor then takes the application context from it.
         return new ResourceLoader<>(this.appContext, this);
      }

      @Override
      public final void close(Object data) {
         // Drawables need nothing released; only the type is cast.
         Drawable drawable = (Drawable)data;
      }

      @Override
      public final Object openResource(Resources resources, int resId, Resources.Theme theme) {
         Context context = this.appContext;
         // The drawable comes from the stored context and the theme, not from the passed
         // resources.
         return DrawableLoader.get(context, context, resId, theme);
      }
   }

   public static final class FdFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor>, ResourceOpener {
      public final Context appContext;

      public FdFactory(Context context) {
         this.appContext = context;
      }

      @Override
      public final Class<AssetFileDescriptor> getDataClass() {
         return AssetFileDescriptor.class;
      }

      @Override
      public final ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
         return new ResourceLoader<>(this.appContext, this);
      }

      @Override
      public final void close(Object data) throws IOException {
         ((AssetFileDescriptor)data).close();
      }

      @Override
      public final Object openResource(Resources resources, int resId, Resources.Theme theme) {
         // For an unknown id this throws Resources.NotFoundException, which loadData reports as a
         // failed load.
         return resources.openRawResourceFd(resId);
      }
   }

   public static final class RawStreamFactory implements ModelLoaderFactory<Integer, InputStream>, ResourceOpener {
      public final Context appContext;

      public RawStreamFactory(Context context) {
         this.appContext = context;
      }

      @Override
      public final void close(Object data) throws IOException {
         ((InputStream)data).close();
      }

      @Override
      public final Class<InputStream> getDataClass() {
         return InputStream.class;
      }

      @Override
      public final Object openResource(Resources resources, int resId, Resources.Theme theme) {
         // An unknown id throws Resources.NotFoundException, which loadData reports to its
         // callback.
         return resources.openRawResource(resId);
      }

      @Override
      public final ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
         return new ResourceLoader<>(this.appContext, this);
      }
   }

   /**
    * Contract each factory fulfils: open the data for an id, close it after use, and name the data
    * type.
    */
   public interface ResourceOpener<DataT> {
      void close(DataT data) throws IOException;

      Object openResource(Resources resources, int resId, Resources.Theme theme);

      Class<DataT> getDataClass();
   }

   public static final class ResourceFetcher<DataT> implements DataFetcher<DataT> {
      /**
       * Null until loadData succeeds; cleanup closes it if it was set.
       */
      public DataT data;
      public final int resId;
      public final ResourceLoader.ResourceOpener<DataT> opener;
      public final Resources resources;
      public final Resources.Theme theme;

      public ResourceFetcher(Resources.Theme theme, Resources resources, ResourceLoader.ResourceOpener<DataT> opener, int resId) {
         this.theme = theme;
         this.resources = resources;
         this.opener = opener;
         this.resId = resId;
      }

      @Override
      public final void cancel() {
      }

      @Override
      public final void cleanup() {
         DataT current = this.data;
         if (current != null) {
            try {
               this.opener.close(current);
            } catch (IOException e) {
               // Failures while closing are ignored.
            }
         }

      }

      @Override
      public final Class<DataT> getDataClass() {
         return this.opener.getDataClass();
      }

      @Override
      public final DataSource getDataSource() {
         // Data is reported as coming from a local source.
         return DataSource.LOCAL;
      }

      @Override
      public final void loadData(Priority priority, DataFetcher.DataCallback<? super DataT> callback) {
         try {
            // Only Resources.NotFoundException reaches onLoadFailed; other exceptions propagate to
            // the caller.
            DataT result = (DataT)this.opener.openResource(this.resources, this.resId, this.theme);
            // The result is stored before the callback so cleanup can close it even if the
            // callback fails.
            this.data = result;
            callback.onDataReady(result);
         } catch (Resources.NotFoundException e) {
            callback.onLoadFailed(e);
         }
      }
   }
}
