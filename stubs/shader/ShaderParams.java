package shader;

import android.graphics.RuntimeShader;

/**
 * Stand-in for the voice button effect's shader-parameter helper: sets the uniforms of the ring
 * and volume shaders (declared in com.hihonor.hnyoyoeffect.VoiceButtonShaders) that
 * VoiceButtonShaders itself does not set.
 */
public final class ShaderParams {
    private ShaderParams() {
    }

    public static void setRing2Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("ring2Color", color);
    }

    public static void setAccent1Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("accent1Color", color);
    }

    public static void setAccent2Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("accent2Color", color);
    }

    public static void setHighlight1Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("highlight1Color", color);
    }

    public static void setLowBands(RuntimeShader shader, float b0, float b1, float b2, float b3) {
        shader.setFloatUniform("lowBands", b0, b1, b2, b3);
    }

    public static void setHighBands(RuntimeShader shader, float b4, float b5, float b6, float b7) {
        shader.setFloatUniform("highBands", b4, b5, b6, b7);
    }

    public static void setOverlayColor(RuntimeShader shader, float r, float g, float b, float a) {
        shader.setFloatUniform("overlayColor", r, g, b, a);
    }
}
