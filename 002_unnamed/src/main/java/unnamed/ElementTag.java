/*
 * Describes a markup element by name, namespace and prefix plus flag bits that answer void,
 * special and content-model queries; name and flags stay mutable.
 */
package unnamed;

import java.util.Objects;

public final class ElementTag implements Cloneable {
   public final String namespace;
   public final String prefix;
   public String tagName;
   public int tagFlags;

   public ElementTag(String tagName, String namespace, String prefix)
   {
      this.tagFlags = 0;
      this.tagName = tagName;
      this.namespace = namespace;
      this.prefix = prefix;
   }

   @Override
   public final boolean equals(Object other)
   {
      if (this == other) {
         return true;
      } else if (!(other instanceof ElementTag)) {
         return false;
      } else {
         ElementTag otherTag = (ElementTag) other;
         return Objects.equals(this.tagName, otherTag.tagName) && Objects.equals(this.namespace, otherTag.namespace) && Objects.equals(this.prefix, otherTag.prefix) && this.tagFlags == otherTag.tagFlags;
      }
   }

   @Override
   public final int hashCode()
   {
      // Hashing uses only name and prefix, a subset of the fields equals compares, so equal tags
      // still hash alike; changing tagName on a tag inside a hash collection changes its bucket.
      return Objects.hash(tagName, prefix);
   }

   @Override
   public final String toString()
   {
      return this.tagName;
   }

   public final boolean hasFlag(int flag)
   {
      return (flag & this.tagFlags) != 0;
   }

   public final boolean isVoid()
   {
      return (tagFlags & 2) != 0;
   }

   @Override
   public final ElementTag clone()
   {
      try {
         return (ElementTag) super.clone();
      } catch (CloneNotSupportedException e) {
         throw new RuntimeException(e);
      }
   }

   public final ContentModel getContentModel()
   {
      // Bit 128 is checked before 256, so a tag carrying both reports Rcdata; with neither the
      // result is null.
      if (this.hasFlag(128)) {
         return ContentModel.Rcdata;
      } else {
         return this.hasFlag(256) ? ContentModel.Rawtext : null;
      }
   }

   public final void addFlags(int flags)
   {
      // Bit 1 is always set once any flags have been added
      this.tagFlags = flags | this.tagFlags | 1;
   }

   public final boolean isSpecial()
   {
      int flags = tagFlags;
      return (flags & 0x10) != 0 || (flags & 2) != 0;
   }
}
