/*
 * Boxes one mutable int color; the constructor always replaces the -1 default.
 */
package app.ui.drawable;

public class ColorValue {
    public int color = -1;

    public ColorValue(int color) {
        this.color = color;
    }
}
