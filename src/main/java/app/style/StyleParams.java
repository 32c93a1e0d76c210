package app.style;

/**
 * StyleParams for widgets.
 */
public final class StyleParams {
    /**
     * Shadow color
     */
    public int shadowColor;
    /**
     * Animator start scale
     */
    public float startScale;
    /**
     * Animator middle scale
     */
    public float midScale;
    /**
     * Animator end scale
     */
    public float endScale;
    /**
     * Shadow radius
     */
    public float shadowRadius;
    /**
     * Enable shadows
     */
    public boolean shadowEnabled;

    /**
     * Creates params with the default values.
     */
    public StyleParams() {
        // This is a fixed int, not read from a theme.
        this.shadowColor = 201326592;
        this.startScale = 1.0f;
        // Scale goes from 1.0 to 0.9 and back to 1.0, so a 100 px view passes through 90 px.
        this.midScale = 0.9f;
        this.endScale = 1.0f;
        this.shadowRadius = 12.0f;
        this.shadowEnabled = true;
    }
}
