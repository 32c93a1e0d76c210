/*
 * Handles mouse generic-motion events from pointer sources. Ctrl plus a nonzero scroll adjusts the
 * image held by zoomTarget: it scales the image and then chooses one of four edge adjustments, or
 * a plain translation, from the view's current matrix. A primary-button press with Ctrl or Shift
 * updates the recycler selection through selectionTarget's host. The method returns true only when
 * one of these paths consumes the event.
 */
package app.touch;

import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwrecyclerview.widget.CardEffectCallback;
import com.hihonor.uikit.hwrecyclerview.widget.CardEffectHost;

import logging.Logger2;

import zoom.ImageZoomTarget;

/**
 * GenericMotionHandler
 */
public class GenericMotionHandler {

    /**
     * Target zoomed by ctrl + mouse wheel
     *
     * @see #handleGenericMotion(MotionEvent)
     */
    public ZoomTarget zoomTarget = null;

    /**
     * Target selected by ctrl/shift + primary button
     *
     * @see #handleGenericMotion(MotionEvent)
     */
    public SelectionTarget selectionTarget = null;

    /**
     * Callback interface to zoom image
     */
    public interface ZoomTarget {
    }

    /**
     * Callback interface to select item
     */
    public interface SelectionTarget {

    }

    /**
     * handleGenericMotion
     *
     * @param motionEvent mouseEvent
     * @return boolean
     */
    public final boolean handleGenericMotion(MotionEvent motionEvent) {
        // Events from sources outside the pointer class are never handled.
        if (!motionEvent.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        int action = motionEvent.getAction();
        // If the Ctrl path does not return, the event still falls through to the button-press
        // checks below.
        if ((motionEvent.getMetaState() & KeyEvent.META_CTRL_ON) != 0) {
            if (zoomTarget != null && action == MotionEvent.ACTION_SCROLL) {
                // The vertical axis is read only when the horizontal value is exactly zero. When
                // both are zero, the event is not consumed here.
                float v = motionEvent.getAxisValue(MotionEvent.AXIS_HSCROLL);
                if (Float.compare(v, 0.0f) == 0) {
                    v = motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
                }
                if (Float.compare(v, 0.0f) != 0) {
                    // zoomTarget must be an ImageZoomTarget; any other implementation throws
                    // ClassCastException at this cast.
                    ImageZoomTarget target = (ImageZoomTarget) zoomTarget;
                    HwImageView imageView = target.imageView;
                    // When HwImageView.g(v, 0) is true, nothing changes but the event is still
                    // consumed.
                    if (!HwImageView.g(v, 0.0F)) {
                        if (v > 0.0F) {
                            // Example: k 2.0 becomes 2.2 and is stored, while k 2.5 would become
                            // 2.75, which is above 2.6, so the method returns with k unchanged.
                            float scale = imageView.k * 1.1F;
                            if (scale > 2.6F) {
                                return true;
                            }
                            imageView.k = scale;
                        } else {
                            float scale = imageView.k;
                            // This removes 10 percent: k 1.2 becomes 1.08, and k 1.05 becomes
                            // 0.945, which then takes the reset branch below.
                            imageView.k = scale - 0.1F * scale;
                        }
                        // Matrix indexes 0 and 4 hold scale X and Y, and indexes 2 and 5 hold
                        // translate X and Y.
                        Matrix matrix = imageView.getMatrix();
                        float[] values = new float[9];
                        matrix.getValues(values);
                        imageView.setPivotX(0.0F);
                        imageView.setPivotY(0.0F);
                        float scale = imageView.k;
                        // Offsets are computed only when k is above 1 and not g-equal to 1.
                        // Otherwise the view is reset.
                        if (!(scale < 1.0F) && !HwImageView.g(scale, 1.0F)) {
                            float translateX = values[2];
                            float x = motionEvent.getX();
                            // left is the old X translation minus (k minus old X scale) times the
                            // cursor X. Example: translation 0, scale 1, k 1.1 and x 100 give left
                            // -10.
                            float left = translateX - (imageView.k - values[0]) * x;
                            float translateY = values[5];
                            float y = motionEvent.getY();
                            float top = translateY - (imageView.k - values[4]) * y;
                            int width = imageView.getWidth();
                            int height = imageView.getHeight();
                            float limit;
                            // 0: no edge reached, 1: left, 2: top, 3: right, 4: bottom
                            int edge;
                            // Example: translation 20, scale 1.2 and x 100 give 20/100 + 1.2 =
                            // 1.4, which is above 1, so edge becomes 1 with limit 1.4.
                            if ((left > 0.0F || HwImageView.g(left, 0.0F)) && motionEvent.getX() > 0.0F
                                    && (limit = values[2] / motionEvent.getX() + values[0]) > 1.0F) {
                                edge = 1;
                            } else {
                                edge = 0;
                                // With no left candidate, limit starts at 1, so each later
                                // candidate must exceed 1 to win.
                                limit = 1.0F;
                            }
                            if ((top > 0.0F || HwImageView.g(top, 0.0F)) && motionEvent.getY() > 0.0F) {
                                float topLimit = values[5] / motionEvent.getY() + values[4];
                                // Each edge replaces the current one only with a strictly larger
                                // limit. The largest wins, and on ties the earlier edge is kept.
                                if (topLimit > limit) {
                                    edge = 2;
                                    limit = topLimit;
                                }
                            }
                            int viewWidth = imageView.getWidth();
                            float extraScaleX = imageView.k - 1.0F;
                            float widthF = viewWidth;
                            // right adds (k minus 1) times the width to left. When right is at
                            // most zero and the cursor is inside the width, a right limit is
                            // tried.
                            float right = extraScaleX * widthF + left;
                            if ((right < 0.0F || HwImageView.g(right, 0.0F)) && motionEvent.getX() < widthF) {
                                float offsetX = values[2] - widthF;
                                // Example: width 200, x 100, scale 1.2 and translation -50 give
                                // (120 - 50 - 200) / (100 - 200) = 1.3.
                                float rightLimit = (motionEvent.getX() * values[0] + offsetX)
                                        / (motionEvent.getX() - widthF);
                                if (rightLimit > limit) {
                                    limit = rightLimit;
                                    edge = 3;
                                }
                            }
                            int viewHeight = imageView.getHeight();
                            float extraScaleY = imageView.k - 1.0F;
                            float heightF = viewHeight;
                            // The bottom test repeats the right-edge test on the Y values with the
                            // view height.
                            float bottom = extraScaleY * heightF + top;
                            if ((bottom < 0.0F || HwImageView.g(bottom, 0.0F)) && motionEvent.getY() < heightF) {
                                float offsetY = values[5] - heightF;
                                float bottomLimit = (motionEvent.getY() * values[4] + offsetY)
                                        / (motionEvent.getY() - heightF);
                                if (bottomLimit > limit) {
                                    limit = bottomLimit;
                                    edge = 4;
                                }
                            }
                            // The winning limit is stored in l before the edge call that uses it.
                            imageView.l = limit;
                            if (edge == 1) {
                                // Edges 1 and 2 both call f, with true for the left edge and false
                                // for the top edge. Edges 3 and 4 call e with the width or the
                                // height.
                                imageView.f(values, motionEvent, true);
                            } else if (edge == 2) {
                                imageView.f(values, motionEvent, false);
                            } else if (edge == 3) {
                                imageView.e(values, motionEvent, width, true);
                            } else if (edge == 4) {
                                imageView.e(values, motionEvent, height, false);
                            } else {
                                // No edge won, so l returns to 1, m is cleared and d gets k with
                                // the computed left and top.
                                imageView.l = 1.0F;
                                imageView.m = false;
                                imageView.d(imageView.k, left, top);
                            }
                        } else {
                            // At or below scale 1, k, d's arguments, n and o are all reset to the
                            // untransformed values.
                            imageView.k = 1.0F;
                            imageView.d(1.0F, 0.0F, 0.0F);
                            imageView.o = 0.0F;
                            imageView.n = 0.0F;
                        }
                    }
                    // Any Ctrl scroll with a nonzero axis is consumed, even when the scale was not
                    // changed.
                    return true;
                }
            }
        }
        // Ctrl or Shift plus primary press is handled only when selectionTarget is a CardEffectCallback, since
        // other implementations fail this cast.
        if (action == MotionEvent.ACTION_BUTTON_PRESS
                && motionEvent.getActionButton() == MotionEvent.BUTTON_PRIMARY && selectionTarget != null) {
            // The Ctrl branch applies only when helper.f is 3, helper.a is null and the press
            // lands on a child with an adapter position.
            if ((motionEvent.getMetaState() & KeyEvent.META_CTRL_ON) != 0) {
                CardEffectHost helper = ((CardEffectCallback) selectionTarget).host;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                HwRecyclerView recyclerView = helper.g;
                // A press on empty space finds no child and is not consumed by this branch.
                View view = recyclerView.findChildViewUnder(x, y);
                if (view != null) {
                    // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a child
                    // without an adapter position.
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (helper.f == 3 && helper.a == null && position != -1) {
                        CardEffectHost choiceHelper = recyclerView.s1;
                        if (choiceHelper == null) {
                            // A null s1 is only logged; c is still set and the press is still
                            // consumed.
                            Logger2.error("HwRecyclerView", "mHwMultipleChoiceModeHelper: is null", null);
                        } else {
                            choiceHelper.b(position, true);
                        }
                        helper.c = true;
                        return true;
                    }
                }
            }

            // The Shift branch runs after a Ctrl press that was not consumed, and it needs
            // helper.a to be non-null.
            if ((motionEvent.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
                CardEffectHost helper = ((CardEffectCallback) selectionTarget).host;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                View view = helper.g.findChildViewUnder(x, y);
                if (view != null) {
                    int position = helper.g.getChildAdapterPosition(view);
                    if (helper.f == 3 && helper.a != null && position != -1) {
                        int current = helper.e;
                        // Example: e 2 and a press at 5 call i(false), set e to 5, then call
                        // i(true). Pressing 5 again makes neither call but still sets b and
                        // consumes the press.
                        if (current != -1 && current != position) {
                            helper.i(false);
                        }
                        if (helper.e != position) {
                            helper.e = position;
                            helper.i(true);
                        }
                        helper.b = true;
                        return true;
                    }
                }
            }
        }
        // Every other event is left unconsumed.
        return false;
    }
}
