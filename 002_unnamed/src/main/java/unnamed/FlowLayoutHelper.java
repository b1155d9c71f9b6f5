/*
 * Keeps layout state for a group of child widgets and measures a child on request.
 * invalidateChildren marks every non-null child as part of a virtual layout. measureChild loads
 * the requested behaviours and sizes into one reusable Measure, asks the measurer (cached from the
 * parent container) to fill it, and copies the measured size and baseline back onto the child.
 * layoutChildren does nothing in this class.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.HelperWidget;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

public class FlowLayoutHelper extends HelperWidget {
    public int minWidth = 0;
    public int minHeight = 0;
    public int nextCount = 0;
    public int paddingLeft = 0;
    public int flags = 0;
    public int offset = 0;
    public boolean needsLayout = false;
    public int childCount = 0;
    public int maxCount = 0;
    /**
     * One Measure object is reused for every call, so its results must be copied out before the
     * next measureChild.
     */
    public final BasicMeasure.Measure measure = new BasicMeasure.Measure();
    public BasicMeasure.Measurer measurer = null;

    @Override
    public final void invalidateChildren() {
        // Bounded by mWidgetsCount, not the array length, so slots past the count are skipped.
        for (int i = 0; i < this.mWidgetsCount; i++) {
            ConstraintWidget widget = this.mWidgets[i];
            if (widget != null) {
                widget.setInVirtualLayout(true);
            }
        }
    }

    public final void measureChild(ConstraintWidget widget, ConstraintWidget.DimensionBehaviour horizontalBehaviour, int width, ConstraintWidget.DimensionBehaviour verticalBehaviour, int height) {
        BasicMeasure.Measurer measurer;
        // walks up the parents until one provides a measurer
        while (true) {
            measurer = this.measurer;
            if (measurer != null) {
                break;
            }
            ConstraintWidget parent = this.mParent;
            if (parent == null) {
                break;
            } else {
                // The parent is cast unchecked to ConstraintWidgetContainer; the measurer it
                // returns is cached in the field, so later calls skip this lookup.
                this.measurer = ((ConstraintWidgetContainer) parent).getMeasurer();
            }
        }
        BasicMeasure.Measure measure = this.measure;
        measure.horizontalBehavior = horizontalBehaviour;
        measure.verticalBehavior = verticalBehaviour;
        measure.horizontalDimension = width;
        measure.verticalDimension = height;
        measurer.measure(widget, measure);
        // Size, baseline flag and baseline distance come from the measurer's output fields, not
        // from the requested width and height.
        widget.setWidth(this.measure.measuredWidth);
        widget.setHeight(this.measure.measuredHeight);
        widget.setHasBaseline(this.measure.measuredHasBaseline);
        widget.setBaselineDistance(this.measure.measuredBaseline);
    }

    /**
     * Empty here; the four arguments are accepted and ignored.
     */
    public void layoutChildren(int widthMode, int widthSize, int heightMode, int heightSize) {
    }
}
