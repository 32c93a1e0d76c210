package shape;

/**
 * Stand-in for the UI kit's text-field shape (not served by any registry): the shapes the
 * hwShapeMode attribute picks by ordinal; the code names only the linear (underlined) one.
 */
public enum ShapeMode {
    LINEAR
}
