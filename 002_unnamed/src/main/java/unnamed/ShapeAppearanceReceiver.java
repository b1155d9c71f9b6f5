/*
 * Declares one callback through which an implementer is handed a ShapeAppearanceModel.
 */
package unnamed;

public interface ShapeAppearanceReceiver {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
