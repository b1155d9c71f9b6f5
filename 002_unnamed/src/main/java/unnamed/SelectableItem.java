/*
 * Item contract exposing ordering, icon and title resources, selection state and a count.
 */
package unnamed;

public interface SelectableItem {

   int getPriority();

   int getSortOrder();

   int getIconRes();

   int getTitleRes();

   int bindTo(HookClient hook);

   void setSelectedIndex(int index);

   boolean isSelected();

   int getCount();
}
