/*
 * Decides when a press on a spinner view should be handed to its drop-down list, then forwards
 * every later event of that gesture to the list. On ACTION_DOWN, onTouch posts two delayed tasks
 * on the view: one asks the parent to stop intercepting, and the other starts forwarding if the
 * press is still held. A move outside the view plus touch slop starts forwarding at once. Starting
 * calls the subclass hook onForwardingStarted and sends a synthetic cancel to the host view. While
 * forwarding, each event is mapped into the list's coordinates to press, select and finally click
 * the row under the finger, and the popup is dismissed when forwarding stops. onTouch, both
 * runnables and the detach callback share the forwarding flag and the active pointer id.
 */
package app.spinner;

import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewAutoScrollHelper;

import app.cache.AppLogger;

import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.hwspinner.widget.HwSpinner;

/**
 * A convenience class to list view. This listener
 * allows the given list view to show an item selected while the user holds
 * the pointer down over the spinner.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * Delay before a held press starts forwarding, set midway between the tap and long-press
     * timeouts; with a 100 ms tap timeout and a 500 ms long-press timeout it would be (500 + 100)
     * / 2 = 300 ms.
     */
    public final int longPressTimeout;
    /**
     * Delay after ACTION_DOWN before the parent is asked to stop intercepting, so a quick tap or
     * an early scroll by the parent is not blocked.
     */
    public final int tapTimeout;
    /**
     * Scaled slop in pixels that the finger may travel past the view's edges before a move starts
     * forwarding.
     */
    public final float touchSlop;
    /**
     * Host view whose touches are examined; both delayed tasks are posted on it and removed from
     * it.
     */
    public final android.view.View view;
    /**
     * Pointer id captured from index 0 on ACTION_DOWN; forwarded move and up events read their
     * coordinates at this pointer's index. Detaching resets it to -1.
     */
    public int activePointerId;
    /**
     * Created on the first ACTION_DOWN and reused for later gestures, so removeCallbacks always
     * matches the posted instance.
     */
    public DisallowInterceptRunnable disallowInterceptRunnable;
    /**
     * True while events go to the popup list; set by LongPressRunnable and rewritten at the end of
     * each onTouch call.
     */
    public boolean forwarding;
    /**
     * Created once like the runnable above and removed again by cancelPending.
     */
    public LongPressRunnable longPressRunnable;

    // ========================================== 内部类 ============================================
    public final class DisallowInterceptRunnable implements Runnable {
        @Override
        public final void run() {
            // 当 Touch Down 事件发生 tapTimeout 时间后，若仍未被抬起，则请求父控件不要拦截事件
            ViewParent parent = ForwardingTouchListener.this.view.getParent();
            // A view that currently has no parent is left alone.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Runs once the press has been held for longPressTimeout without lifting, cancelling or moving
     * out, and switches the listener into forwarding.
     */
    public final class LongPressRunnable implements Runnable {
        @Override
        public final void run() {
            // 清理可能存在的旧任务
            ForwardingTouchListener.this.cancelPending();
            // 核心验证：判定宿主View是否有效且免疫长按
            if (view.isEnabled() && !view.isLongClickable()) {
                onForwardingStarted();
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A synthetic ACTION_CANCEL at (0, 0) makes the host view drop its own pressed
                // state and pending click, because the rest of the gesture now belongs to the
                // list.
                long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(
                        now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0
                );
                view.onTouchEvent(event);
                event.recycle();
                // The next onTouch call takes the forwarding branch because of this flag.
                ForwardingTouchListener.this.forwarding = true;
            }
        }
    }

    // ========================================== 方法 ==============================================
    public ForwardingTouchListener(View view) {
        // Listening to attach state lets a detach reset the forwarding state and remove the
        // pending disallow-intercept task.
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Both timeouts come from the platform, so the forwarding delay follows the device's
        // configured long-press time.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    /**
     * Removes whichever delayed tasks exist from the view's queue. It runs on up, on cancel, on
     * moving out of bounds and at the start of LongPressRunnable, so a task cannot fire after the
     * gesture has ended or after forwarding has started.
     */
    public final void cancelPending() {
        LongPressRunnable longPressRunnable = this.longPressRunnable;
        View view = this.view;
        if (longPressRunnable != null) {
            view.removeCallbacks(this.longPressRunnable);
        }
        DisallowInterceptRunnable runnable = this.disallowInterceptRunnable;
        if (runnable != null) {
            view.removeCallbacks(runnable);
        }
    }

    // ========================================== 系统回调方法 =======================================
    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    /**
     * Detaching ends forwarding, forgets the pointer and removes the pending disallow-intercept
     * task, so a view that is later reattached starts from idle.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.forwarding = false;
        this.activePointerId = -1;
        DisallowInterceptRunnable runnable = this.disallowInterceptRunnable;
        if (runnable != null) {
            this.view.removeCallbacks(runnable);
        }
    }

    /**
     * @Description 主入口方法，拦截并处理用户的触摸事件。
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Value of forwarding on entry. The final return ORs it in, so every event of a forwarding
        // gesture, including the last up that ends it, is reported as consumed.
        boolean forwardingSuccessful = this.forwarding;
        View view2 = this.view;
        boolean handled = false;
        // The forwarding branch casts this listener to HwSpinner.c_2 to reach its popup field i,
        // so it relies on the concrete subclass being that type. It forwards only while the popup
        // window is showing.
        if (forwardingSuccessful) {
            // 如果已处于事件分发转发状态
            HwSpinner.c_2 c2 = (HwSpinner.c_2) this;
            // 获取关联的 DropDown 弹出窗
            HwListPopupWindow popup = c2.i;
            // 如果弹出窗口尚未显示，则不进行处理
            if ((popup != null && popup.x.isShowing())) {
                // 获取弹窗中的 ListView
                HwDropDownListView listView = popup.c;
                // instanceof is false for null, so this also covers a popup that has no list yet.
                if (listView instanceof HwDropDownListView) {
                    HwDropDownListView forwardingListener = listView;
                    // 如果目标列表为空或不可见，则不进行处理
                    if (forwardingListener != null && forwardingListener.isShown()) {
                        // 1. 将当前的事件拷贝到新的 MotionEvent
                        MotionEvent dstEvent = MotionEvent.obtainNoHistory(motionEvent);
                        // From API 31 on, the copy is converted by static ViewEx helpers called
                        // reflectively; below that, View's own toGlobalMotionEvent and
                        // toLocalMotionEvent are called reflectively on each view. Either way the
                        // copy goes from host coordinates to window coordinates and then into the
                        // list's own coordinates, and motionEvent itself is left unchanged.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 31) {
                            // 将触摸点坐标从 Spinner 转换到全局窗口坐标系
                            AppLogger.invokeByClassName(null, "toGlobalMotionEvent",
                                    new Class[]{View.class, MotionEvent.class},
                                    new Object[]{view2, dstEvent},
                                    "com.hihonor.android.view.ViewEx");
                            // 将触摸点坐标从全局窗口坐标系转换到 ListView 的局部坐标系
                            AppLogger.invokeByClassName(null, "toLocalMotionEvent",
                                    new Class[]{View.class, MotionEvent.class},
                                    new Object[]{forwardingListener, dstEvent},
                                    "com.hihonor.android.view.ViewEx");
                        } else {
                            AppLogger.invokeMethod(view2, "toGlobalMotionEvent",
                                    new Class[]{MotionEvent.class},
                                    new Object[]{dstEvent}, View.class);
                            AppLogger.invokeMethod(forwardingListener, "toLocalMotionEvent",
                                    new Class[]{MotionEvent.class},
                                    new Object[]{dstEvent}, View.class);
                        }

                        // 2. 初始化 update 状态
                        int activePointerId = this.activePointerId;
                        int actionMasked = dstEvent.getActionMasked();
                        // update says whether forwarding continues after this event; clearPressed
                        // says the finger is over no row, so pressed states must be cleared while
                        // forwarding goes on.
                        boolean update = true;
                        boolean clearPressed = false;

                        // 3. 根据转换后的新事件的 Action 类型来更新 ListView 的选择和高亮
                        switch (actionMasked) {
                            // A cancelled gesture stops forwarding without clicking any row.
                            case MotionEvent.ACTION_CANCEL:
                                update = false;
                                break;
                            case MotionEvent.ACTION_MOVE:
                            case MotionEvent.ACTION_UP:
                                // 抬起时默认结束转发，移动时继续转发
                                update = actionMasked == MotionEvent.ACTION_MOVE;
                                // If the pointer captured on ACTION_DOWN is not part of this
                                // event, forwarding stops, because there are no coordinates to
                                // follow.
                                int findPointerIndex = dstEvent.findPointerIndex(activePointerId);
                                if (findPointerIndex < 0) {
                                    update = false;
                                    break;
                                } else {
                                    int x = (int) dstEvent.getX(findPointerIndex);
                                    int y = (int) dstEvent.getY(findPointerIndex);
                                    int pointToPosition = forwardingListener.pointToPosition(x, y);

                                    // pointToPosition returns -1 when no row is under the point,
                                    // for example between rows or outside the list. On a move,
                                    // update stays true, so the list keeps forwarding and
                                    // auto-scrolling while step 4 clears the presses.
                                    if (pointToPosition == -1) {
                                        clearPressed = true;
                                    } else {
                                        // Adapter positions are turned into child indexes by
                                        // subtracting the first visible position; with first
                                        // visible 10 and position 12, the row is child 2.
                                        View childAt = forwardingListener.getChildAt(
                                                pointToPosition - forwardingListener.getFirstVisiblePosition());

                                        float lx = (float) x;
                                        float ly = (float) y;

                                        // 更新 ListView 的热点以驱动水波纹
                                        forwardingListener.drawableHotspotChanged(lx, ly);
                                        if (!forwardingListener.isPressed()) {
                                            // 设置 ListView 为按下状态
                                            forwardingListener.setPressed(true);
                                        }

                                        // 读取列表数据是否已变更
                                        Object isLayoutRequestedField;
                                        if (sdkInt >= 31) {
                                            isLayoutRequestedField = AppLogger.invokeByClassName(null, "getDataChanged",
                                                    new Class[]{AdapterView.class},
                                                    new Object[]{forwardingListener},
                                                    "com.hihonor.android.widget.AdapterViewEx");
                                        } else {
                                            isLayoutRequestedField = AppLogger.getFieldValue(forwardingListener, "mDataChanged", AdapterView.class);
                                        }
                                        // 检查是否需要重新布局
                                        if (isLayoutRequestedField instanceof Boolean) {
                                            Boolean bool = (Boolean) isLayoutRequestedField;
                                            forwardingListener.e = bool;
                                        }

                                        // Field e holds the data-changed flag, read reflectively
                                        // for the API level. When it is true, the children are
                                        // laid out again before pressed state and selector are
                                        // updated.
                                        if (forwardingListener.e) {
                                            forwardingListener.layoutChildren();
                                        }

                                        // 清除之前的运动位置
                                        int lastPressedPosition = forwardingListener.f;
                                        Object mMotionPositionField = AppLogger.getFieldValue(forwardingListener, "mMotionPosition", AbsListView.class);
                                        // The previously pressed item is the position remembered
                                        // from the last forwarded event. Its press is cleared only if it is a
                                        // different view from the item now under the finger.
                                        if (mMotionPositionField instanceof Integer) {
                                            Integer num = (Integer) mMotionPositionField;
                                            forwardingListener.f = num;
                                        }
                                        // For example, if f was 11 and the finger is now on 12
                                        // with first visible 10, child 1 loses its press here and
                                        // child 2 is pressed below.
                                        View childAt2 = forwardingListener.getChildAt(
                                                lastPressedPosition - forwardingListener.getFirstVisiblePosition());

                                        if (childAt2 != null && childAt2 != childAt && childAt2.isPressed()) {
                                            childAt2.setPressed(false);
                                        }

                                        // The remembered row is used by the next event and by the
                                        // cleanup in step 4.
                                        forwardingListener.f = pointToPosition;

                                        // 在当前列表项上更新热点和按下状态
                                        childAt.drawableHotspotChanged(lx - childAt.getLeft(),
                                                ly - childAt.getTop());
                                        if (!childAt.isPressed()) {
                                            childAt.setPressed(true);
                                        }

                                        // 设置列表的选中位置
                                        AppLogger.invokeMethod(forwardingListener,
                                                "setSelectedPositionInt",
                                                new Class[]{int.class},
                                                new Object[]{pointToPosition}, AdapterView.class);

                                        // Draws the selector over the touched row at the touch
                                        // point, using the same API-level split as the coordinate
                                        // conversion.
                                        if (sdkInt >= 31) {
                                            // 使选择器可见并定位
                                            AppLogger.invokeByClassName(null, "positionSelectorLikeTouch",
                                                    new Class[]{AbsListView.class, int.class, View.class, float.class, float.class},
                                                    new Object[]{forwardingListener, pointToPosition, childAt, lx, ly},
                                                    "com.hihonor.android.widget.AbsListViewEx");
                                        } else {
                                            AppLogger.invokeMethod(forwardingListener,
                                                    "positionSelectorLikeTouch",
                                                    new Class[]{int.class, View.class, float.class, float.class},
                                                    new Object[]{pointToPosition, childAt, lx, ly}, AbsListView.class);
                                        }

                                        // Redraws the list's drawables so the new pressed and
                                        // selector states appear on this frame.
                                        forwardingListener.refreshDrawableState();

                                        // 如果是 ACTION_UP，则执行点击
                                        if (dstEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                                            long itemIdAtPosition = forwardingListener.getItemIdAtPosition(pointToPosition);
                                            forwardingListener.performItemClick(childAt, pointToPosition, itemIdAtPosition);
                                        }
                                        // On an up, update is set back to true so the auto-scroll
                                        // helper still receives the up. Forwarding still ends in
                                        // step 7, because the original action is ACTION_UP.
                                        update = true;
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                        // 4. 处理是否需要清除 ListView 的按下状态和选择器
                        if (!update || clearPressed) {
                            forwardingListener.setPressed(false);
                            AppLogger.invokeMethod(forwardingListener, "updateSelectorState", null, null, AbsListView.class);

                            View childAt3 = forwardingListener.getChildAt(
                                    forwardingListener.f - forwardingListener.getFirstVisiblePosition());
                            if (childAt3 != null) {
                                childAt3.setPressed(false);
                            }
                        }

                        // 5. 继续转发时，将事件交给列表的自动滚动辅助处理
                        if (update) {
                            // The ListViewAutoScrollHelper is created once and kept in the list's
                            // field c. It scrolls the list while the finger drags near its edges.
                            if (forwardingListener.c == null) {
                                ListViewAutoScrollHelper scrollHelper = new ListViewAutoScrollHelper(forwardingListener);
                                forwardingListener.c = scrollHelper;
                            }
                            AutoScrollHelper mForwardingListener2 = forwardingListener.c;
                            mForwardingListener2.setEnabled(true);
                            mForwardingListener2.onTouch(forwardingListener, dstEvent);
                        }
                        // 关闭自动滚动
                        AutoScrollHelper mForwardingListener3 = forwardingListener.c;
                        // The helper is disabled when forwarding stops, so the list does not keep
                        // scrolling after the gesture.
                        if (!update && mForwardingListener3 != null) {
                            mForwardingListener3.setEnabled(false);
                        }
                        // 6. 回收拷贝的事件
                        dstEvent.recycle();
                        // 7. 核心判断：如果在转发中，并且当前 motionEvent 的 Action 不是 UP 或 CANCEL，则保持 forwarding 状态
                        int originalAction = motionEvent.getActionMasked();
                        // Only a continuing move keeps forwarding; an up or cancel, or any event
                        // that set update to false, falls through to dismiss the popup.
                        if (update && originalAction != MotionEvent.ACTION_UP
                                && originalAction != MotionEvent.ACTION_CANCEL) {
                            this.forwarding = true;
                            return true;
                        }
                    }
                }
            }
            // 停止转发时关闭弹窗
            if (popup != null && popup.x.isShowing()) {
                popup.dismiss();
            }

            // handled stays false, so forwarding is cleared below, while the return value is still
            // true because of the value saved on entry.
            handled = false;
        } else {
            // 如果没有处于转发状态，则执行检测逻辑
            if (view2.isEnabled()) {
                int actionMasked = motionEvent.getActionMasked();
                // An up before either task has fired removes them both, so a quick tap leaves the
                // view's normal click handling alone.
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked == MotionEvent.ACTION_DOWN) {
                        // 拷贝有效手指ID
                        this.activePointerId = motionEvent.getPointerId(0);
                        if (this.disallowInterceptRunnable == null) {
                            this.disallowInterceptRunnable = new DisallowInterceptRunnable();
                        }
                        // 延时 tapTimeout 后请求 Spinner 父控件不要拦截事件
                        view2.postDelayed(this.disallowInterceptRunnable, (long) this.tapTimeout);
                        if (this.longPressRunnable == null) {
                            this.longPressRunnable = new LongPressRunnable();
                        }
                        // 延时 longPressTimeout 后开始转发
                        view2.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                    } else if (actionMasked != MotionEvent.ACTION_MOVE) {
                        if (actionMasked == MotionEvent.ACTION_CANCEL) {
                            cancelPending();
                        }
                    } else {
                        int findPointerIndex2 = motionEvent.findPointerIndex(this.activePointerId);
                        if (findPointerIndex2 >= 0) {
                            float x2 = motionEvent.getX(findPointerIndex2);
                            float y2 = motionEvent.getY(findPointerIndex2);
                            // 手指移出 Spinner 范围（含 touchSlop）时开始转发
                            if (!(x2 >= (-this.touchSlop)) || !(y2 >= (-this.touchSlop))
                                    || !(x2 < ((float) (view2.getRight() - view2.getLeft())) + this.touchSlop)
                                    || !(y2 < ((float) (view2.getBottom() - view2.getTop())) + this.touchSlop)) {
                                cancelPending();
                                view2.getParent().requestDisallowInterceptTouchEvent(true);
                                onForwardingStarted();
                                // The move that left the bounds only starts forwarding; the next
                                // event is the first one sent to the list.
                                handled = true;
                            }
                        }
                    }
                } else {
                    cancelPending();
                }
            }
            if (handled) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // Same synthetic cancel as in LongPressRunnable, so the host view drops its own
                // press once forwarding begins.
                MotionEvent primaryEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                view2.onTouchEvent(primaryEvent);
                primaryEvent.recycle();
            }
        }

        // 更新 forwarding 状态
        this.forwarding = handled;
        // 检查 forwarding 状态
        return handled || forwardingSuccessful;
    }

    /**
     * Hook that runs when forwarding begins, from the long-press task or from the out-of-bounds
     * move, and always before the cancel event reaches the host view.
     */
    public abstract void onForwardingStarted();

}
