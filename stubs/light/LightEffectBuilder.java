package light;

/**
 * Stand-in for the UI kit's light-effect builder (not served by any registry): callers fill in
 * params, then build the effect from them.
 */
public class LightEffectBuilder {
    public final LightEffectParams params = new LightEffectParams();

    public LightEffect build() {
        return new LightEffect(params.shape, params.mask, params.colors);
    }
}
