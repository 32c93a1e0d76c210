/*
 * Decides, from the scroll position of one bound scrollable view, whether the top and bottom blur
 * containers of an HnBlurBasePattern show a blur or their own backgrounds. setScrollableView sorts
 * the view into a scrollType code, and that code picks how updateScrollOffset, onViewScrolled and
 * computeContentHeight read offsets and heights. Scroll events enter through onViewScrolled and
 * pass to updateBlurState, while refreshBlur, updateContainerBlur and updateLayoutOffsets
 * recompute state from the view. All of them end in setTopBlurred and setBottomBlurred, which swap
 * backgrounds, toggle the BlurSwitch objects and redraw the divider. The pattern and both
 * containers must be set first, since these paths dereference them without checks.
 */
package app.blur;

import com.hihonor.uikit.hnblurbasepattern.R;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;

import blur.BlurSwitch;
import app.cache.AppLogger;
import logging.Logger2;
import overscroll.ScrollBarHost;
import log.MagicLogger;
import activity.ActivityBlurCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class BlurController {
  /**
   * -1 until setScrollableView runs; then 0 ScrollView, 1 ScrollBarHost, 2 AbsListView, 3
   * NestedScrollView, 4 WebView, 5 anything else or null, 6 RecyclerView, 7 HwOverScrollLayout.
   * Type 5 has no branch in onViewScrolled, so scrolling such a view changes nothing there.
   */
  public int scrollType = -1;
  public int blurType;
  /**
   * Read once in the constructor; when false, setBlurEnabled leaves both overall availability
   * flags false whatever else is set.
   */
  public final boolean blurSupported;
  /**
   * 1 or 0 copies of the last decisions applied by refreshBlur or updateContainerBlur.
   */
  public int topBlurFlag;
  public int bottomBlurFlag;

  /**
   * Bottom blur color; toolbarColorSet marks it as given, either by setBottomColor or by the
   * toolbar resource default that setBlurType loads on first use.
   */
  public int toolbarColor;
  public boolean toolbarColorSet;

  public int pendingBottomColor;
  public boolean hasPendingBottomColor;
  /**
   * Both are filled by updateScrollOffset: lastScrollOffset drives the top decision and
   * scrollOffset the bottom one. They differ only for AbsListView, where the top value comes from
   * the first child's position and the bottom value is the list's scrollY.
   */
  public int scrollOffset;
  public int lastScrollOffset;
  public int contentHeight;
  /**
   * -1 means no override; any other value replaces computeContentHeight's result or the measured
   * top container height.
   */
  public int contentHeightOverride = -1;
  public int heightOverride = -1;
  /**
   * Bottom container top minus top container height, set by updateLayoutOffsets; content left
   * below the scroll position beyond this makes the bottom blur.
   */
  public int bottomOffset;
  /**
   * While this is 0, setTopBlurred never shows the blur.
   */
  public int topContainerHeight;
  public ViewGroup scrollableGroup;
  public boolean topBlurred;
  public boolean bottomBlurred;
  public boolean topBlurPending;
  public boolean bottomBlurPending;
  public int scrollBaseline;
  /**
   * Last top state applied by updateContainerBlur; it is its comparison base, so changes applied
   * through updateBlurState or refreshBlur are not seen there.
   */
  public boolean scrollStateDirty;
  /**
   * initialized and stateDispatched force the first top and bottom application in
   * updateContainerBlur; bottomBlurState holds the last bottom state it applied.
   */
  public boolean initialized;
  public boolean stateDispatched;
  public boolean bottomBlurState;
  public RecyclerView recyclerView;
  public ScrollBarHost overScrollLayout;
  public AbsListView listView;
  public View cardView;
  public HnBlurTopContainer topContainer;
  public HnBlurBottomContainer bottomContainer;
  public HnBlurBasePattern pattern;
  public BlurSwitch topBlur;
  public BlurSwitch bottomBlur;
  public BlurSwitch cardBlur;

  public boolean blurEnabled;
  public boolean bottomBlurEnabled = true;
  public boolean topBlurEnabled = true;
  public boolean topOverallAvailable = true;
  public boolean bottomOverallAvailable = true;
  //是否需要立即刷新
  public boolean updateImmediately = true;

  public SideHelper sideHelper;
  public final Context context;
  /**
   * Two-element buffer reused by shouldBlurBottom for both screen-location reads; only index 1,
   * the y coordinate, is used.
   */
  public final int[] locationBuffer;

  public BlurController(Context context) {
    this.context = context;
    blurSupported = BlurSwitch.isBlurSupported(context);
    locationBuffer = new int[2];
  }

  //滚动View
  public final void onViewScrolled(View v, int dy) {
    // Events from any view other than the bound one are logged and dropped, so a listener left on
    // a previously bound view has no effect.
    if (v != scrollableGroup) {
      Logger2.error("HnBlurController", "not a currently scrollable view", null);
      return;
    }
    // While the pattern's applyUserBlurState is set, scroll events change no blur state.
    if (pattern.applyUserBlurState) {
      int paddingLeftId = PatternHelper.viewPaddingLeft;
      if (Logger2.debug) {
      }

    } else {
      // Each type yields a top offset relative to scrollBaseline and a bottom scroll value for
      // updateBlurState. ScrollView, NestedScrollView, WebView and HwOverScrollLayout pass the
      // listener's scrollY as the bottom value unreduced.
      int type = scrollType;
      if (type == 0) {
        updateBlurState(dy - scrollBaseline, dy);
      } else {
        int topOffset;
        if (type == 1) {
          // The layout's own offset minus the view's translation; here the bottom check gets the
          // same reduced value.
          topOffset = overScrollLayout.getScrollOffset() - scrollBaseline - (int) scrollableGroup.getTranslationY();
          updateBlurState(topOffset, topOffset);
        } else if (type == 6) {
          topOffset = recyclerView.computeVerticalScrollOffset() - scrollBaseline;
          updateBlurState(topOffset, topOffset);
        } else {
          int scrollOffset;
          if (type == 2) {
            View firstChild = listView.getChildAt(0);
            scrollOffset = firstChild != null ? firstChild.getTop() : 0;
            // Example: header 200, first child top 150, dy 0 and baseline 0 give 50, so the top
            // blurs when available. With no child laid out the top counts as 0 and the offset is
            // the whole header height plus dy.
            scrollOffset = topContainerHeight - scrollOffset + dy - scrollBaseline;
            updateBlurState(scrollOffset, dy);
          } else if (type == 3) {
            scrollOffset = dy - scrollBaseline;
            updateBlurState(scrollOffset, dy);
          } else if (type == 4) {
            int paddingLeftId = PatternHelper.viewPaddingLeft;
            if (Logger2.debug) {
            }
            scrollOffset = dy - scrollBaseline;
            updateBlurState(scrollOffset, dy);
          } else if (type == 7) {
            scrollOffset = dy - scrollBaseline;
            updateBlurState(scrollOffset, dy);
          }
        }
      }
    }
  }

  /**
   * Returns whether content still runs beneath the bottom container at the given scroll value. It
   * is false when bottom blur is unavailable or the bottom container is unmeasured (height 0).
   * Lists compare their child at the last index, shifted by the scroll value, with the container's
   * top; other views recompute contentHeight and compare the part left below the scroll position
   * with bottomOffset.
   */
  public final boolean shouldBlurBottom(int scrollOffset) {
    int paddingLeftId = PatternHelper.viewPaddingLeft;
    if (Logger2.debug) {
    }

    if (!bottomOverallAvailable) {
      return false;
    } else if (bottomContainer.getMeasuredHeight() == 0) {
      return false;
    } else {
      View firstView;
      if (scrollType == 2) {
        firstView = listView.getChildAt(listView.getChildCount() - 1);
        if (firstView == null) {
          return false;
        } else {
          // Example: child bottom 1800, scroll value 300 and container top 1400 give 1500 > 1400,
          // so blur.
          return firstView.getBottom() - scrollOffset > bottomContainer.getTop();
        }
      } else {
        // Recomputed on every call, so the cached contentHeight field is overwritten here as well
        // as in updateLayoutOffsets.
        contentHeight = computeContentHeight();
        int locationOffset = 0;
        // When pattern.patternType is 1, the on-screen gap between the scrolling view and the pattern is
        // taken off bottomOffset. Example: content 2000, scroll 500, bottomOffset 1200 and a gap
        // of 100 give 1500 > 1100, so blur.
        if (scrollableGroup != null && pattern.patternType == 1) {
          firstView = scrollableGroup;
          int[] location = locationBuffer;
          firstView.getLocationOnScreen(location);
          int offset = location[1];
          pattern.getLocationOnScreen(location);
          locationOffset = offset - location[1];
        }

        return contentHeight - scrollOffset > bottomOffset - locationOffset;
      }
    }
  }

  /**
   * Returns the full content height, or -1 when it cannot be read; an override other than -1
   * always wins. ScrollView, NestedScrollView and HwOverScrollLayout report their first child's
   * measured height, or their inner height (measured height minus vertical padding) when they have
   * no child. ScrollBarHost and RecyclerView use computeVerticalScrollRange through reflection;
   * WebView, unknown and unset types give -1.
   */
  public final int computeContentHeight() {
    int contentHeight;
    if (contentHeightOverride != -1) {
      contentHeight = PatternHelper.viewPaddingLeft;
      if (Logger2.debug) {
      }

      return contentHeightOverride;
    } else {
      contentHeight = scrollType;
      if (contentHeight != 1 && contentHeight != 6) {
        if (contentHeight != 0 && contentHeight != 3 && contentHeight != 7) {
          if (contentHeight == 4) {
            pattern.getWebViewBlurCallBack();
          }

          return -1;
        } else {
          return scrollableGroup.getChildCount() == 0 ? scrollableGroup.getMeasuredHeight() - scrollableGroup.getPaddingTop() - scrollableGroup.getPaddingBottom() : scrollableGroup.getChildAt(0).getMeasuredHeight();
        }
      } else {
        int range = -1;
        // The result stays -1 when no view is bound, the method was not found at class load, the
        // call throws one of the caught exceptions, or it returns a non-Integer.
        if (scrollableGroup != null) {
          Method method = PatternHelper.verticalScrollRangeMethod;
          if (method != null) {
            try {
              method.setAccessible(true);
              Object result = method.invoke(scrollableGroup);
              if (result instanceof Integer) {
                range = (Integer) result;
              }
            } catch (IllegalAccessException e) {
              Logger2.warn("HnPatternHelper", "IllegalAccessException computeVerticalScrollRange");
            } catch (InvocationTargetException e) {
              Logger2.warn("HnPatternHelper", "InvocationTargetException computeVerticalScrollRange");
            }
          }
        } else {
          contentHeight = PatternHelper.viewPaddingLeft;
        }

        return range;
      }
    }
  }

  /**
   * Bottom blur is refused while the side helper reports an active state, whatever bottomBlurEnabled
   * says.
   */
  public final boolean isBottomBlurEnabled() {
    SideHelper helper = sideHelper;
    if (helper != null && helper.isStateActive()) {
      return false;
    }
    return bottomBlurEnabled;
  }

  /**
   * Reads the bound view's current scroll position into lastScrollOffset and scrollOffset
   * according to scrollType. For AbsListView the top value is topContainerHeight minus the first
   * child's top (200 - 150 = 50) while the bottom value is the list's scrollY. WebView takes no
   * reading and reuses the stored scrollOffset for both; unknown types reset both to 0.
   */
  public final void updateScrollOffset() {
    int type = scrollType;
    int scrollY = 0;
    int value = 0;
    int scrollOffset;
    int top;
    if (type == 0) {
      value = scrollableGroup.getScrollY();
      scrollY = value;
      scrollOffset = value;
    } else if (type == 1) {
      scrollOffset = overScrollLayout.getScrollOffset();
      value = (int) this.scrollableGroup.getTranslationY();
      scrollY = scrollOffset - value;
      scrollOffset = scrollY;
    } else if (type == 2) {
      View firstView = listView.getChildAt(0);
      top = scrollY;
      if (firstView != null) {
        top = firstView.getTop();
      }

      scrollY = this.topContainerHeight - top;
      scrollOffset = this.listView.getScrollY();
    } else if (type == 3) {
      value = scrollableGroup.getScrollY();
      scrollY = value;
      scrollOffset = value;
    } else if (type == 6) {
      value = recyclerView.computeVerticalScrollOffset();
      scrollY = value;
      scrollOffset = value;
    } else if (type == 4) {
      if (pattern != null) {
        pattern.getWebViewBlurCallBack();
      }

      scrollY = this.scrollOffset;
      scrollOffset = this.scrollOffset;
    } else if (type == 7) {
      value = scrollableGroup.getScrollY();
      scrollY = value;
      scrollOffset = value;
    } else {
      scrollY = value;
      scrollOffset = value;
    }

    lastScrollOffset = scrollY;
    this.scrollOffset = scrollOffset;
    int paddingLeftId = PatternHelper.viewPaddingLeft;
    if (Logger2.debug) {
    }
  }

  /**
   * Gives a card view its own BlurSwitch of the current blurType with the card background color; a
   * null view keeps any previous card. Once both exist, setTopBlurred refreshes the content header
   * on every call.
   */
  public final void attachCardBlur(View view) {
    if (view != null) {
      cardView = view;
      int paddingLeftId = PatternHelper.viewPaddingLeft;
      if (Logger2.debug) {
      }
      cardBlur = new BlurSwitch(blurType, context, view, false);
      cardBlur.setBlurColor(context.getResources().getColor(R.color.magic_color_bg_cardview));
    }
  }

  /**
   * Repeating the current value only logs. Top availability needs device support, the flag and
   * topBlurEnabled. Bottom availability needs support, the flag and isBottomBlurEnabled. With
   * updateState false the flags change but the containers keep their look until the next refresh.
   */
  public final void setBlurEnabled(boolean enabled, boolean updateState) {
    if (blurEnabled == enabled) {
      Logger2.warn("HnBlurController", "The set blur enable is the same as the original");
    } else {
      blurEnabled = enabled;
      boolean available;
      if (blurSupported && enabled) {
        available = true;
      } else {
        available = false;
      }

      topOverallAvailable = available && topBlurEnabled;
      // The side helper is consulted only at this point, so later changes in its state do not
      // alter bottomOverallAvailable until this runs again with a new value.
      if (available && this.isBottomBlurEnabled()) {
        available = true;
      } else {
        available = false;
      }

      bottomOverallAvailable = available;
      StringBuilder message = new StringBuilder();
      message.append("setBlurEnabled ");
      message.append(enabled);
      message.append(", mBottomBlurOverallAvailability ");
      message.append(bottomOverallAvailable);
      Logger2.info("HnBlurController", message.toString());
      if (!updateState) {
        Logger2.warn("HnBlurController", "setBlurEnabled !isUpdateState : return");
      } else if (enabled) {
        // Enabling recomputes both sides from the view; disabling clears them directly, bypassing
        // the counting in updateBlurState.
        refreshBlur();
      } else {
        this.setTopBlurred(false);
        this.setBottomBlurred(false);
      }
    }
  }

  /**
   * A side whose BlurSwitch has not yet been created by setBlurType is skipped.
   */
  public final void setContainerAlpha(float topAlpha, float bottomAlpha) {
    BlurSwitch blur = topBlur;
    if (blur != null) {
      blur.setAlpha(topAlpha);
    }

    blur = bottomBlur;
    if (blur != null) {
      blur.setAlpha(bottomAlpha);
    }
  }

  /**
   * Passes a rectangle to the top blur's outline through reflection; the bottom side is never
   * touched. When setRect is not found, rectSupported is turned off so later calls stop at the
   * first check. A null rect is logged, yet the blur is still refreshed.
   */
  public final void setBlurRect(Rect rect) {
    BlurSwitch blur = topBlur;
    if (blur != null) {
      if (blur.rectSupported && blur.blurOutline != null) {
        if (!AppLogger.hasMethod("setRect", new Class[]{Rect.class})) {
          blur.rectSupported = false;
        } else {
          if (rect != null) {
            AppLogger.invokeMethod(blur.blurOutline, "setRect", new Class[]{Rect.class}, new Object[]{rect}, "com.hihonor.android.graphics.BlurOutlineEx");
          } else {
            Logger2.error("HnBlurSwitch", "Rect should not be empty", null);
          }

          blur.refresh();
        }
      }
    }
  }

  /**
   * Recreates both container BlurSwitch objects only when the type changes. Because blurType
   * starts at 0, a first call with 0 creates none. The top gets the card background color and the
   * bottom gets toolbarColor, loaded from the toolbar resource the first time and then kept.
   */
  public final void setBlurType(int type) {
    if (blurType != type) {
      blurType = type;
      Object lock = BlurSwitch.lock;
      topBlur = new BlurSwitch(blurType, context, topContainer, false);
      bottomBlur = new BlurSwitch(blurType, context, bottomContainer, false);
      topBlur.setBlurColor(context.getResources().getColor(R.color.magic_color_bg_cardview));
      BlurSwitch bottom = bottomBlur;
      int color;
      if (toolbarColorSet) {
        color = toolbarColor;
      } else {
        color = context.getResources().getColor(R.color.magic_toolbar_bg);
        toolbarColor = color;
        boolean colorSet = true;
        toolbarColorSet = colorSet;
      }

      bottom.setBlurColor(color);
    }
  }

  /**
   * Applies scroll-driven decisions: the top blurs when top blur is available and topOffset is
   * positive, the bottom when shouldBlurBottom(scrollY) holds. A side is touched only when its
   * decision differs from its current flag. With updateImmediately false, the container's state
   * field acts as a counter: a change to blurred adds one and a change to unblurred subtracts one,
   * and the change is applied only in the cases traced below.
   */
  public final void updateBlurState(int topOffset, int scrollY) {
    if (!pattern.applyUserBlurStateB) {
      boolean blurTop;
      // The top decision is gated by topOverallAvailable, the same flag refreshBlur checks.
      if (!topOverallAvailable) {
        int paddingLeftId = PatternHelper.viewPaddingLeft;
        if (Logger2.debug) {
        }
        blurTop = false;
      } else if (topOffset > 0) {
        blurTop = true;
      } else {
        blurTop = false;
      }

      if (blurTop != topBlurred) {
        if (updateImmediately) {
          this.setTopBlurred(blurTop);
        } else {
          topBlurred = blurTop;
          // Example: from 0, a blur request gives 1 and applies; from 1, an unblur gives 0 and
          // applies. From 1, a blur request gives 2 and only sets topBlurPending, and the
          // following unblur gives 1 and, being above 0, is not applied either. topBlurred takes
          // the new value before this check, so the next event compares against it even when
          // nothing was drawn.
          int count = topContainer.state;
          HnBlurTopContainer container;
          if (topBlurred) {
            count += 1;
            topContainer.state = count;
            container = topContainer;
            container.state = count;
          } else {
            count -= 1;
            topContainer.state = count;
            container = topContainer;
            container.state = count;
          }

          //多个请求同时存在时只更新计数
          if (count > 1) {
            topBlurPending = true;
          } else if (!blurTop && count > 0) {
            topBlurPending = false;
          } else {
            this.setTopBlurred(blurTop);
          }
        }
      }
    }

    // While pattern.applyUserBlurStateC is set the bottom blur is left untouched.
    if (pattern.applyUserBlurStateC) {
      if (Logger2.debug) {
      }
    } else {
      boolean blurBottom = this.shouldBlurBottom(scrollY);
      if (blurBottom != bottomBlurred) {
        if (updateImmediately) {
          this.setBottomBlurred(blurBottom);
        } else {
          bottomBlurred = blurBottom;
          // Same counting as the top side, on the bottom container's state field.
          int count = bottomContainer.state;
          HnBlurBottomContainer container;
          if (bottomBlurred) {
            count += 1;
            bottomContainer.state = count;
            container = bottomContainer;
            container.state = count;
          } else {
            count -= 1;
            bottomContainer.state = count;
            container = bottomContainer;
            container.state = count;
          }

          if (count > 1) {
            bottomBlurPending = true;
          } else if (!blurBottom && count > 0) {
            bottomBlurPending = false;
          } else {
            this.setBottomBlurred(blurBottom);
          }
        }
      }

    }
  }

  /**
   * A pending color is stored apart from toolbarColor and, once present, is the color sent to the
   * bottom blur on every later call; non-pending calls then only update toolbarColor. Example:
   * setBottomColor(red, true) then setBottomColor(blue, false) leaves the blur red and
   * toolbarColor blue.
   */
  public final void setBottomColor(int color, boolean pending) {
    if (pending) {
      pendingBottomColor = color;
      hasPendingBottomColor = true;
    } else {
      toolbarColor = color;
      toolbarColorSet = true;
    }

    if (hasPendingBottomColor) {
      color = pendingBottomColor;
    }

    BlurSwitch bottom = bottomBlur;
    if (bottom != null) {
      bottom.setBlurColor(color);
    }
  }

  /**
   * Blur shows only while the scrollable view is absent or VISIBLE (0); otherwise the container's
   * original background returns. bottomBlurred is updated only after pattern.invalidateDivider() runs.
   */
  public final void setBottomBlurred(boolean blurred) {
    ViewGroup view = scrollableGroup;
    boolean visible = true;
    if (view != null && view.getVisibility() != 0) {
      visible = false;
    }

    BlurSwitch bottom = bottomBlur;
    if (bottom != null) {
      bottom.contrastEnhance = pattern.childContrastEnhance;
    }

    StringBuilder message = new StringBuilder();
    message.append("BlurSwitch--setBottomBlurred ");
    message.append(blurred);
    message.append(", isVisible ");
    message.append(visible);
    Logger2.info("HnBlurController", message.toString());
    if (blurred && visible) {
      int paddingLeftId = PatternHelper.viewPaddingLeft;
      bottomContainer.setBackground(bottomContainer.placeholderBackground);

      bottom = bottomBlur;
      if (bottom != null) {
        bottom.setBlurEnabled(true);
      }

      // The pending flag mirrors the applied state, replacing any mark left by the counting in
      // updateBlurState.
      bottomBlurPending = true;
      HnBlurBasePattern basePattern = pattern;
      BlurCallBack callBack = basePattern.blurCallBack;
      basePattern.invalidateDivider();
      bottomBlurred = true;
    } else {
      bottomContainer.setBackground(bottomContainer.getOriginalBackground());
      bottom = bottomBlur;
      if (bottom != null) {
        bottom.setBlurEnabled(false);
      }

      bottomBlurPending = false;
      HnBlurBasePattern basePattern = pattern;
      BlurCallBack callBack = basePattern.blurCallBack;
      basePattern.invalidateDivider();
      bottomBlurred = false;
    }

  }

  /**
   * Binds the view whose scrolling drives the blur, sorts it into scrollType and at once
   * recomputes both sides with refreshBlur. The checks run in order, so a view matching several
   * types gets the first match. Null clears the list and recycler references and yields type 5,
   * and refreshBlur then returns at once. For WebView the pattern's padding handling runs
   * afterwards.
   */
  public final void setScrollableView(ViewGroup view) {
    scrollableGroup = view;
    // Resetting these makes updateContainerBlur compare the new view's states against unblurred.
    scrollStateDirty = false;
    bottomBlurState = false;
    if (scrollableGroup == null) {
      this.listView = null;
      this.recyclerView = null;
    }

    Objects.toString(view);
    int paddingLeftId = PatternHelper.viewPaddingLeft;
    if (Logger2.debug) {
    }

    view = scrollableGroup;
    if (view instanceof ScrollView) {
      this.scrollType = 0;
    } else if (view instanceof ScrollBarHost) {
      this.scrollType = 1;
      overScrollLayout = (ScrollBarHost) view;
    } else if (view instanceof AbsListView) {
      this.scrollType = 2;
      this.listView = (AbsListView) view;
    } else if (view instanceof NestedScrollView) {
      this.scrollType = 3;
    } else if (view instanceof RecyclerView) {
      this.scrollType = 6;
      this.recyclerView = (RecyclerView) view;
    } else if (view instanceof WebView) {
      this.scrollType = 4;
    } else if (view instanceof HwOverScrollLayout) {
      this.scrollType = 7;
    } else {
      this.scrollType = 5;
    }

    this.refreshBlur();
    int type = this.scrollType;
    if (type == 4) {
      pattern.applyPaddingToView(view, true);
    }

  }

  /**
   * Applies a top decision. The blur shows only when the top container height is non-zero and the
   * bound view, if any, is VISIBLE (0); otherwise the unblurred branch runs even for true.
   * Blurring makes the container transparent and, when the pattern has a blur callback, gives its
   * target view a transparent ColorDrawable; unblurring restores both original backgrounds. Either
   * way the header and divider are refreshed and topBlurred is set last.
   */
  public final void setTopBlurred(boolean blurred) {
    View view = scrollableGroup;
    byte visible;
    if (view != null) {
      if (view.getVisibility() == 0 && topContainerHeight != 0) {
        visible = 1;
      } else {
        visible = 0;
      }
    } else if (topContainerHeight != 0) {
      visible = 1;
    } else {
      visible = 0;
    }

    BlurSwitch card = cardBlur;
    if (card != null) {
      card.contrastEnhance = pattern.childContrastEnhance;
    }

    BlurSwitch top = topBlur;
    if (top != null) {
      top.contrastEnhance = pattern.childContrastEnhance;
    }

    if (blurred && visible != 0) {
      int paddingLeftId = PatternHelper.viewPaddingLeft;
      if (Logger2.debug) {
      }
      if (card != null && cardView != null) {
        pattern.updateContentHeader(scrollableGroup);
      }

      top = topBlur;
      if (top != null) {
        top.setBlurEnabled(true);
      }

      HnBlurTopContainer container = topContainer;
      container.setBackground(container.transparentDrawable);
      pattern.updateCurContentHeader();
      BlurCallBack callBack = pattern.blurCallBack;
      if (callBack != null) {
        ActivityBlurCallback activityCallBack = (ActivityBlurCallback) callBack;
        ColorDrawable drawable = new ColorDrawable(0);
        activityCallBack.targetView.setBackground(drawable);
        MagicLogger.logInfo("ActivityUtils", "setBlurPattern topBlurEnabled");
      }

      topBlurPending = true;
      pattern.invalidateDivider();
      topBlurred = true;
    } else {
      int paddingLeftId = PatternHelper.viewPaddingLeft;
      if (Logger2.debug) {
      }
      if (card != null && cardView != null) {
        pattern.updateContentHeader(scrollableGroup);
      }

      HnBlurTopContainer container = topContainer;
      container.setBackground(container.originalBackground);
      top = topBlur;
      if (top != null) {
        top.setBlurEnabled(false);
      }

      pattern.updateCurContentHeader();
      BlurCallBack callBack = pattern.blurCallBack;
      if (callBack != null) {
        ActivityBlurCallback activityCallBack = (ActivityBlurCallback) callBack;
        activityCallBack.targetView.setBackground(activityCallBack.originalBackground);
        MagicLogger.logInfo("ActivityUtils", "setBlurPattern topBlurDisabled");
      }

      topBlurPending = false;
      pattern.invalidateDivider();
      topBlurred = false;
    }
  }

  /**
   * Recomputes both sides from the bound view's current offsets and applies them whether or not
   * anything changed, bypassing the counter in updateBlurState; without a bound view it does
   * nothing. The top blurs when available and lastScrollOffset is positive, the bottom follows
   * shouldBlurBottom(scrollOffset). Each side is skipped while the pattern's matching user-state
   * flag (B for top, C for bottom) is set.
   */
  public final void refreshBlur() {
    if (scrollableGroup == null) {
      if (Logger2.debug) {
      }
      return;
    }

    this.updateScrollOffset();
    if (!pattern.applyUserBlurStateB) {
      int flag = 0;
      if (!topOverallAvailable) {
        int paddingLeftId = PatternHelper.viewPaddingLeft;
        if (Logger2.debug) {
        }
      } else if (lastScrollOffset > 0) {
        flag = 1;
      }

      topBlurFlag = flag;
      this.setTopBlurred(flag != 0);
    }

    if (pattern.applyUserBlurStateC) {
      if (Logger2.debug) {
      }
      return;
    }

    this.bottomBlurFlag = shouldBlurBottom(scrollOffset) ? 1 : 0;
    this.setBottomBlurred(this.bottomBlurFlag != 0);
  }

  /**
   * Unlike refreshBlur, this applies only on change, and the first call always applies. An
   * unchanged bottom state is reapplied only when sideHelper reports stateChanged, which is reset
   * here. It runs without a scrollable view only when pattern.ignoreNullScrollView is set.
   */
  public final void updateContainerBlur() {
    if (scrollableGroup == null && !pattern.ignoreNullScrollView) {
      if (Logger2.debug) {
      }
      return;
    }

    Logger2.info("HnBlurController", "updateContainerBlurState");
    this.updateScrollOffset();
    boolean state;
    if (!pattern.applyUserBlurStateB) {
      byte topFlag;
      if (!topOverallAvailable) {
        int paddingLeftId = PatternHelper.viewPaddingLeft;
        topFlag = 0;
      } else {
        topFlag = 0;
        if (lastScrollOffset > 0) {
          topFlag = 1;
        }
      }

      if (!initialized || topFlag != (scrollStateDirty ? 1 : 0)) {
        initialized = true;
        state = false;
        if (topFlag != 0) {
          state = true;
        }

        scrollStateDirty = state;
        topBlurFlag = topFlag;
        this.setTopBlurred(topFlag != 0);
      }
    }

    if (pattern.applyUserBlurStateC) {
      return;
    }

    byte bottomFlag = shouldBlurBottom(scrollOffset) ? (byte) 1 : 0;
    if (stateDispatched) {
      boolean unchanged;
      if (bottomFlag != (bottomBlurState ? 1 : 0)) {
        unchanged = false;
      } else {
        unchanged = true;
      }

      // With no side helper an unchanged bottom state is never reapplied; a true stateChanged is
      // consumed and lets the same state be applied once more. Any top change made above stays
      // applied when this returns early.
      if (unchanged) {
        SideHelper helper = sideHelper;
        if (helper == null) {
          return;
        }
        if (!helper.stateChanged) {
          helper.stateChanged = false;
          return;
        }
        helper.stateChanged = false;
        Logger2.info("YoYoBysideHelper", "mViewStateHasChanged is false, return true");
      }
    }

    state = true;
    stateDispatched = true;
    if (bottomFlag == 0) {
      state = false;
    }

    bottomBlurState = state;
    bottomBlurFlag = bottomFlag;
    this.setBottomBlurred(bottomFlag != 0);
  }

  /**
   * Re-measures content height, top container height (or heightOverride) and bottomOffset, and
   * runs refreshBlur only when content height or bottomOffset moved. Example: bottom container top
   * 1800 and top height 200 give bottomOffset 1600. Before layout the measured heights and top
   * read as 0.
   */
  public final void updateLayoutOffsets() {
    int height = computeContentHeight();
    pattern.updateContentHeader(scrollableGroup);
    this.topContainerHeight = topContainer.getMeasuredHeight();
    int override = this.heightOverride;
    if (override != -1) {
      topContainerHeight = override;
    }

    int offset = this.bottomContainer.getTop() - this.topContainerHeight;
    if (height != this.contentHeight || offset != this.bottomOffset) {
      this.bottomOffset = offset;
      this.contentHeight = height;
      this.refreshBlur();
    }

  }
}
