/*
 * Animates a voice button by writing per-frame uniforms into two runtime shaders and installing
 * the result as the view's render effect. Two endless one-second ValueAnimators serve only as
 * frame ticks. The primary one advances the ring offsets, the origin and glow blend, the colour
 * palette and the shape blend for the ring shader. The secondary one eases a volume level and
 * spreads it over eight bands for the volume shader. setState, setSpeaking, setVolume and the
 * style setters only write shared fields that the next tick reads, and onSizeChanged must supply a
 * non-zero size before any frame is drawn. Below API level 33 nothing is created and every tick
 * returns early.
 */
package com.hihonor.hnyoyoeffect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RuntimeShader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.security.SecureRandom;
import java.util.Arrays;

import shader.ShaderParams;

public class HnVoiceButton extends FrameLayout {

    /**
     * Set only by onSizeChanged; while width times height is zero, both tick listeners return
     * before touching any shader.
     */
    public int width = 0;

    public int height = 0;

    /**
     * Ring shader, fed by the primary tick. It stays null below API 33 because initAnimators
     * returns before creating it.
     */
    public RuntimeShader shader1 = null;

    public RuntimeShader shader2 = null;

    /**
     * Ticks whose animated value is never read; the update listeners added in initAnimators do all
     * the work.
     */
    public ValueAnimator primaryAnimator = null;

    public ValueAnimator secondaryAnimator = null;

    /**
     * startX, startY and startRadius, with the matching end values, are derived in onSizeChanged;
     * updateOffsets blends between them by progress.
     */
    public float startX;

    public float endX;

    /**
     * Current blended origin and glow radius sent to the ring shader; onSizeChanged resets them to
     * the start values.
     */
    public float originX;

    public float startY;

    public float endY;

    public float originY;

    public float startRadius;

    public float endRadius;

    public float glowRadius;

    /**
     * Advances by 0.033 per primary tick only while activeMode is 0, and drives the staggered ring
     * start times; setState(1) resets it to 0.
     */
    public float time = 0;

    /**
     * Either 0 or 1 as set by setState and setSpeaking; multiplies the 0.033 phase step, so 0
     * freezes phase.
     */
    public int speed = 0;

    public float phase = 0;

    /**
     * Each ring offset lies in [0, 1) once its ring has started, and it wraps every 3 units of
     * time.
     */
    public float ring1Offset = 0;

    public float ring2Offset = 0;

    public float ring3Offset = 0;

    /**
     * Only supplies the left-or-right step that moves bandCenter in the secondary tick.
     */
    public SecureRandom random = null;

    /**
     * Counts secondary ticks that passed the throttle and size checks; bandCenter moves when it is
     * a multiple of 5.
     */
    public int frameCount = 0;

    /**
     * Stay 0 until time passes the ring's delay and then jump to 1; setState(1) sets all three
     * back to 0.
     */
    public float ring1Alpha = 0;

    public float ring2Alpha = 0;

    public float ring3Alpha = 0;

    /**
     * Last value accepted by setVolume, in [0, 1]; volume walks toward it by 0.1 per secondary
     * tick.
     */
    public float targetVolume = 0;

    public float volume = 0;

    /**
     * Eight band levels sent to the volume shader in two groups of four. Only index 0 and
     * bandCenter-2 to bandCenter+1 are non-zero after a tick.
     */
    public final float[] volumeBands = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Kept strictly inside (0, 1) by setDiffusionOrigin. It feeds the shader directly, but the
     * start and end geometry only picks it up on the next onSizeChanged.
     */
    public float diffusionOrigin = 0.6f;

    /**
     * Created lazily on the main looper by getAnimationHandler; cancelPendingPause sets it back to
     * null.
     */
    public Handler handler;

    /**
     * lightButton and darkModel together pick one of four palettes in the primary tick, and
     * lightButton also picks the overlay colour in the secondary tick.
     */
    public boolean lightButton = false;

    public boolean darkModel = false;

    /**
     * RGBA components in 0..1. The bg and ring colours are replaced on every primary tick, but the
     * accent, highlight and glow colours only when voiceState is 2, so otherwise they keep their
     * last values.
     */
    public float[] colorBg1 = { 0.42745098f, 0.5254902f, 0.9607843f, 1.0f };

    public float[] colorBg2 = { 0.41960785f, 0.8117647f, 0.8862745f, 1.0f };

    public float[] colorRing1 = { 0.42745098f, 0.5254902f, 0.9607843f, 1.0f };

    public float[] colorRing2 = { 0.41960785f, 0.8117647f, 0.8862745f, 1.0f };

    public float[] colorAccent1 = { 0.57254905f, 0.42352942f, 0.79607844f, 1.0f };

    public float[] colorAccent2 = { 0.40392157f, 0.64705884f, 1.0f, 1.0f };

    public float[] colorHighlight1 = { 0.40392157f, 0.77254903f, 1.0f, 1.0f };

    public float[] colorHighlight2 = { 0.76862746f, 0.5411765f, 1.0f, 1.0f };

    public float[] colorGlow = { 0.40784314f, 0.8117647f, 1.0f, 1.0f };

    /**
     * Reset to 1 by setState(1). While activeMode is 1 it drops by 0.2 per tick until it is no
     * longer positive, which leaves it at or near zero after five ticks.
     */
    public float fadeFactor = 1.0f;

    /**
     * 0 only after setState(1). time grows by (1 - activeMode) * 0.033, so time runs only in that
     * mode.
     */
    public int activeMode = 1;

    /**
     * Palette selector: setState(0) sets 0, setSpeaking(true) sets 1, and setState(1) or
     * setState(2) sets 2.
     */
    public int voiceState = 0;

    /**
     * Kept in [0, 1]; it rises by 0.2 per tick while speaking and falls by 0.2 otherwise, and
     * updateOffsets uses it as the blend weight.
     */
    public float progress = 0;

    public boolean speaking = false;

    /**
     * Moves within 3..6, so bandCenter-2 is at least 1 and bandCenter+1 at most 7. The band
     * pattern therefore stays inside the array and never overwrites index 0.
     */
    public int bandCenter = 4;

    /**
     * Shape blend in [0, 1] sent to the ring shader; it steps toward 0 after a move to state 1 and
     * toward 1 after a move to state 2.
     */
    public float shapeTransition = 0.0f;

    public boolean transitioning = false;

    /**
     * Last argument accepted by setState. Rejected values leave it unchanged, and the transition
     * step reads it to choose a direction.
     */
    public int lastState = 0;

    /**
     * Overlay RGBA for the volume shader, rebuilt on every secondary tick from lightButton and
     * darkModel.
     */
    public float[] overlayColor = { 1.0f, 1.0f, 1.0f, 1.0f };

    /**
     * Set by setState(0) and cleared by resumeAnimator. Because the delayed pause re-checks it, a
     * resume within the 250 ms delay cancels the pause.
     */
    public boolean pauseScheduled = false;

    /**
     * Pauses the primary animator only if a pause is still wanted and the animator is running; a
     * null animator, below API 33, makes it do nothing.
     */
    public final Runnable pauseRunnable = new Runnable() {
        @Override
        public final void run() {
            ValueAnimator animator = primaryAnimator;
            if (animator == null) {
                return;
            }
            if (pauseScheduled && animator.isRunning()) {
                primaryAnimator.pause();
            }
        }
    };

    /**
     * Each constructor calls initAnimators, so the shaders and animators exist as soon as
     * construction ends.
     */
    public HnVoiceButton(Context context) {
        super(context);
        initAnimators();
    }

    public HnVoiceButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAnimators();

    }

    public HnVoiceButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAnimators();
    }

    /**
     * Reuses one main-looper handler, so removeCallbacks in cancelPendingPause reaches the same
     * queue that postDelayed used.
     */
    private Handler getAnimationHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Accepts 0, 1 or 2; any other value is logged and ignored. For example, setState(2) followed
     * by setState(1) sets shapeTransition to 1 and transitioning to true, and the primary tick
     * then lowers it by 0.1 until it drops below 0.
     */
    public final void setState(int state) {
        if (state != 0 && state != 1 && state != 2) {
            Log.i("HnVoiceButton", "Wrong state setting " + state);
        } else {
            switch (state) {
                case 0:
                    voiceState = 0;
                    activeMode = 1;
                    phase = 0.0f;
                    speed = 0;
                    // The pause is delayed rather than immediate; fadeFactor drops from 1 to about
                    // 0 over five ticks in that time, unless the 31 ms throttle spaces ticks out.
                    pauseScheduled = true;
                    getAnimationHandler().postDelayed(pauseRunnable, 250);
                    break;
                case 1:
                    voiceState = 2;
                    time = 0.0f;
                    activeMode = 0;
                    fadeFactor = 1.0f;
                    ring1Alpha = 0.0f;
                    ring2Alpha = 0.0f;
                    ring3Alpha = 0.0f;
                    speed = 1;
                    // The shape transition starts only when switching directly between 1 and 2,
                    // not when coming from 0.
                    if (lastState == 2) {
                        transitioning = true;
                        shapeTransition = 1.0f;
                    }
                    // Resumes only a paused animator, so the animators still have to be started by
                    // startPrimaryAnimator or startSecondaryAnimator.
                    resumeAnimator();
                    break;
                case 2:
                    voiceState = 2;
                    activeMode = 1;
                    speed = 1;
                    if (lastState == 1) {
                        transitioning = true;
                        shapeTransition = 0.0f;
                    }
                    resumeAnimator();
                    break;
            }
            lastState = state;
        }
    }

    /**
     * Starting to speak also forces voiceState 1 and activeMode 1 and resumes the primary
     * animator. Stopping only clears the flag, so progress winds back down over the next ticks.
     */
    public final void setSpeaking(boolean state) {
        if (state) {
            if (!speaking) {
                // Restarts the blend from 0 on a fresh start, but a repeated true call while
                // already speaking keeps the current progress.
                progress = 0.0f;
            }
            speaking = true;
            voiceState = 1;
            activeMode = 1;
            resumeAnimator();
        } else {
            speaking = false;
        }
    }

    /**
     * Below API 33 it returns before creating anything, leaving the shaders, the animators and
     * random null; the other methods check for null animators before using them.
     */
    public final void initAnimators() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }

        random = new SecureRandom();

        shader1 = VoiceButtonShaders.newRingShader();
        shader2 = VoiceButtonShaders.newVolumeShader();

        // Animating to 1.0 over 1000 ms with infinite restart only keeps update callbacks coming;
        // the listeners never read the animated value.
        primaryAnimator = ValueAnimator.ofFloat(1.0f);
        secondaryAnimator = ValueAnimator.ofFloat(1.0f);

        primaryAnimator.setDuration(1000);
        primaryAnimator.setRepeatCount(ValueAnimator.INFINITE);
        primaryAnimator.setRepeatMode(ValueAnimator.RESTART);
        primaryAnimator.setInterpolator(new LinearInterpolator());

        secondaryAnimator.setDuration(1000);
        secondaryAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondaryAnimator.setRepeatMode(ValueAnimator.RESTART);
        secondaryAnimator.setInterpolator(new LinearInterpolator());
        primaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private long lastFrameTime = 0;
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                long currentTime = System.currentTimeMillis();
                // Only redraw when at least 31 ms have passed since the last frame
                if ((currentTime - lastFrameTime) < 31) {
                    return;
                }
                // Each listener keeps its own lastFrameTime, so the two animators are throttled
                // separately.
                lastFrameTime = currentTime;
                // Avoids pushing a zero resolution before the first onSizeChanged.
                if (Build.VERSION.SDK_INT < 33 || width * height == 0) {
                    return;
                }
                // Reaches 1 after five speaking ticks from 0, or falls back to 0 after five ticks
                // without speaking, then clamps; updateOffsets runs on every tick either way.
                if (speaking) {
                    float next = progress + 0.2f;
                    if (next <= 1.0f) {
                        progress = next;
                    } else {
                        progress = 1.0f;
                    }
                    updateOffsets();
                } else {
                    float next = progress - 0.2f;
                    if (next >= 0.0f) {
                        progress = next;
                    } else {
                        progress = 0.0f;
                    }
                    updateOffsets();
                }
                // Rings start 1 time unit apart, so their offsets stay a third of a cycle apart.
                // At time 2.5 the offsets are 2.25/3 = 0.75, 1.25/3 ≈ 0.417 and 0.25/3 ≈ 0.083.
                float elapsed1 = time - 0.25f;
                if (elapsed1 > 0) {
                    ring1Alpha = 1.0f;
                    ring1Offset = (elapsed1 % 3) / 3;
                }
                float elapsed2 = time - 1.25f;
                if (elapsed2 > 0) {
                    ring2Alpha = 1.0f;
                    ring2Offset = (elapsed2 % 3) / 3;
                }
                float elapsed3 = time - 2.25f;
                if (elapsed3 > 0) {
                    ring3Alpha = 1.0f;
                    ring3Offset = (elapsed3 % 3) / 3;
                }
                // The fade runs only in mode 1 and stops once it reaches zero or below.
                if (activeMode == 1 && fadeFactor > 0) {
                    fadeFactor -= 0.2f;
                }
                // Palette chosen by darkModel, then lightButton, then voiceState. New arrays are
                // assigned rather than written in place, and a voiceState outside 0..2 leaves the
                // colours as they were.
                if (darkModel) {
                    if (lightButton) {
                        switch (voiceState) {
                            case 0:
                                colorBg1 = new float[]{0.07058824f, 0.14901961f, 0.20392157f, 1.0f};
                                colorBg2 = new float[]{0.0627451f, 0.039215688f, 0.1254902f, 1.0f};
                                colorRing1 = new float[]{0.2f, 0.2f, 0.2f, 0.2f};
                                colorRing2 = new float[]{0.2f, 0.2f, 0.2f, 0.2f};
                                break;
                            case 1:
                                colorBg1 = new float[]{0.07058824f, 0.14901961f, 0.20392157f, 1.0f};
                                colorBg2 = new float[]{0.0627451f, 0.039215688f, 0.1254902f, 1.0f};
                                colorRing1 = new float[]{0.2564706f, 0.4682353f, 0.6f, 0.6f};
                                colorRing2 = new float[]{0.36f, 0.28235295f, 0.6f, 0.6f};
                                break;
                            case 2:
                                colorBg1 = new float[]{0.08627451f, 0.20784314f, 0.29803923f, 1.0f};
                                colorBg2 = new float[]{0.0627451f, 0.039215688f, 0.1254902f, 1.0f};
                                colorRing1 = new float[]{0.2564706f, 0.4682353f, 0.6f, 0.6f};
                                colorRing2 = new float[]{0.36f, 0.28235295f, 0.6f, 0.6f};
                                colorAccent1 = new float[]{0.19215687f, 0.12156863f, 0.4f, 1.0f};
                                colorAccent2 = new float[]{0.105882354f, 0.22745098f, 0.4392157f, 1.0f};
                                colorHighlight1 = new float[]{0.2564706f, 0.4682353f, 0.6f, 0.6f};
                                colorHighlight2 = new float[]{0.36f, 0.28235295f, 0.6f, 0.6f};
                                colorGlow = new float[]{0.0627451f, 0.039215688f, 0.1254902f, 1.0f};
                                break;
                        }
                    } else {
                        switch (voiceState) {
                            case 0:
                                colorBg1 = new float[]{0.2901961f, 0.36078432f, 0.63529414f, 1.0f};
                                colorBg2 = new float[]{0.20784314f, 0.49411765f, 0.6117647f, 1.0f};
                                colorRing1 = new float[]{0.2901961f, 0.36078432f, 0.63529414f, 1.0f};
                                colorRing2 = new float[]{0.20784314f, 0.49411765f, 0.6117647f, 1.0f};
                                break;
                            case 1:
                                colorBg1 = new float[]{0.25882354f, 0.32156864f, 0.56078434f, 1.0f};
                                colorBg2 = new float[]{0.1882353f, 0.44705883f, 0.54901963f, 1.0f};
                                colorRing1 = new float[]{0.25882354f, 0.32156864f, 0.56078434f, 1.0f};
                                colorRing2 = new float[]{0.1882353f, 0.44705883f, 0.54901963f, 1.0f};
                                break;
                            case 2:
                                colorBg1 = new float[]{0.2901961f, 0.36078432f, 0.63529414f, 1.0f};
                                colorBg2 = new float[]{0.20784314f, 0.49411765f, 0.6117647f, 1.0f};
                                colorRing1 = new float[]{0.2901961f, 0.36078432f, 0.63529414f, 1.0f};
                                colorRing2 = new float[]{0.20784314f, 0.49411765f, 0.6117647f, 1.0f};
                                colorAccent1 = new float[]{0.38431373f, 0.23137255f, 0.5882353f, 1.0f};
                                colorAccent2 = new float[]{0.2f, 0.34117648f, 0.6784314f, 1.0f};
                                colorHighlight1 = new float[]{0.40392157f, 0.77254903f, 1.0f, 1.0f};
                                colorHighlight2 = new float[]{0.76862746f, 0.5411765f, 1.0f, 1.0f};
                                colorGlow = new float[]{0.21568628f, 0.5882353f, 0.75686276f, 1.0f};
                                break;
                        }
                    }
                } else {
                    if (lightButton) {
                        switch (voiceState) {
                            case 0:
                                colorBg1 = new float[]{0.88235295f, 0.92156863f, 1.0f, 1.0f};
                                colorBg2 = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
                                colorRing1 = new float[]{0.49803922f, 0.49803922f, 0.49803922f, 0.49803922f};
                                colorRing2 = new float[]{0.49803922f, 0.49803922f, 0.49803922f, 0.49803922f};
                                break;
                            case 1:
                                colorBg1 = new float[]{0.89411765f, 0.93333334f, 0.9764706f, 1.0f};
                                colorBg2 = new float[]{0.95686275f, 0.9372549f, 0.96862745f, 1.0f};
                                colorRing1 = new float[]{0.2564706f, 0.4682353f, 0.6f, 0.6f};
                                colorRing2 = new float[]{0.36f, 0.28235295f, 0.6f, 0.6f};
                                break;
                            case 2:
                                colorBg1 = new float[]{0.8745098f, 0.9647059f, 1.0f, 1.0f};
                                colorBg2 = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
                                colorRing1 = new float[]{0.2564706f, 0.4682353f, 0.6f, 0.6f};
                                colorRing2 = new float[]{0.36f, 0.28235295f, 0.6f, 0.6f};
                                colorAccent1 = new float[]{0.8980392f, 0.8627451f, 1.0f, 1.0f};
                                colorAccent2 = new float[]{0.827451f, 0.8901961f, 1.0f, 1.0f};
                                colorHighlight1 = new float[]{0.34196076f, 0.6243137f, 0.8f, 0.8f};
                                colorHighlight2 = new float[]{0.48000002f, 0.3764706f, 0.8f, 0.6f};
                                colorGlow = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
                                break;
                        }
                    } else {
                        switch (voiceState) {
                            case 0:
                                colorBg1 = new float[]{0.42745098f, 0.5254902f, 0.9607843f, 1.0f};
                                colorBg2 = new float[]{0.41960785f, 0.8117647f, 0.8862745f, 1.0f};
                                colorRing1 = new float[]{0.42745098f, 0.5254902f, 0.9607843f, 1.0f};
                                colorRing2 = new float[]{0.41960785f, 0.8117647f, 0.8862745f, 1.0f};
                                break;
                            case 1:
                                colorBg1 = new float[]{0.38431373f, 0.4862745f, 0.8627451f, 1.0f};
                                colorBg2 = new float[]{0.38039216f, 0.7254902f, 0.8f, 1.0f};
                                colorRing1 = new float[]{0.38431373f, 0.4862745f, 0.8627451f, 1.0f};
                                colorRing2 = new float[]{0.38039216f, 0.7254902f, 0.8f, 1.0f};
                                break;
                            case 2:
                                colorBg1 = new float[]{0.42745098f, 0.5254902f, 0.9607843f, 1.0f};
                                colorBg2 = new float[]{0.41960785f, 0.8117647f, 0.8862745f, 1.0f};
                                colorRing1 = new float[]{0.42745098f, 0.5254902f, 0.9607843f, 1.0f};
                                colorRing2 = new float[]{0.41960785f, 0.8117647f, 0.8862745f, 1.0f};
                                colorAccent1 = new float[]{0.5882353f, 0.3137255f, 1.0f, 1.0f};
                                colorAccent2 = new float[]{0.20392157f, 0.5294118f, 1.0f, 1.0f};
                                colorHighlight1 = new float[]{0.40392157f, 0.77254903f, 1.0f, 1.0f};
                                colorHighlight2 = new float[]{0.76862746f, 0.5411765f, 1.0f, 1.0f};
                                colorGlow = new float[]{0.40784314f, 0.8117647f, 1.0f, 1.0f};
                                break;
                        }
                    }
                }
                // Steps 0.1 per tick toward 0 for lastState 1 or toward 1 for lastState 2; after
                // about ten ticks it clamps and ends the transition. Any other lastState leaves it
                // unchanged.
                if (transitioning) {
                    int state = lastState;
                    if (state == 1 && (shapeTransition -= 0.1f) < 0) {
                        shapeTransition = 0.0f;
                        transitioning = false;
                    }
                    if (state == 2 && (shapeTransition += 0.1f) > 1.0f) {
                        shapeTransition = 1.0f;
                        transitioning = false;
                    }
                }
                // Pushes every uniform on every tick, because each field may have been changed
                // since the last frame by the setters or by the steps above.
                VoiceButtonShaders.setResolution(shader1, width, height);
                VoiceButtonShaders.setPhase(shader1, phase);
                VoiceButtonShaders.setRing1Offset(shader1, ring1Offset);
                VoiceButtonShaders.setRing2Offset(shader1, ring2Offset);
                VoiceButtonShaders.setRing3Offset(shader1, ring3Offset);
                VoiceButtonShaders.setRing1Alpha(shader1, ring1Alpha);
                VoiceButtonShaders.setRing2Alpha(shader1, ring2Alpha);
                VoiceButtonShaders.setRing3Alpha(shader1, ring3Alpha);
                VoiceButtonShaders.setDiffusionOrigin(shader1, diffusionOrigin);
                VoiceButtonShaders.setFadeFactor(shader1, fadeFactor);
                VoiceButtonShaders.setOrigin(shader1, originX, originY);
                VoiceButtonShaders.setGlowRadius(shader1, glowRadius);
                VoiceButtonShaders.setBg1Color(shader1, colorBg1);
                VoiceButtonShaders.setBg2Color(shader1, colorBg2);
                VoiceButtonShaders.setRing1Color(shader1, colorRing1);
                ShaderParams.setRing2Color(shader1, colorRing2);
                ShaderParams.setAccent1Color(shader1, colorAccent1);
                ShaderParams.setAccent2Color(shader1, colorAccent2);
                ShaderParams.setHighlight1Color(shader1, colorHighlight1);
                VoiceButtonShaders.setHighlight2Color(shader1, colorHighlight2);
                VoiceButtonShaders.setGlowColor(shader1, colorGlow);
                VoiceButtonShaders.setShapeTransition(shader1, shapeTransition);
                // Replaces the view's render effect with one built from the ring shader as just
                // updated.
                setRenderEffect(VoiceButtonShaders.shaderEffect(shader1));
                // The time and phase steps come after the uniforms, so the shader always sees the
                // values from before this tick's advance.
                int i = 1 - activeMode;
                time = time + (i * 0.033f);
                phase += speed * 0.033f;
            }
        });
        secondaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private long lastFrameTime = 0;
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                long currentTime = System.currentTimeMillis();
                // Only redraw when at least 31 ms have passed since the last frame
                if ((currentTime - lastFrameTime) < 31) {
                    return;
                }
                lastFrameTime = currentTime;
                if (Build.VERSION.SDK_INT < 33 || width * height == 0) {
                    return;
                }
                // Move the displayed volume towards the target in steps of 0.1
                float current = volume;
                float target = targetVolume;
                // Example: with a target of 0.5 and a volume of 0.2, successive ticks give 0.3 and
                // 0.4, then the volume is within 0.1 and snaps to 0.5.
                if (current > target + 0.1f) {
                    volume = current - 0.1f;
                } else if (current < target - 0.1f) {
                    volume = current + 0.1f;
                } else {
                    volume = target;
                }
                // Clears the bands first so that entries left over from the previous bandCenter do
                // not linger. For volume 1 and bandCenter 4 this gives band 0 = 0.4, 2 = 0.15, 3 =
                // 0.6, 4 = 1.05 and 5 = 0.3, so a band can exceed 1.
                Arrays.fill(volumeBands, 0.0f);
                volumeBands[0] = volume * 0.4f;
                float[] bands = volumeBands;
                float level = volume;
                bands[bandCenter] = 0.7f * level * 1.5f;
                bands[bandCenter + 1] = 0.2f * level * 1.5f;
                bands[bandCenter - 1] = level * 0.4f * 1.5f;
                bands[bandCenter - 2] = level * 0.1f * 1.5f;
                // Every fifth frame the peak band moves one step left or right, kept within 3..6
                if (frameCount % 5 == 0) {
                    // frameCount starts at 0, so the centre already moves on the first counted
                    // tick.
                    bandCenter += random.nextBoolean() ? 1 : -1;
                    int i = bandCenter;
                    if (i < 3) {
                        bandCenter = 3;
                    } else if (i > 6) {
                        bandCenter = 6;
                    }
                }
                // Black at 0.6 alpha only for a light button outside dark mode; every other
                // combination uses opaque white.
                if (lightButton) {
                    if (darkModel) {
                        overlayColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
                    } else {
                        overlayColor = new float[]{0.0f, 0.0f, 0.0f, 0.6f};
                    }
                } else {
                    overlayColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
                }
                // Bands 0..3 and 4..7 are passed as two groups of four floats.
                ShaderParams.setLowBands(shader2, volumeBands[0], volumeBands[1], volumeBands[2], volumeBands[3]);
                ShaderParams.setHighBands(shader2, volumeBands[4], volumeBands[5], volumeBands[6], volumeBands[7]);
                VoiceButtonShaders.setResolution(shader2, width, height);
                ShaderParams.setOverlayColor(shader2, overlayColor[0], overlayColor[1], overlayColor[2], overlayColor[3]);
                setRenderEffect(VoiceButtonShaders.shaderEffect(shader2));
                // Counted only after a full frame is pushed, so throttled or zero-size ticks do
                // not advance the band motion.
                frameCount++;
            }
        });
    }


    /**
     * Drops a pending delayed pause. Clearing the field makes getAnimationHandler build a new
     * handler the next time one is needed.
     */
    public final void cancelPendingPause() {
        Handler pendingHandler = handler;
        if (pendingHandler != null && pauseRunnable != null) {
            pendingHandler.removeCallbacks(pauseRunnable);
        }
        handler = null;
    }

    /**
     * Clearing the flag first means a pause already posted by setState(0) finds pauseScheduled
     * false and does nothing.
     */
    public final void resumeAnimator() {
        pauseScheduled = false;
        if (primaryAnimator != null && primaryAnimator.isPaused()) {
            primaryAnimator.resume();
        }
    }


    /**
     * The isStarted check keeps repeated calls from restarting a running animation; it does
     * nothing below API 33.
     */
    public final void startPrimaryAnimator() {
        if (primaryAnimator != null && !primaryAnimator.isStarted()) {
            primaryAnimator.start();
        }
    }


    public final void startSecondaryAnimator() {
        if (secondaryAnimator != null && !secondaryAnimator.isStarted()) {
            secondaryAnimator.start();
        }
    }

    /**
     * Records the animator state at detach so onAttachedToWindow can restore it.
     */
    private boolean primaryWasStarted = false;

    private boolean primaryWasPaused = false;

    private boolean secondaryWasStarted = false;

    /**
     * cancel at detach stops the animators, so reattach starts them again and re-pauses the
     * primary one if it was paused before. Each flag is cleared so a later attach does not repeat
     * this.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (primaryWasStarted) {
            primaryWasStarted = false;
            startPrimaryAnimator();
            if (primaryWasPaused) {
                primaryAnimator.pause();
            }
        }
        if (secondaryWasStarted) {
            secondaryWasStarted = false;
            startSecondaryAnimator();
        }
    }

    /**
     * The state is read before cancel, because cancel ends the animation and would make both
     * isStarted and isPaused report false.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (primaryAnimator != null) {
            primaryWasStarted = primaryAnimator.isStarted();
            primaryWasPaused = primaryAnimator.isPaused();
            primaryAnimator.cancel();
        }
        if (secondaryAnimator != null) {
            secondaryWasStarted = secondaryAnimator.isStarted();
            secondaryAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }


    /**
     * Linear blend from the start to the end geometry. With progress 0.4, startX 2.6 and endX
     * 2.57, originX = 2.6 * 0.6 + 2.57 * 0.4 = 2.588.
     */
    public final void updateOffsets() {
        float f = progress;
        originX = (startX * (1.0f - f)) + (endX * f);
        originY = (startY * (1.0f - progress)) + (endY * progress);
        glowRadius = (startRadius * (1.0f - progress)) + (endRadius * progress);
    }

    /**
     * Geometry is in units of the height, with x scaled by width/height. For 300 by 100 and origin
     * 0.6: aspectRatio = 3, start = (2.6, 0.6) with radius 0.6, and end uses 0.57 to give (2.57,
     * 0.57) with radius 0.57.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        width = w;
        height = h;
        Log.i("HnVoiceButton", "onSizeChanged " + width + " " + height);
        // A zero width or height skips the geometry update, so a division by zero height never
        // happens.
        if (width * height != 0) {
            float aspectRatio = 1.0f / ((float) height / width);
            startX = aspectRatio - (1.0f - diffusionOrigin);
            startY = diffusionOrigin;
            float endOrigin = diffusionOrigin - 0.03f;
            endX = aspectRatio - (1.0f - endOrigin);
            endY = endOrigin;
            startRadius = diffusionOrigin;
            endRadius = endOrigin;
            originX = startX;
            originY = startY;
            glowRadius = diffusionOrigin;
        }
    }

    /**
     * Read on the next primary and secondary ticks; nothing is redrawn immediately.
     */
    public void setDarkModel(boolean darkModelState) {
        darkModel = darkModelState;
    }

    /**
     * Both bounds are exclusive, so 0 and 1 are rejected with a log and the old value is kept.
     */
    public void setDiffusionOrigin(float origin) {
        if (origin <= 0 || origin >= 1.0f) {
            Log.e("HnVoiceButton", "Wrong diffusion origin setting!");
        } else {
            diffusionOrigin = origin;
        }
    }


    /**
     * Takes effect on the next tick through the palette and overlay branches.
     */
    public void setLightButton(boolean lightButtonState) {
        this.lightButton = lightButtonState;
    }


    /**
     * Accepts only values in [0, 1] inclusive; the displayed volume then approaches the new value
     * in 0.1 steps per secondary tick.
     */
    public void setVolume(float newVolume) {
        if (newVolume < 0 || newVolume > 1.0f) {
            Log.e("HnVoiceButton", "Wrong volume setting!");
        } else {
            targetVolume = newVolume;
        }
    }
}
