package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.HelperWidget;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

/**
 * Helper widget that measures its children with the measurer of its parent container;
 * layoutChildren does nothing here.
 */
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
    public final BasicMeasure.Measure measurer = new BasicMeasure.Measure();
    public BasicMeasure.Measurer solverCache = null;

    @Override
    public final void invalidateChildren() {
        // Only the first mWidgetsCount slots are used, and null slots are skipped.
        for (int i = 0; i < this.mWidgetsCount; i++) {
            ConstraintWidget constraintWidget = this.mWidgets[i];
            if (constraintWidget != null) {
                constraintWidget.setInVirtualLayout(true);
            }
        }
    }

    public final void measureChild(ConstraintWidget constraintWidget, ConstraintWidget.DimensionBehaviour dimensionBehaviour, int i, ConstraintWidget.DimensionBehaviour dimensionBehaviour2, int i2) {
        BasicMeasure.Measurer measurer;
        // walks up the parents until one provides a measurer
        while (true) {
            // Filled on first use and reused by later calls.
            measurer = this.solverCache;
            if (measurer != null) {
                break;
            }
            ConstraintWidget constraintWidget2 = this.mParent;
            if (constraintWidget2 == null) {
                break;
            } else {
                // The parent must be a ConstraintWidgetContainer; any other parent type makes this
                // cast throw.
                this.solverCache = ((ConstraintWidgetContainer) constraintWidget2).getMeasurer();
            }
        }
        // One Measure object is reused for every call, so results must be copied out before the
        // next measureChild.
        BasicMeasure.Measure measure = this.measurer;
        measure.horizontalBehavior = dimensionBehaviour;
        measure.verticalBehavior = dimensionBehaviour2;
        measure.horizontalDimension = i;
        measure.verticalDimension = i2;
        measurer.measure(constraintWidget, measure);
        // Copies the measured size and baseline back onto the child.
        constraintWidget.setWidth(this.measurer.measuredWidth);
        constraintWidget.setHeight(this.measurer.measuredHeight);
        constraintWidget.setHasBaseline(this.measurer.measuredHasBaseline);
        constraintWidget.setBaselineDistance(this.measurer.measuredBaseline);
    }

    public void layoutChildren(int i, int i2, int i3, int i4) {
    }
}
