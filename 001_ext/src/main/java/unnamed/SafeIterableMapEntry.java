/*
 * A Map.Entry with a final key and value plus two mutable links to other entries. Equality
 * compares both key and value, the hash combines them, and setValue is always refused, so the pair
 * never changes after construction.
 */
package unnamed;

import java.util.Map;

public final class SafeIterableMapEntry implements Map.Entry {
   public SafeIterableMapEntry ext11Text;
   public SafeIterableMapEntry ext2Card;
   public final EntryKey key;
   public final EntryValue value;

   public SafeIterableMapEntry(EntryKey key, EntryValue value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof SafeIterableMapEntry) {
         SafeIterableMapEntry entry = (SafeIterableMapEntry)other;
         // Key and value must be non-null, or equals and hashCode throw.
         if (this.key.equals(entry.getKey())) {
            EntryValue value = this.value;
            EntryValue otherValue = (EntryValue)entry.getValue();
            if (value.equals(otherValue)) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   @Override
   public Object getKey() {
      return this.key;
   }

   @Override
   public Object getValue() {
      return this.value;
   }

   @Override
   public int hashCode() {
      // XOR of the key and value hashes makes equal entries hash alike; a key hash of 6 and a
      // value hash of 3 give 5.
      int hash = this.key.hashCode() ^ this.value.hashCode();
      return hash;
   }

   @Override
   public Object setValue(Object value) {
      // The value field is final, so no replacement is possible.
      throw new UnsupportedOperationException("An entry modification is not supported");
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.key);
      sb.append('=');
      sb.append(this.value);
      return sb.toString();
   }
}
