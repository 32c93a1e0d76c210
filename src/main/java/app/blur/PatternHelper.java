/*
 * Static helpers that attach an HnBlurBasePattern's blur controller to a scrolling view, plus a
 * few view utilities. bindScrollView is the shared path: it sets the view on the pattern and
 * forwards scroll changes, and for ScrollBarHost also overscroll start and move, to
 * BlurController.onViewScrolled. The two typed bind methods guard it against a null pattern or
 * rebinding the same view. The class also keeps the padding tag ids and the reflected
 * computeVerticalScrollRange method that BlurController uses to read content height.
 */
package app.blur;

import com.hihonor.uikit.hnblurbasepattern.R;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

import logging.Logger2;
import overscroll.OverScrollListener;
import overscroll.ScrollBarHost;

import java.lang.reflect.Method;

public final class PatternHelper {
  public static final int viewPaddingBottom = R.id.view_origin_paddingbottom;
  public static final int viewPaddingLeft = R.id.view_origin_paddingleft;
  public static final int viewPaddingRight = R.id.view_origin_paddingright;
  public static final int viewPaddingTop = R.id.view_origin_paddingtop;
  /**
   * Looked up once at class load; when null, computeContentHeight returns -1 for ScrollBarHost and
   * RecyclerView views.
   */
  public static Method verticalScrollRangeMethod;

  //computeVerticalScrollRange是protected方法,通过反射调用
  static {
    try {
      Method method = View.class.getDeclaredMethod("computeVerticalScrollRange");
      verticalScrollRangeMethod = method;
    } catch (NoSuchMethodException e) {
      verticalScrollRangeMethod = null;
      Logger2.warn("HnPatternHelper", "NoSuchMethodException computeVerticalScrollRange");
    }

  }

  public static void bindScrollView(final View view, HnBlurBasePattern pattern) {
    final BlurController controller = pattern.getBlurController();
    // Set before binding so scroll events apply each change at once instead of going through the
    // counter.
    controller.updateImmediately = true;
    pattern.setScrollableView(view);
    // WebView gets no scroll-change listener here, so onViewScrolled is not driven from this
    // method for it.
    if (!(view instanceof WebView)) {
      view.setOnScrollChangeListener(new ScrollChangeListener(controller));
    }

    if (view instanceof ScrollBarHost) {
      ((ScrollBarHost) view).setViewOverScrollListenerForScrollBar(new OverScrollListener() {
        @Override
        public final void onOverScrollEnd() {
        }

        @Override
        public final void onOverScrollMove(float offset) {
          // Overscroll passes 0 as the scroll value; for a view classified as type 1,
          // onViewScrolled reads the offset from the layout itself and ignores this value.
          controller.onViewScrolled(view, 0);
        }

        @Override
        public final void onOverScrollStart() {
          controller.onViewScrolled(view, 0);
        }
      });
    }

  }

  /**
   * Returns false for anything that is not a RecyclerView (logged), null included, and when the
   * pattern is null or already bound to this view.
   */
  public static boolean bindRecyclerView(View view, HnBlurBasePattern pattern) {
    if (!(view instanceof RecyclerView)) {
      StringBuilder message = new StringBuilder();
      message.append("The view is not RecyclerView, view = ");
      message.append(view);
      Logger2.error("HnPatternHelper", message.toString(), (Throwable) null);
      return false;
    } else {
      if (view != null) {
        if (pattern == null || pattern.getScrollableView() == view) {
          return false;
        }

        bindScrollView(view, pattern);
      }

      return true;
    }
  }

  /**
   * Same guard for a ScrollView, with a null view returning false without logging.
   */
  public static boolean bindScrollableView(ScrollView view, HnBlurBasePattern pattern) {
    if (view != null) {
      if (pattern == null || pattern.getScrollableView() == view) {
        return false;
      }

      bindScrollView(view, pattern);
      return true;
    }

    return false;
  }

  public static boolean isPaddingChanged(View view, int left, int top, int right, int bottom) {
    boolean changed;
    if (view.getPaddingLeft() != left) {
      changed = true;
    } else if (view.getPaddingTop() != top) {
      changed = true;
    } else if (view.getPaddingRight() != right) {
      changed = true;
    } else if (view.getPaddingBottom() != bottom) {
      changed = true;
    } else {
      changed = false;
    }

    return changed;
  }

  /**
   * Looks up the platform status_bar_height dimension by name; 0 when the id is not found.
   */
  public static int getStatusBarHeight(Context context) {
    int height = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (height > 0) {
      height = context.getResources().getDimensionPixelSize(height);
    } else {
      height = 0;
    }

    return height;
  }

  /**
   * Flips the sign of distance: a ScrollBarHost has its offset set to -distance rather than
   * shifted by it, an AbsListView scrolls by -distance, and other views are ignored.
   */
  public static void scrollViewBy(int distance, View view) {
    if (view instanceof ScrollBarHost) {
      ((ScrollBarHost) view).setScrollOffset(0 - distance);
    } else if (view instanceof AbsListView) {
      ((AbsListView) view).scrollListBy(0 - distance);
    }

  }
}
