package unnamed;

import java.util.Map;

public final class FragmentHomeExtBinding implements Map.Entry {
   public FragmentHomeExtBinding ext11Text;
   public FragmentHomeExtBinding ext2Card;
   public final EntryKey ext1Layout;
   public final EntryValue ext10Card;

   /**
    * Key and value must be non-null, because equals and hashCode call methods on them directly.
    */
   public FragmentHomeExtBinding(EntryKey key, EntryValue value) {
      this.ext1Layout = key;
      this.ext10Card = value;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof FragmentHomeExtBinding) {
         FragmentHomeExtBinding entry = (FragmentHomeExtBinding)other;
         if (this.ext1Layout.equals(entry.getKey())) {
            EntryValue value = this.ext10Card;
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
      return this.ext1Layout;
   }

   @Override
   public Object getValue() {
      return this.ext10Card;
   }

   @Override
   public int hashCode() {
      // Key hash XOR value hash, as Map.Entry specifies; for example, hashes 6 and 3 give 5.
      int hash = this.ext1Layout.hashCode() ^ this.ext10Card.hashCode();
      return hash;
   }

   /**
    * Entries are read-only, and the value field is final.
    */
   @Override
   public Object setValue(Object value) {
      throw new UnsupportedOperationException("An entry modification is not supported");
   }

   @Override
   public String toString() {
      // Renders as key=value.
      StringBuilder sb = new StringBuilder();
      sb.append(this.ext1Layout);
      sb.append('=');
      sb.append(this.ext10Card);
      return sb.toString();
   }
}
