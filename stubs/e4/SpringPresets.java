package e4;

/**
 * Stand-in for the UI kit's spring presets (e4.*): the property schemes a spring animates.
 */
public final class SpringPresets {
    public static final Scheme ALPHA = new Scheme("alpha");
    public static final Scheme ROTATION = new Scheme("rotation");
    public static final Scheme ROTATION_X = new Scheme("rotationX");
    public static final Scheme ROTATION_Y = new Scheme("rotationY");
    public static final Scheme SCALE_X = new Scheme("scaleX");
    public static final Scheme SCALE_Y = new Scheme("scaleY");

    private SpringPresets() {
    }

    /** The view property a spring moves. */
    public static final class Scheme {
        public final String property;

        public Scheme(String property) {
            this.property = property;
        }
    }
}
