/*
 * Compiles the two AGSL sources into RuntimeShader objects and writes their uniforms by name: a
 * caller creates a shader, sets its uniforms and wraps it with shaderEffect to draw it. Each
 * setter names a uniform in the source strings, so a rename must be made on both sides.
 * setResolution fits both shaders; every other setter here fits only the ring shader.
 */
package com.hihonor.hnyoyoeffect;

import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;

/**
 * The voice button's shader calls (API 33): the two runtime shaders, their uniform setters and
 * the render effect drawn from a shader.
 * shader.ShaderParams sets the remaining uniforms declared here (ring2Color, accent1Color,
 * accent2Color, highlight1Color on the ring shader; lowBands, highBands, overlayColor on the
 * volume shader).
 */
public final class VoiceButtonShaders {
    /**
     * The ring shader: a vertical gradient of the two background colours, three rings around the
     * origin at the glow radius, a glow and a highlight that follows the phase.
     */
    private static final String RING_SHADER = ""
            + "uniform float2 resolution;\n"
            + "uniform float phase;\n"
            + "uniform float ring1Offset;\n"
            + "uniform float ring2Offset;\n"
            + "uniform float ring3Offset;\n"
            + "uniform float ring1Alpha;\n"
            + "uniform float ring2Alpha;\n"
            + "uniform float ring3Alpha;\n"
            + "uniform float diffusionOrigin;\n"
            + "uniform float fadeFactor;\n"
            + "uniform float2 origin;\n"
            + "uniform float glowRadius;\n"
            + "uniform float shapeTransition;\n"
            + "uniform float4 bg1Color;\n"
            + "uniform float4 bg2Color;\n"
            + "uniform float4 ring1Color;\n"
            + "uniform float4 ring2Color;\n"
            + "uniform float4 accent1Color;\n"
            + "uniform float4 accent2Color;\n"
            + "uniform float4 highlight1Color;\n"
            + "uniform float4 highlight2Color;\n"
            + "uniform float4 glowColor;\n"
            + "float ring(float d, float r, float a) {\n"
            + "  return a * (1.0 - smoothstep(0.0, 0.06, abs(d - r)));\n"
            + "}\n"
            + "half4 main(float2 p) {\n"
            + "  float2 uv = p / max(resolution, float2(1.0));\n"
            + "  float d = distance(p, origin) / max(glowRadius, 1.0);\n"
            + "  float4 c = mix(bg1Color, bg2Color, clamp(uv.y, 0.0, 1.0));\n"
            + "  c = mix(c, ring1Color, ring(d, diffusionOrigin + ring1Offset, ring1Alpha));\n"
            + "  c = mix(c, ring2Color, ring(d, diffusionOrigin + ring2Offset, ring2Alpha));\n"
            + "  c = mix(c, mix(accent1Color, accent2Color, clamp(uv.x, 0.0, 1.0)),\n"
            + "      ring(d, diffusionOrigin + ring3Offset, ring3Alpha));\n"
            + "  float4 h = mix(highlight1Color, highlight2Color, 0.5 + 0.5 * sin(phase));\n"
            + "  c = mix(c, h, 0.3 * shapeTransition);\n"
            + "  c = mix(c, glowColor, 0.5 * exp(-d * d) * fadeFactor);\n"
            + "  return half4(c);\n"
            + "}\n";

    /** The volume shader: eight bars, one per band, each as high as its band's level (0 to 1). */
    private static final String VOLUME_SHADER = ""
            + "uniform float2 resolution;\n"
            + "uniform float4 lowBands;\n"
            + "uniform float4 highBands;\n"
            + "uniform float4 overlayColor;\n"
            + "half4 main(float2 p) {\n"
            + "  float2 uv = p / max(resolution, float2(1.0));\n"
            + "  float band = floor(clamp(uv.x, 0.0, 0.999) * 8.0);\n"
            + "  float level = 0.0;\n"
            + "  for (int k = 0; k < 4; k++) {\n"
            + "    if (band == float(k)) { level = lowBands[k]; }\n"
            + "    if (band == float(k + 4)) { level = highBands[k]; }\n"
            + "  }\n"
            + "  float inBar = step(1.0 - level, uv.y);\n"
            + "  return half4(overlayColor * inBar);\n"
            + "}\n";

    private VoiceButtonShaders() {
    }

    /** The ring shader. */
    public static RuntimeShader newRingShader() {
        // Each call compiles a fresh shader, so uniforms set on one never reach another.
        return new RuntimeShader(RING_SHADER);
    }

    /** The volume shader. */
    public static RuntimeShader newVolumeShader() {
        // Bars rise from the bottom and are drawn where uv.y >= 1 - level, so a level of 0.25
        // fills the lowest quarter; lowBands feed the left four bars, highBands the right four.
        return new RuntimeShader(VOLUME_SHADER);
    }

    /** The render effect that draws the shader. */
    public static RenderEffect shaderEffect(RuntimeShader shader) {
        return RenderEffect.createShaderEffect(shader);
    }

    /**
     * Both shaders divide the pixel position by this and clamp each size to at least 1: in a 200
     * by 100 area, pixel (100, 75) has uv (0.5, 0.75).
     */
    public static void setResolution(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("resolution", width, height);
    }

    /**
     * The highlight mixes its colours by 0.5 + 0.5*sin(phase): halfway at 0, fully highlight2Color
     * at pi/2, repeating every 2*pi.
     */
    public static void setPhase(RuntimeShader shader, float phase) {
        shader.setFloatUniform("phase", phase);
    }

    /**
     * A ring peaks at distance diffusionOrigin plus its offset, in glowRadius units, and fades out
     * 0.06 either side: origin 0.5, offset 0.1 and radius 100 put ring 1 at 60 px, gone by 6 px
     * off that line.
     */
    public static void setRing1Offset(RuntimeShader shader, float value) {
        shader.setFloatUniform("ring1Offset", value);
    }

    public static void setRing2Offset(RuntimeShader shader, float value) {
        shader.setFloatUniform("ring2Offset", value);
    }

    /**
     * Ring 3 takes a left-to-right gradient of accent1Color and accent2Color.
     */
    public static void setRing3Offset(RuntimeShader shader, float value) {
        shader.setFloatUniform("ring3Offset", value);
    }

    /**
     * Scales the ring's blend weight: 0 hides it, 1 paints its colour fully on the ring's centre
     * line.
     */
    public static void setRing1Alpha(RuntimeShader shader, float value) {
        shader.setFloatUniform("ring1Alpha", value);
    }

    public static void setRing2Alpha(RuntimeShader shader, float value) {
        shader.setFloatUniform("ring2Alpha", value);
    }

    public static void setRing3Alpha(RuntimeShader shader, float value) {
        shader.setFloatUniform("ring3Alpha", value);
    }

    /**
     * Moves all three rings at once.
     */
    public static void setDiffusionOrigin(RuntimeShader shader, float value) {
        shader.setFloatUniform("diffusionOrigin", value);
    }

    /**
     * The glow weight is 0.5*exp(-d*d)*fadeFactor: with 1, half at the origin and about 18% one
     * glowRadius out.
     */
    public static void setFadeFactor(RuntimeShader shader, float value) {
        shader.setFloatUniform("fadeFactor", value);
    }

    /**
     * In the drawn area's pixel coordinates; rings and glow are centred here.
     */
    public static void setOrigin(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("origin", x, y);
    }

    /**
     * Distances from origin are divided by this; values below 1 count as 1.
     */
    public static void setGlowRadius(RuntimeShader shader, float value) {
        shader.setFloatUniform("glowRadius", value);
    }

    /**
     * The highlight's weight is 0.3*shapeTransition, so 30% at 1.
     */
    public static void setShapeTransition(RuntimeShader shader, float value) {
        shader.setFloatUniform("shapeTransition", value);
    }

    /**
     * Colour arrays need four floats for the float4 uniform; bg1Color sits at the top edge (uv.y
     * 0), bg2Color at the bottom.
     */
    public static void setBg1Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("bg1Color", color);
    }

    public static void setBg2Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("bg2Color", color);
    }

    public static void setRing1Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("ring1Color", color);
    }

    public static void setHighlight2Color(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("highlight2Color", color);
    }

    public static void setGlowColor(RuntimeShader shader, float[] color) {
        shader.setFloatUniform("glowColor", color);
    }
}
