/*
 * Builds a ModelProvider for an owner, which must also be a ModelStoreOwner.
 */
package unnamed;

public abstract class ViewModelUtils {

  public static ModelProvider viewModelProvider(ModelOwner owner) {
    return new ModelProvider(
        owner,
        ((ModelStoreOwner) owner).getViewModelStore()
    );
  }
}
