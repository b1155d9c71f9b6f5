/*
 * Turns an Integer resource id into an android.resource Uri and hands that Uri to a Uri-based
 * ModelLoader, which builds the actual load data. Three nested factories create it: two pair it
 * with a Uri loader taken from the MultiModelLoaderFactory, one for InputStream data and one for
 * AssetFileDescriptor data, and UriFactory pairs it with UnitModelLoader.INSTANCE to produce Uri
 * output. An id whose package name cannot be resolved yields null load data instead of throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

/** Loads data for resource ids by turning them into android.resource:// Uris and delegating to a Uri loader. */
public final class ResourceUriLoader<Data> implements ModelLoader {

  /** Creates loaders that load {@link InputStream}s for resource ids. */
  public static final class InputStreamFactory implements ModelLoaderFactory<Integer, InputStream> {

    public final Resources resources;

    public InputStreamFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public final ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is looked up by the Uri model class and the requested data class.
      return new ResourceUriLoader<InputStream>(resources, multiFactory.build(Uri.class,
          InputStream.class));
    }
  }

  /** Creates loaders that load {@link AssetFileDescriptor}s for resource ids. */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory<Integer, AssetFileDescriptor> {

    public final Resources resources;

    public AssetFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public final ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceUriLoader<AssetFileDescriptor>(resources, multiFactory.build(Uri.class,
          AssetFileDescriptor.class));
    }
  }

  /** Converts integer resource ids into {@link Uri}s. */
  public static final class UriFactory implements ModelLoaderFactory<Integer, Uri> {

    public final Resources resources;

    public UriFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public final ModelLoader<Integer, Uri> build(MultiModelLoaderFactory unused) {
      // The multi factory is not consulted here; the delegate is fixed.
      return new ResourceUriLoader<Uri>(resources, UnitModelLoader.INSTANCE);
    }
  }

  @SuppressWarnings("WeakerAccess")
  public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
    this.resources = resources;
    this.uriLoader = uriLoader;
  }

  public final Resources resources;
  public final ModelLoader<Uri, Data> uriLoader;

  @Override
  public final ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options options) {
    Integer model = (Integer)o;
    Uri uri = null;
    try {
      uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
              + resources.getResourcePackageName(model) + '/' + model);
    } catch (Resources.NotFoundException e) {
      Log.isLoggable("ResourceLoader", Log.WARN);
    }
    // Null here means the id could not be resolved; otherwise the delegate decides the load data
    // for the Uri.
    return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
  }

  @Override
  public final boolean handles(Object o) {
    Integer model = (Integer)o;
    // Every Integer model is accepted; a non-Integer model fails the cast before the return.
    return true;
  }
}
