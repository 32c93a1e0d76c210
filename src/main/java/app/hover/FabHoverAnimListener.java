/*
 * Adds a hover effect to a view. When the pointer enters, the view grows to 1.1 times its size and
 * shifts up to 4 dp toward the pointer. When the pointer leaves, scale and offset animate back.
 * Action code 65 clears the offset and restores the scale after a delay. onHover recomputes
 * hoverTranslationX/Y on every event, and during a grow TranslateUpdateListener reads those values
 * on each frame while ScaleEndListener fixes the final scale. The grow, shrink and click sets
 * share the view, and starting a grow or a shrink cancels the other running sets. scaledUp records
 * whether the last started animation was a grow, and ScaleCallback receives progress from 0 to 1
 * while the view grows or shrinks.
 */
package app.hover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;

public final class FabHoverAnimListener implements View.OnHoverListener {
    /**
     * hover event is out view.
     */
    public static final String HOVER_OUT_VIEW = "hover event is out view.";

    /**
     * 上下文
     */
    public Context context;
    /**
     * 视图
     */
    public View view;
    /**
     * hover 悬浮动画执行时间
     */
    public int hoverDuration = 250;
    /**
     * 按钮水平方向位移（px）
     */
    public float hoverTranslationX = 0.0f;
    /**
     * 按钮垂直方向位移（px）
     */
    public float hoverTranslationY = 0.0f;

    /**
     * 放大效果的缩放回调函数
     */
    public interface ScaleCallback {

        /**
         * onHoverProgress.
         */
        void onHoverProgress(float progress);

        /**
         * onResetProgress.
         */
        void onResetProgress(float progress);
    }

    /**
     * 放大效果的缩放回调函数
     */
    public ScaleCallback scaleCallback;


    /**
     * HwCubicBezierInterpolator.
     */
    public final HwCubicBezierInterpolator interpolator = new HwCubicBezierInterpolator(
            0.2f, 0.0f, 0.4f, 1.0f);

    /**
     * 放大动画
     */
    public AnimatorSet hoverInAnimator;

    /**
     * 缩小动画
     */
    public AnimatorSet hoverOutAnimator;

    /**
     * 点击后恢复动画
     */
    public AnimatorSet clickAnimator;

    /**
     * 系统悬浮效果开关
     */
    public boolean cursorAnimEnabled = true;

    /**
     * 按钮是否放大
     */
    public boolean scaledUp = false;

    private static final String TAG = "HnFabAnimOnHoverListener";

    /**
     * FabHoverAnimListener.
     */
    public FabHoverAnimListener(View view) {
        // context is assigned only together with view, so any later check that context is non-null
        // also guarantees that this.view is non-null, and onHover relies on this before using
        // this.view.
        if (view != null) {
            this.view = view;
            this.context = view.getContext();
        } else {
            Log.e(TAG, "view is null");
        }
    }

    /**
     * dp to px.
     */
    public final int dpToPx(float dp) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        float scale = dp * density;
        // Rounds to the nearest pixel by pushing halves away from zero before the cast truncates:
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5, and -3 dp gives -5.
        return dp >= 0 ? (int) (scale + 0.5f) : (int) (scale - 0.5f);
    }

    /**
     * 创建悬浮按钮位移恢复动画
     */
    public final AnimatorSet createTranslateResetAnimator() {
        // Each axis runs from the translation the view has when this method is called down to 0;
        // the caller or an enclosing set supplies the duration and interpolator.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view,
                "translationX", view.getTranslationX(), 0f);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view,
                "translationY", view.getTranslationY(), 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateX, translateY);
        return animatorSet;
    }

    /**
     * 创建悬浮按钮缩放恢复动画
     */
    public final AnimatorSet createScaleResetAnimator() {
        ValueAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(), 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                view.getScaleY(), 1.0f);
        scaleX.addUpdateListener(animation -> {
            if (scaleCallback != null) {
                // 计算当前缩放进度（0-1）
                float scale = 1.1f - view.getScaleX();
                // Progress counts down from the grow target: (1.1 - scaleX) is divided by the
                // float width of 1.1 - 1.0, so scale 1.05 gives 0.5 and scale 1.0 gives 1, clamped
                // to 0..1.
                float progress = Math.max(Math.min(scale /
                                0.100000024f, 1.0f), 0.0f);
                scaleCallback.onResetProgress(progress);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 完成后重置缩放值
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        });
        return animatorSet;
    }

    /**
     * 放大
     */
    public final void startScaleUp() {
        // Without a view or context nothing animates and scaledUp keeps its value.
        if (view == null || context == null) {
            return;
        }

        // 放大动画正在执行时不重复执行
        if (hoverInAnimator != null && hoverInAnimator.isRunning()) {
            return;
        }
        if (hoverOutAnimator != null && hoverOutAnimator.isRunning()) {
            // A running shrink or click reset is stopped first, so two sets never drive scale and
            // offset at the same time.
            hoverOutAnimator.cancel();
        }
        if (clickAnimator != null && clickAnimator.isRunning()) {
            clickAnimator.cancel();
        }
        // 创建缩放动画（目标缩放1.1倍）
        ValueAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(), 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                view.getScaleY(), 1.1f);

        // 添加缩放进度监听器，在缩放过程中同步移动
        scaleX.addUpdateListener(new TranslateUpdateListener(this));

        // 创建动画集
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);

        // 当缩放动画结束时，确保最终缩放正确
        animatorSet.addListener(new ScaleEndListener(this));

        // The set is stored before it starts so that onHover and startScaleDown can see it
        // running; its duration is whatever hoverDuration holds at this moment.
        hoverInAnimator = animatorSet;
        hoverInAnimator.setDuration(hoverDuration);
        hoverInAnimator.setInterpolator(interpolator);
        hoverInAnimator.start();
        // scaledUp becomes true as soon as the grow starts, not when it finishes.
        scaledUp = true;
    }

    /**
     * 缩小
     */
    public final void startScaleDown() {
        if (view == null || context == null) {
            return;
        }

        // 检查动画状态
        if (hoverOutAnimator != null && hoverOutAnimator.isRunning()) {
            // 动画正在执行，什么都不做
            return;
        } else {
            if (hoverInAnimator != null && hoverInAnimator.isRunning()) {
                // Cancelling the grow also ends it, which runs ScaleEndListener and sets the scale
                // to 1.1 before the reset animators below read their start values.
                hoverInAnimator.cancel();
            }
            if (clickAnimator != null && clickAnimator.isRunning()) {
                clickAnimator.cancel();
            }
            // 创建恢复动画
            hoverOutAnimator = new AnimatorSet();

            // 创建缩放恢复动画
            AnimatorSet scaleReset = createScaleResetAnimator();

            // 创建位移归零动画
            AnimatorSet translateReset = createTranslateResetAnimator();

            // 同时执行缩放与位移恢复
            hoverOutAnimator.playTogether(scaleReset, translateReset);
            // Setting the duration and interpolator on the outer set applies them to every nested
            // child, so scale and offset return together over hoverDuration.
            hoverOutAnimator.setDuration(hoverDuration);
            hoverOutAnimator.setInterpolator(interpolator);
            hoverOutAnimator.start();
            // 执行缩小动画后更新状态
            scaledUp = false;
        }
    }

    /**
     * 处理悬浮事件
     */
    @Override
    public final boolean onHover(View view1, MotionEvent event) {
        if (view1 == null || context == null || event == null) {
            return false;
        }
        // Events on a disabled or non-clickable view are ignored completely, exit events included.
        if (!view1.isEnabled() || !view1.isClickable()) {
            return false;
        }
        // 实时获取悬浮效果开关
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            // The system setting is read only on enter, so a change takes effect at the next hover
            // entry; a missing setting counts as enabled.
            this.cursorAnimEnabled = Settings.Global.getInt(
                    context.getContentResolver(),
                    "cursor_animation", 1) == 1;
        }

        // 悬浮进入或移动时，判断事件是否在视图范围内
        View targetView = this.view;
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            // Enter and move events outside the view's bounds are dropped before any state
            // changes; exit and other actions skip this check.
            if (targetView == null || event.getX()
                    < 0.0F || event.getY() < 0.0F || event.getX() > targetView.getWidth() || event.getY() > targetView.getHeight()) {
                Log.w(TAG, HOVER_OUT_VIEW);
                return false;
            }
        }

        // Each coordinate is mapped from 0..size to -1..1 and multiplied by 4 dp. For a 100 px
        // wide view at density 3, x = 75 gives a ratio of 0.5, and 0.5 * 12 = 6 px, which times
        // the current scaleX of 1.1 gives 6.6 px.
        float maxTranslation = dpToPx(4.0f);
        // 计算x/y坐标分别占宽高总高度的比例
        float ratioX = 2 * event.getX() / targetView.getWidth() - 1.0f;
        float ratioY = 2 * event.getY() / targetView.getHeight() - 1.0f;
        // 乘以最大位移
        float translateX = ratioX * maxTranslation;
        float scaledX = translateX * targetView.getScaleX();
        float translateY = ratioY * maxTranslation;
        float scaledY = translateY * targetView.getScaleY();

        // 设置悬浮时的位移值（最大位移4dp）
        this.hoverTranslationX = this.cursorAnimEnabled ? scaledX : 0.0F;
        // With the system setting off, both targets are zero and the view only scales.
        this.hoverTranslationY = this.cursorAnimEnabled ? scaledY : 0.0F;
        // The duration is reset on every event, so any other value assigned to hoverDuration lasts
        // only until the next hover event.
        this.hoverDuration = 250;

        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                // 开始放大动画
                startScaleUp();
                break;

            case MotionEvent.ACTION_HOVER_MOVE:
                // While a grow runs, a move changes nothing directly, because
                // TranslateUpdateListener rereads the targets just stored and so the shift follows
                // the pointer.
                if (this.hoverInAnimator == null || !this.hoverInAnimator.isRunning()) {
                    // 检查缩小动画状态
                    if (hoverOutAnimator != null && hoverOutAnimator.isRunning()) {
                        // A move during a shrink only stops the shrink; the next move then finds
                        // scaledUp false and starts a new grow.
                        hoverOutAnimator.cancel();
                        break;
                    } else {
                        // 悬浮移动中...
                        if (clickAnimator != null && clickAnimator.isRunning()) {
                            clickAnimator.cancel();
                        }
                        // 检查是否已经放大
                        if (!scaledUp) {
                            // 如果还没有放大，执行放大动画
                            startScaleUp();
                        } else {
                            // Once the view has grown and no animation runs, it jumps straight to
                            // the new offset without animating.
                            targetView.setTranslationX(hoverTranslationX);
                            targetView.setTranslationY(hoverTranslationY);
                            targetView.invalidate();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_HOVER_EXIT:
                // 悬浮结束动画
                startScaleDown();
                break;

            // Action 65 clears the offset over a time proportional to its distance and holds the
            // scale for 3 s before a 200 ms return to 1.0.
            case 65:
                // 创建点击动画集
                AnimatorSet clickAnimation = new AnimatorSet();

                // 位移归零动画
                AnimatorSet translateResetClick = createTranslateResetAnimator();
                // 根据位移距离动态计算时间（每dp约50ms）
                float distance = Math.max(
                        Math.abs(targetView.getTranslationX()),
                        Math.abs(targetView.getTranslationY())
                );
                // The duration is 50 ms per dp of the larger axis offset: a 6 px offset at density
                // 3 is 2 dp, which gives 100 ms.
                float animationTime = distance / dpToPx(1) * 50;
                translateResetClick.setDuration((int) animationTime);
                translateResetClick.setInterpolator(interpolator);

                // 缩放恢复动画
                AnimatorSet scaleResetClick = createScaleResetAnimator();
                scaleResetClick.setDuration(200);
                scaleResetClick.setInterpolator(interpolator);
                // 延迟3秒后恢复缩放
                scaleResetClick.setStartDelay(3000);
                // The outer set has no duration of its own, so each child keeps the duration set
                // above.
                clickAnimation.playTogether(translateResetClick, scaleResetClick);
                // The set is stored so that a later enter, move or exit can cancel it while it is
                // running.
                this.clickAnimator = clickAnimation;
                clickAnimation.start();
                // 点击后重置缩放状态
                scaledUp = false;
                // scaledUp is cleared at once even though the view stays enlarged until the
                // delayed reset, so the next hover move starts a new grow.
                break;
            default:
                break;
        }

        // Returning false leaves every hover event unconsumed, so the view's own onHoverEvent
        // still runs.
        return false;
    }
}
