/*
 * Adapts a list of mixed item classes to a RecyclerView. The registry holds TypeBindings that pair
 * a class with an ItemBinder, and a binding's position in that list is the view type.
 * getItemViewType maps each item to that position. Creating, binding, ids and lifecycle callbacks
 * then look the binder up by view type, so types must be registered before their items are shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Starts as the shared empty list, so getItemCount is 0 until a list is assigned.
     */
    public List<? extends Object> items = EmptyItemList.INSTANCE;
    /**
     * Its target is the list of TypeBindings; indices in that list serve as view types.
     */
    public final ObjectWrapper registry;

    public MultiTypeAdapter() {
       super();
       this.registry = new ObjectWrapper(0);
    }

    @Override
    public int getItemCount() {
       return this.items.size();
    }

    @Override
    public long getItemId(int position) {
       Object item = this.items.get(position);
       int viewType = this.getItemViewType(position);
       // Recomputes the view type from the item, so ids depend on the registry order at the time
       // of the call.
       return this.registry.getTypeAt(viewType).binder.getItemId(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
       Object item = this.items.get(position);
       // Looks up the binder by the holder's stored view type instead of recomputing it from the
       // item.
       this.registry.getTypeAt(holder.getItemViewType()).binder.bind(holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       ItemBinder binder = this.registry.getTypeAt(viewType).binder;
       Context context = parent.getContext();
       LayoutInflater inflater = LayoutInflater.from(context);
       return binder.createViewHolder(inflater, parent);
    }

    public final ItemBinder bindingFor(RecyclerView.ViewHolder holder) {
       return this.registry.getTypeAt(holder.getItemViewType()).binder;
    }

    @Override
    public int getItemViewType(int position) {
       Object item = this.items.get(position);
       Class itemClass = item.getClass();
       ObjectWrapper typeRegistry = this.registry;
       Iterator iterator = ((List)typeRegistry.target).iterator();
       int assignableIndex = 0;
       int exactIndex = 0;

       // exact class match first
       while(true) {
          boolean hasNext = iterator.hasNext();
          if (!hasNext) {
             // No binding has exactly the item's class, so the supertype scan below decides.
             exactIndex = -1;
             break;
          }

          TypeBinding binding = (TypeBinding)iterator.next();
          if (binding.javaClass.equals(itemClass)) {
             break;
          }

          ++exactIndex;
       }

       int index;
       if (exactIndex == -1) {
          // fall back to the first registered supertype
          Iterator fallback = ((List)typeRegistry.target).iterator();

          while(true) {
             if (!fallback.hasNext()) {
                index = -1;
                break;
             }

             TypeBinding binding = (TypeBinding)fallback.next();
             // Takes the first assignable binding in registration order: with Object registered
             // before CharSequence, a String item gets Object's index.
             if (binding.javaClass.isAssignableFrom(itemClass)) {
                index = assignableIndex;
                break;
             }

             ++assignableIndex;
          }
       } else {
          index = exactIndex;
       }

       if (index != -1) {
          typeRegistry.getTypeAt(index);
          return index;
       } else {
          // Neither an exact nor an assignable binding exists, so the item cannot be shown.
          StringBuilder message = new StringBuilder("Have you registered the ");
          message.append(item.getClass().getName());
          message.append(" type and its delegate or binder?");
          throw new TypeNotRegisteredException(message.toString());
       }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       this.onBindViewHolder(holder, position, EmptyItemList.INSTANCE);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
       this.bindingFor(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
       holder.getClass();
       this.bindingFor(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
       this.bindingFor(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
       this.bindingFor(holder);
       // Returning false tells RecyclerView not to reuse a holder that failed to recycle.
       return false;
    }

    /**
     * Replaces any binding for exactly this class and appends the new one, so re-registering moves
     * the type to the last index and shifts later view types down by one.
     */
    public final <T> void register(Class<T> type, ItemBinder binder) {
       List bindings = (List)this.registry.target;
       bindings.getClass();
       // drop any existing bindings for this type before adding the new one
       if (!(bindings instanceof RandomAccess)) {
          // A list that is Tagged but not BaseContract is rejected before any removal is tried.
          if (bindings instanceof Tagged && !(bindings instanceof BaseContract)) {
             TypeChecks.requireMutable(bindings, "kotlin.collections.MutableIterable");
             throw null;
          }

          // Lists without random access drop matching bindings through the iterator.
          Iterator iterator = bindings.iterator();

          while(iterator.hasNext()) {
             TypeBinding binding = (TypeBinding)iterator.next();
             binding.getClass();
             if (binding.javaClass.equals(type)) {
                iterator.remove();
             }
          }
       } else {
          int lastIndex = ListUtils.lastIndex(bindings);
          int index = 0;
          if (lastIndex >= 0) {
             // Compacts in place: kept bindings are copied down to writeIndex. With [A, B, A, C]
             // and type A, B moves to slot 0 and C to slot 1, leaving writeIndex at 2.
             int writeIndex = 0;

             while(true) {
                Object element = bindings.get(index);
                TypeBinding binding = (TypeBinding)element;
                binding.getClass();
                if (!binding.javaClass.equals(type)) {
                   if (writeIndex != index) {
                      bindings.set(writeIndex, element);
                   }

                   ++writeIndex;
                }

                if (index == lastIndex) {
                   // index now holds the count of kept bindings, which is where the leftover tail
                   // begins.
                   index = writeIndex;
                   break;
                }

                ++index;
             }
          }

          if (index < bindings.size()) {
             int removeIndex = ListUtils.lastIndex(bindings);
             if (index <= removeIndex) {
                // Trims the tail from the end down to index, so removals never shift elements: in
                // the example above, slot 3 goes first, then slot 2.
                while(true) {
                   bindings.remove(removeIndex);
                   if (removeIndex == index) {
                      break;
                   }

                   --removeIndex;
                }
             }
          }
       }

       // Appended last, so this binding wins exact matches for its class.
       TypeBinding newBinding = new TypeBinding<>(type, binder, new AndroidUtils());
       ((List)this.registry.target).add(newBinding);
    }
}
