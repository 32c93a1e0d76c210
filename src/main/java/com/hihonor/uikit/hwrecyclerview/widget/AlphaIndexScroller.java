/*
 * Draws a vertical letter index over a RecyclerView and links each index entry to the sections of
 * the list's SectionIndexer. The constructor registers the decoration and a scroll listener, then
 * loads dimensions, colors and typefaces and builds the alphabet through initAlphabet.
 * initAlphabet uses computeIndexHeight to choose how many entries fit. The first draw with a zero
 * cached size picks up the layout manager, adapter and indexer. Each draw then paints the entries,
 * either one by one while an entry animation runs or all at once with the current section
 * highlighted. Scrolling refreshes currentSection through updateCurrentSection. Callers set
 * currentIndex and call scrollToSection, which jumps the list using the sectionPositions table
 * from setSections and then notifies the listener through onSectionChanged.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;

import app.sorting.IndexerConfig;

import app.hover.VibrationHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Works as an ItemDecoration, so its drawing in onDrawOver lands on top of the list items; nearly
 * all state sits in public fields that the owning list reads and writes directly.
 */
public final class AlphaIndexScroller extends RecyclerView.ItemDecoration {
    private static final String TAG = "AlphaIndexScroller";

    // handler msg type
    private static final int INVALIDATE_HANDLER = 1;

    /**
     * Entry drawn as a drawable through drawStar instead of as text; it keeps the base color in
     * the active state, and initAlphabet drops it from fullAlphabet unless showStarIcon is set.
     */
    private static final String STAR_CHAR = "\u2606";

    /**
     * Placeholder that initAlphabet puts in place of any collapsed entry holding several
     * space-separated letters; isSectionMatch, containsSection and setSections resolve it by
     * position ranges in fullAlphabet instead of by text.
     */
    private static final String SYMBOL_BULLET = "\u2022";

    /**
     * Parent width cached on the first draw; while it or viewHeight is 0, onDrawOver reruns its
     * one-time setup, and isInScrollArea measures the left-to-right touch strip from it.
     */
    public int viewWidth = 0;

    public int viewHeight = 0;

    /**
     * Width in pixels of the index strip, from resources; updateLayout centers the letters in it
     * and isInScrollArea treats it as the touchable band at the right edge, or at the left edge in
     * right-to-left layouts.
     */
    public int listWidth;

    // horizontal offset of the index letters from the view edge
    public int edgeOffset = 0;

    // Indexer list y position
    public int topGap = 0;

    /**
     * Side length of the rounded square drawn behind the selected letter while it is touched or
     * highlighted.
     */
    public int selectedBgSize;

    /**
     * Top gap used instead of the centered one when useFixedTopGap is true; computeIndexHeight
     * still raises it to at least minBottomGap.
     */
    public int fixedTopGap = 0;

    /**
     * Lower bound for the gaps in computeIndexHeight, reloaded from resources by each initAlphabet
     * call.
     */
    public int minBottomGap = 0;

    /**
     * Space kept below the index; updateLayout and computeIndexHeight subtract it from the view
     * height along with topGap.
     */
    public int bottomGap;

    // height available for the index letters
    public int indexHeight;

    /**
     * Upper limit for indexHeight; computeIndexHeight also centers an index of this height in the
     * view to derive topGap.
     */
    public int maxIndexHeight;

    //adjust the index of letter that current section in alphabet
    public int currentIndex = 0;

    // The preset list indexer arrays
    public List<String> alphabetUsed;

    /**
     * For each alphabetUsed entry, the index into sections it scrolls to; setSections builds it,
     * and scrollToSection builds it on demand and reads it at currentIndex.
     */
    public int[] sectionPositions;

    /**
     * Pixels that every text baseline is raised by in drawText.
     */
    public int pixelShift;

    public Context appContext;

    /**
     * Set on the first draw only when the list uses a LinearLayoutManager (or subclass); while
     * null, updateCurrentSection and scrollToSection cannot move or track the list.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Title of the section at the first visible item, or of the last touched entry;
     * findSelectedIndex compares it with each entry to choose the highlight.
     */
    public String currentSection;

    /**
     * Sections reported by the indexer; onDrawOver replaces a null result with a single space
     * entry so later lookups have at least one element.
     */
    public List<Object> sections;

    public SectionIndexer sectionIndexer;

    public AlphaScrollListener listener;

    public HeaderRecyclerView.HeaderAdapter adapter;

    public Paint paint;

    /**
     * True when the default locale lays out right to left; the index then sits at the left edge.
     */
    public boolean isRtl;

    /**
     * Set to PRIMARY strength in the constructor, so section comparisons ignore case and accent
     * differences.
     */
    public final Collator collator = Collator.getInstance();

    public Typeface mediumTypeface;

    public Typeface regularTypeface;

    /**
     * gap between two index letters
     */
    public float itemHeight;

    //default text size
    public float textSize = 0.0f;

    /**
     * x position of the center of the index letters
     */
    public int centerX;

    public int activeTextColor;

    public int inactiveTextColor;

    public int invalidTextColor;

    public int selectedTextColor;

    /**
     * slidingTextBackground color
     */
    public int slidingTextBackground;

    /**
     * corner radius for selected text background
     */
    public int cornerRadius;

    /**
     * Number of entries already drawn by the entry animation, counted upward from the bottom
     * entry.
     */
    public int animationStep = 0;

    /**
     * Becomes true on the frame where animationStep reaches the alphabet size, which stops
     * onDrawOver from posting further delayed redraws.
     */
    public boolean animationEnded;

    /**
     * Any nonzero value makes onDrawOver take the animated path; it is reset to 0 once all entries
     * and the selection have been drawn.
     */
    public long animationStartTime;

    /**
     * Last touch action recorded for the index; onDrawOver draws the selection background only for
     * down or move while touchEvent is set and touchDownX lies in the strip.
     */
    public int touchAction = -1;

    /**
     * 1 makes the index active: entries with a matching section use activeTextColor and the rest
     * invalidTextColor; the constructor resets it to 0.
     */
    public int indexerState;

    public MotionEvent touchEvent = null;

    public int touchSlop;

    /**
     * X of the touch-down point, checked by isInScrollArea when deciding whether to draw the
     * selection background.
     */
    public float touchDownX = -1;

    public float lastTouchY = -1;

    /**
     * Section that last caused a vibration, so moving within one section vibrates only once.
     */
    public String lastVibratedSection;

    /**
     * Set by setSections when it is handed a null or empty list.
     */
    public boolean sectionsEmpty;

    /**
     * Full letter set from resources, with null and literal "null" entries dropped; positions in
     * it bound the letter ranges that bullet entries cover.
     */
    public ArrayList<String> fullAlphabet;

    /**
     * Chooses which of two top-gap dimensions initAlphabet loads before computeIndexHeight
     * recomputes the gap.
     */
    public boolean useDefaultTopGap = true;

    public boolean useFixedTopGap = false;

    /**
     * When false, initAlphabet removes STAR_CHAR from fullAlphabet.
     */
    public boolean showStarIcon;

    /**
     * When false, onSectionChanged still notifies the listener but skips vibrating.
     */
    public boolean vibrateEnabled = true;

    /**
     * Set by the list's setAlphaGapMark: whether collapsed letters show as a gap mark.
     */
    public boolean alphaGapMark = true;

    public RecyclerView recyclerView;

    /**
     * Runs on the thread that constructs the scroller; see InvalidateHandler for what a message
     * does.
     */
    public final Handler invalidateHandler = new InvalidateHandler();

    public AlphaIndexScroller(Context context, RecyclerView recyclerView) {
        // Every scroll refreshes currentSection, except a scroll of a grid list with no movement
        // along its own orientation.
        final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // no refresh is needed when the list did not move along its orientation
                if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int orientation = ((GridLayoutManager) recyclerView.getLayoutManager()).getOrientation();
                    if ((orientation == GridLayoutManager.VERTICAL && dy == 0)
                            || (orientation == GridLayoutManager.HORIZONTAL && dx == 0)) {
                        return;
                    }
                }
                updateCurrentSection();
            }
        };

        // Attaching is skipped when the same view is already held; passing a null view leaves the
        // decoration unattached.
        RecyclerView oldRecyclerView = this.recyclerView;
        if (oldRecyclerView == recyclerView) {
            Logger2.error(TAG, "attachToRecyclerView: return");
        } else {
            if (oldRecyclerView != null) {
                oldRecyclerView.removeItemDecoration(this);
                oldRecyclerView.removeOnScrollListener(onScrollListener);
            }
            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                recyclerView.addItemDecoration(this);
                this.recyclerView.addOnScrollListener(onScrollListener);
            }
        }

        // Without a context no resources, paint or alphabet are loaded here, so draw code returns
        // early until they are set.
        if (context == null) {
            Logger2.error(TAG, "init: context is null");
        } else {
            appContext = context;
            isRtl = TextUtils
                    .getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            Resources res = context.getResources();
            listWidth = res.getDimensionPixelSize(R.dimen.alphaScroller_listview_width);
            maxIndexHeight = res.getDimensionPixelSize(R.dimen.alphaScroller_listview_max_height);

            pixelShift = res.getDimensionPixelSize(R.dimen.alphaScroller_pixel_shift);

            initPaint();

            // A color of 0 counts as unset and takes the resource value, while the invalid-text
            // color is always reloaded.
            if (appContext != null) {
                activeTextColor = activeTextColor == 0 ? appContext.getResources()
                        .getColor(R.color.alpha_scroller_active_text) : activeTextColor;
                inactiveTextColor = inactiveTextColor == 0 ? appContext.getResources()
                        .getColor(R.color.alpha_scroller_inactive_text) : inactiveTextColor;
                selectedTextColor = selectedTextColor == 0 ? appContext.getResources()
                        .getColor(R.color.alpha_scroller_selected_text) : selectedTextColor;
                slidingTextBackground = slidingTextBackground == 0 ? appContext.getResources()
                        .getColor(R.color.alpha_scroller_sliding_text_background)
                        : slidingTextBackground;
                invalidTextColor = appContext.getResources().getColor((R.color.alpha_scroller_invalid_text));
                mediumTypeface = Typeface
                        .create(appContext.getString(R.string.magic_text_font_family_medium),
                                Typeface.NORMAL);
                regularTypeface = Typeface
                        .create(appContext.getString(R.string.magic_text_font_family_regular),
                                Typeface.NORMAL);
            }
            // The view may not have a size yet, so onDrawOver calls initAlphabet again once it
            // caches the parent size.
            initAlphabet(context);

            indexerState = 0;

            collator.setStrength(Collator.PRIMARY);
        }
    }

    /**
     * Each draw lays out the entries again, then draws them animated or static and marks the
     * selected entry.
     */
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // One-time setup: takes the layout manager, adapter and section indexer from the parent
        // and computes the starting section; it reruns on every draw while the parent still
        // reports a zero size.
        if (viewWidth == 0 || viewHeight == 0) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            }
            if (parent.getAdapter() instanceof HeaderRecyclerView.HeaderAdapter) {
                adapter = (HeaderRecyclerView.HeaderAdapter) parent.getAdapter();
            }
            if (adapter == null) {
                Logger2.error(TAG, "initProperties: mAdapter is null");
            } else {
                if (adapter.innerAdapter instanceof SectionIndexer) {
                    sectionIndexer = (SectionIndexer) adapter.innerAdapter;
                }
                Object[] sectionArray = sectionIndexer != null ? sectionIndexer.getSections() : null;
                // A missing section array becomes a single space entry, so sections is non-null
                // after this setup.
                sections = Arrays.asList(sectionArray == null ? new String[]{" "} : sectionArray);
                // Starts at the fixed first entry of the alphabet until updateCurrentSection finds
                // the real section.
                currentSection = alphabetUsed != null ? alphabetUsed.get(0) : "";
                updateCurrentSection();
            }

            viewWidth = parent.getWidth();
            viewHeight = parent.getHeight();

            // The alphabet is rebuilt now because the number of entries that fit depends on the
            // height just read.
            initAlphabet(appContext);
        }
        if (animationStartTime != 0L) {
            if (canvas == null) {
                Logger2.error(TAG, "drawTextWithAnimation canvas is null");
                return;
            }
        } else {
            if (canvas == null) {
                Logger2.error(TAG, "draw canvas is null");
                return;
            }
        }

        // Animated path: one more entry appears per frame, starting at the bottom, with redraws
        // posted every 5 ms until the last entry is due.
        if (animationStartTime != 0L) {
            if (alphabetUsed == null || appContext == null) {
                return;
            }
            //animation is end when draw the last letter(The first letter form the bottom)
            if (!animationEnded && recyclerView != null) {
                //Animation needs to be maintained regularly
                recyclerView.postInvalidateDelayed(5L);
            }
            updateLayout(false);
            // need to draw text with animation
            if (paint == null) {
                initPaint();

                if (paint == null) {
                    return;
                }
            }
            Paint textPaint = paint;
            textPaint.setColor(appContext.getResources()
                    .getColor(R.color.alpha_scroller_inactive_text));
            textPaint.setTextSize(textSize);
            // With 28 entries and animationStep 3, the loop draws indices 27, 26 and 25.
            if (animationStep <= alphabetUsed.size()) {
                // draw the letters from the bottom up to the current animation step
                if (alphabetUsed != null) {
                    int alphabetSize = alphabetUsed.size();
                    for (int index = alphabetSize - 1; index >= alphabetSize - animationStep;
                         index--) {
                        drawItem(canvas, textPaint, index, false);
                    }
                }
            }
            // Trace with 28 entries: the frame at step 27 still posts a redraw and moves to step
            // 28, setting animationEnded. The next frame draws all 28 entries and the selection,
            // then clears the animation fields so later frames take the static path.
            if (animationStep >= alphabetUsed.size()) {
                int selectedIndex = findSelectedIndex();
                if (selectedIndex != -1) {
                    // draw the selected letter in the selected color
                    textPaint.setColor(selectedTextColor);
                    textPaint.setTypeface(mediumTypeface);
                    drawItem(canvas, textPaint, selectedIndex, true);
                }
                animationEnded = false;
                animationStartTime = 0;
                animationStep = 0;
            } else {
                animationStep++;
                animationEnded = animationStep == alphabetUsed.size();
            }
        } else {
            // no animation
            updateLayout(false);
            if (paint == null) {
                initPaint();
                if (paint == null) {
                    return;
                }
            }
            // Setting the color also replaces the zero alpha that initPaint gave the paint.
            paint.setTextSize(textSize);
            paint.setTypeface(regularTypeface);
            paint.setColor(indexerState == 1 ? activeTextColor : inactiveTextColor);
            //drawing all letters
            if (alphabetUsed != null) {
                int alphabetSize = alphabetUsed.size();
                for (int index = 0; index < alphabetSize; index++) {
                    // In the active state each entry except the star is recolored, so entries
                    // without a matching section look disabled.
                    if (indexerState == 1 && !STAR_CHAR
                            .equals(alphabetUsed.get(index))) {
                        // letters with a section use the active color, the others the invalid color
                        paint.setColor(containsSection(index, alphabetUsed.get(index))
                                ? activeTextColor : invalidTextColor);
                    }
                    drawItem(canvas, paint, index, false);
                }
            }
            int selectedIndex = findSelectedIndex();
            if (selectedIndex != -1) {
                // draw the selected letter in the selected color
                paint.setColor(selectedTextColor);
                paint.setTypeface(mediumTypeface);
                if (alphabetUsed != null && STAR_CHAR.equals(alphabetUsed.get(selectedIndex))) {
                    drawStar(canvas, selectedIndex, true);
                } else {
                    // The rounded background appears only while a down or move touch that began
                    // inside the strip is in progress, or while the listener asks for
                    // highlighting.
                    boolean touchInScrollArea = (touchAction == MotionEvent.ACTION_DOWN
                            || touchAction == MotionEvent.ACTION_MOVE)
                            && touchEvent != null && isInScrollArea(touchDownX)
                            && appContext != null;
                    if (touchInScrollArea || (listener != null && listener.isHighlighted())) {
                        paint.setColor(slidingTextBackground);
                        // y is the selected entry's baseline, as in drawText. The square is
                        // selectedBgSize on each side and centered on the letter box: with size 24
                        // and text size 16 it spans y - 20 to y + 4, and horizontally centerX ±
                        // 12.
                        float y = topGap + (textSize + itemHeight) * (selectedIndex + 1);
                        RectF rectF = new RectF(centerX - selectedBgSize / 2f,
                                y - textSize - (selectedBgSize - textSize) / 2f,
                                centerX + textSize / 2f + (selectedBgSize - textSize) / 2f,
                                y + (selectedBgSize - textSize) / 2f);
                        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                        paint.setColor(selectedTextColor);
                        paint.setTypeface(mediumTypeface);
                    }
                    drawText(canvas, paint, selectedIndex);
                }
            }
        }
    }

    /**
     * Maps the first visible adapter position, minus header rows, through the indexer to a section
     * title and stores it in currentSection.
     */
    public final void updateCurrentSection() {
        if (layoutManager == null || adapter == null) {
            return;
        }

        int position = layoutManager.findFirstVisibleItemPosition();
        // If for any reason, we get an invalid index from the layout manager...ignore it.
        position = Math.max(0, position - adapter.getHeadersCount());
        if (sectionIndexer != null && sections != null) {
            int index = sectionIndexer.getSectionForPosition(position);
            if (index >= 0 && index < sections.size()) {
                // A section that is not a String leaves currentSection null, which makes
                // findSelectedIndex find nothing.
                currentSection =
                        sections.get(index) instanceof String ? (String) sections.get(index) : null;
            } else {
                Logger2.error(TAG, "Invalid index: " + index + " get from position: " + position);
            }
        }
    }

    /**
     * Draws the star icon in the square slot of the entry at selectedIndex, using the highlight
     * drawable when selected is true.
     */
    public final void drawStar(Canvas canvas, int selectedIndex, boolean selected) {
        if (appContext == null) {
            return;
        }
        // y is the baseline of the previous entry, so the square spans y + itemHeight to y +
        // itemHeight + textSize and its bottom meets this entry's text baseline (before
        // pixelShift).
        float y = topGap + (textSize + itemHeight) * (selectedIndex);
        Rect boundsF = new Rect((int) (centerX - textSize / 2), (int) (y + itemHeight),
                (int) (centerX + textSize / 2), (int) (y + itemHeight + textSize));
        Drawable dr = appContext.getResources().getDrawable(
                selected ? R.drawable.ic_star_highlight : R.drawable.ic_star_normal, null);
        dr.setBounds(boundsF);
        dr.draw(canvas);
    }

    public final void drawText(Canvas canvas, Paint textPaint, int index) {
        if (alphabetUsed == null) {
            return;
        }

        // Baselines step by textSize + itemHeight from topGap: topGap 100, textSize 16 and
        // itemHeight 4 place index 2 at 160, minus pixelShift.
        float y = topGap + (textSize + itemHeight) * (index + 1);
        // the character \u5283 is removed from the displayed letter
        canvas.drawText(alphabetUsed.get(index).replace("\u5283", ""), centerX,
                y - pixelShift, textPaint);
    }

    /**
     * Routes the star entry to drawStar and all other entries to drawText with the given paint.
     */
    public final void drawItem(Canvas canvas, Paint paint, int index, boolean selected) {
        if (alphabetUsed != null && STAR_CHAR.equals(alphabetUsed.get(index))) {
            drawStar(canvas, index, selected);
        } else {
            drawText(canvas, paint, index);
        }
    }

    /**
     * Tells the listener about a touch on a non-empty section and vibrates once for each new
     * section other than the star; hasContent and isLoadingMore are not read here.
     */
    public final void onSectionChanged(MotionEvent event, String currentSection, boolean hasContent,
                                       boolean isLoadingMore) {
        if (listener != null && !TextUtils.isEmpty(currentSection)) {
            listener.onTouched();
            if (currentSection != null && !STAR_CHAR.equals(currentSection) &&
                    vibrateEnabled && !currentSection.equals(lastVibratedSection)) {
                if (recyclerView != null) {
                    // When the vibration state is empty or "unsupport", or no event is given,
                    // effect 7 is used. Otherwise the vertical velocity of the event picks the
                    // effect: 107 for zero or upward movement (negative y) and 207 for downward
                    // movement.
                    String result = VibrationHelper.getSupportState();
                    if (TextUtils.isEmpty(result) || "unsupport".equals(result)
                            || event == null) {
                        VibrationHelper.vibrate(recyclerView, 7);
                    } else {
                        VelocityTracker velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                        // Velocity in pixels per second, clamped to 1000.
                        velocityTracker.computeCurrentVelocity(1000, 1000.0f);
                        int yVelocity = (int) velocityTracker.getYVelocity();
                        if (yVelocity <= 0) {
                            VibrationHelper.vibrate(recyclerView, 107);
                        } else {
                            VibrationHelper.vibrate(recyclerView, 207);
                        }
                        velocityTracker.recycle();
                    }
                }
                lastVibratedSection = currentSection;
            }
        }
    }

    /**
     * calculate text size, letter gap and x position of the letters, based on view dimensions.
     */
    public final void updateLayout(boolean forceUpdate) {
        // Recomputes the gap between entries and their horizontal center from the current view
        // size; it does nothing until a view and a context are present.
        if (recyclerView == null || appContext == null) {
            return;
        }

        int width = recyclerView.getWidth();
        // Height for the entries is the space between the gaps, capped at indexHeight.
        int height = Math.min(recyclerView.getHeight() - bottomGap - topGap, indexHeight);

        // Sizes are recalculated only when textSize or itemHeight is still 0, or when forced. For
        // example, 560 px for 28 entries gives a 20 px slot; with text size 16 the gap between
        // letters is 4 px.
        if (textSize == 0 || forceUpdate || (itemHeight == 0 && alphabetUsed != null)) {
            float itemHeight = (float) height / alphabetUsed.size();
            textSize = appContext.getResources()
                    .getDimensionPixelSize(R.dimen.magic_text_size_body3);
            this.itemHeight = itemHeight - textSize;
            // When the slot exactly equals the text size, a gap of one eighth of the text size is
            // used instead of zero.
            if (this.itemHeight == 0) {
                this.itemHeight = textSize / 8.0f;
            }
        }

        // Left to right, the strip starts listWidth from the right edge: width 1080 and listWidth
        // 48 give centerX 1056 minus edgeOffset. Right to left, the center is 24 plus edgeOffset.
        int startX = width - listWidth;
        int halfListWidth = listWidth / 2;

        if (isRtl) {
            centerX = halfListWidth + edgeOffset;
        } else {
            centerX = startX + halfListWidth - edgeOffset;
        }
    }

    /**
     * Right to left, x must lie strictly between 0 and listWidth. Left to right, x must lie past
     * viewWidth - listWidth, using the width cached on the first draw.
     */
    public final boolean isInScrollArea(float downPositionX) {
        if (isRtl) {
            return downPositionX > 0 && downPositionX < listWidth;
        } else {
            return downPositionX > (viewWidth - listWidth);
        }
    }

    /**
     * Decides whether the index entry at index stands for sectionTitle. A bullet entry matches any
     * title strictly between its neighbors' positions in fullAlphabet; other entries match by
     * collator equality or by the width rule for first characters.
     */
    public final boolean isSectionMatch(int index, String section, String sectionTitle) {
        if (fullAlphabet != null && alphabetUsed != null && SYMBOL_BULLET.equals(section)
                && index >= 0 && index < alphabetUsed.size()) {
            // start stays -1 for indices 0 and 1, so a bullet right after the first entry has no
            // lower bound; end stays at MAX_VALUE for the last entry. Example: entries [first, A,
            // bullet, F] give the bullet at index 2 every title between A and F in fullAlphabet.
            int start = -1;
            if (index - 1 > 0) {
                start = fullAlphabet.indexOf(alphabetUsed.get(index - 1));
            }
            int end = Integer.MAX_VALUE;
            if (index + 1 < alphabetUsed.size()) {
                end = fullAlphabet.indexOf(alphabetUsed.get(index + 1));
            }
            int titleIndex = fullAlphabet.indexOf(sectionTitle);
            return titleIndex != -1 && titleIndex > start && titleIndex < end;
        } else if (section != null && sectionTitle != null) {
            // Titles of different lengths never match; equal lengths go to the collator first and
            // only then to the first-character width test.
            if (section.length() != sectionTitle.length()) {
                return false;
            }
            if (collator.equals(section, sectionTitle)) {
                return true;
            }

            char first = section.charAt(0);
            char second = sectionTitle.charAt(0);

            // 全角和半角应该是相同的处理，全角字符比半角字符大0xfee0。
            boolean full = second >= '\uff21' && second <= 65538 && first == second - 65248;
            if (full) {
                return true;
            }
        } else {
            Logger2.error(TAG, new StringBuilder("equalsChar a==null : ").append(section == null)
                    .append(", b==null : ").append(sectionTitle == null).toString());
        }
        return false;
    }

    /**
     * Finds the section title a bullet entry resolves to: the section right after the one named by
     * the previous entry. Example: entries [first, A, bullet, F] with sections [A, B, F] give B
     * for index 2.
     */
    public final String getSectionTitle(int index) {
        if (alphabetUsed == null || sections == null || index < 0 || index >= alphabetUsed.size()) {
            return null;
        }

        Object sectionToReturn = null;
        // Index 0 resolves to the first section. Other indices give null when the previous entry
        // is not a section or is the last section.
        if (index == 0) {
            if (sections.size() > 0) {
                sectionToReturn = sections.get(0);
            }
        } else if ((index - 1) <= alphabetUsed.size() - 1) {
            String targetSection = alphabetUsed.get(index - 1);
            int sectionsIndex = sections.indexOf(targetSection);
            if (sectionsIndex != -1) {
                if ((sectionsIndex + 1) <= sections.size() - 1) {
                    sectionToReturn = sections.get(sectionsIndex + 1);
                }
            }
        }
        return sectionToReturn instanceof String ? (String) sectionToReturn : null;
    }

    public final void evaluate() {
        if (layoutManager == null || adapter == null || alphabetUsed == null) {
            Logger2.error(TAG, "evaluate: mLayoutManager or mAdapter or mAlphabetUsed is null");
            return;
        }

        String currentLetter = alphabetUsed.get(currentIndex);
        containsSection(currentIndex, currentLetter);
        alphabetUsed.size();
    }

    /**
     * Returns the first entry matching currentSection. The containsSection check uses currentIndex
     * and currentSection rather than the loop index, so when it fails for the current state every
     * entry is skipped and -1 is returned.
     */
    public final int findSelectedIndex() {
        if (alphabetUsed == null) {
            return -1;
        }
        int alphabetSize = alphabetUsed.size();
        for (int index = 0; index < alphabetSize; index++) {
            if (isSectionMatch(index, alphabetUsed.get(index), currentSection)) {
                if (containsSection(currentIndex, currentSection)) {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * Scrolls the list to the section for the entry at currentIndex, updates currentSection and
     * notifies the listener. It returns early without an indexer, with currentIndex out of range,
     * or when that entry has no section.
     */
    public final void scrollToSection(MotionEvent event) {
        if (sectionIndexer == null) {
            return;
        }
        List<String> tmpAlphabetUsed = alphabetUsed;
        if (tmpAlphabetUsed == null) {
            return;
        } else {
            if (currentIndex < 0 || currentIndex >= tmpAlphabetUsed.size()) {
                return;
            }
            if (!containsSection(currentIndex, tmpAlphabetUsed.get(currentIndex))) {
                return;
            }
        }

        List<Object> sectionList = sections;
        SectionIndexer indexer = sectionIndexer;
        if ((sectionList != null && sectionList.size() > 0)
                && indexer != null && alphabetUsed != null) {
            List<Object> sectionsObjects = sections;
            // Abort if not initialized properly
            if (sectionsObjects != null && recyclerView != null) {
                // Make sure we have the section positions cache
                if (sectionPositions == null ||
                        sectionPositions.length <= 0) {
                    // The position table is built lazily from the current sections the first time
                    // a scroll needs it.
                    setSections(sectionsObjects);
                }
                int index = indexer.getPositionForSection(sectionPositions[currentIndex]);
                // A section without a position maps to the last inner item: -1 + 50 items gives
                // 49, before header rows are added.
                if (index == -1 && adapter != null) {
                    index += adapter.innerAdapter.getItemCount();
                }
                int position = index + (adapter == null ? 0 : adapter.getHeadersCount());
                // The first entry, and any entry equal to the first section, always scroll to the
                // very top, headers included.
                if (currentIndex == 0) {
                    position = 0;
                }
                if (alphabetUsed.get(currentIndex).equals(sections.get(0))) {
                    position = 0;
                }

                if (layoutManager != null) {
                    // set the pending scroll position and offset, drop the pending anchor and relayout
                    if (recyclerView instanceof HwAlphaIndexerRecyclerView && ((HwAlphaIndexerRecyclerView) recyclerView)
                            .useForBlurPattern) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    } else {
                        // Offsetting by the negative top padding places the item at the view's top
                        // edge instead of below the padding.
                        int offset = -recyclerView.getPaddingTop();
                        layoutManager.scrollToPositionWithOffset(position, offset);
                    }
                }
                if (listener != null) {
                    listener.onScrolled();
                }
            }
        }
        // The touched entry becomes the current section; a bullet is replaced by its resolved
        // title, which may be null.
        List<String> localAlphabetUsed = alphabetUsed;
        if (localAlphabetUsed != null && (currentIndex >= 0 && currentIndex < localAlphabetUsed.size())) {
            String letterForSection = alphabetUsed.get(currentIndex);
            if (letterForSection != null) {
                currentSection =
                        SYMBOL_BULLET.equals(letterForSection) ? getSectionTitle(currentIndex)
                                : letterForSection;
            }
        }
        // With at most one section no scroll position changes, so the index is redrawn directly.
        if (sectionList != null && sectionList.size() <= 1 && recyclerView != null) {
            recyclerView.invalidate();
        }
        String currentText = currentSection;
        if (containsSection(currentIndex, currentText)) {
            String sectionTitle = currentSection;
            boolean isLoadingMore = layoutManager == null || adapter == null
                    || (layoutManager.findFirstVisibleItemPosition() == 0
                    && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1);
            onSectionChanged(event, sectionTitle, true, isLoadingMore);
        }
    }

    /**
     * Recomputes topGap, bottomGap and indexHeight for the current view and returns the number of
     * entries the alphabet should hold: 28, 18, 14, 10 or 6.
     */
    public final int computeIndexHeight() {
        if (recyclerView == null) {
            return 0;
        }

        // Centers an index of maxIndexHeight in the view; the gap is then raised to at least
        // minBottomGap and copied to bottomGap.
        topGap = (int) ((recyclerView.getHeight() - maxIndexHeight) / 2);

        if (!useFixedTopGap) {
            bottomGap = topGap = Math.max(topGap, minBottomGap);
            if (recyclerView instanceof HwAlphaIndexerRecyclerView && ((HwAlphaIndexerRecyclerView) recyclerView)
                    .useForBlurPattern) {
                // Half of the top padding moves from the bottom gap to the top gap, which shifts
                // the index down without changing its height.
                topGap = topGap + (recyclerView.getPaddingTop()) / 2;
                bottomGap = bottomGap - (recyclerView.getPaddingTop()) / 2;
            }
        } else {
            topGap = Math.max(fixedTopGap, minBottomGap);
        }
        // Unless that padding-aware mode is on, the paddings are also taken from the available
        // height; the result is capped at maxIndexHeight.
        int tempListHeight = recyclerView.getMeasuredHeight() - topGap - bottomGap;
        if (!(recyclerView instanceof HwAlphaIndexerRecyclerView && ((HwAlphaIndexerRecyclerView)
                recyclerView).useForBlurPattern)) {
            tempListHeight = tempListHeight - recyclerView.getPaddingBottom() - recyclerView.getPaddingTop();
        }

        indexHeight = Math.min(tempListHeight, maxIndexHeight);
        int mStartIndex;
        // Rough number of entries that fit at one text height each; with no text size yet, 28 is
        // assumed.
        if (textSize != 0) {
            mStartIndex = (int) ((float) indexHeight / (float) textSize);
        } else {
            mStartIndex = 28;
        }

        // number of letters that fit into the index
        if (mStartIndex > 28) {
            mStartIndex = 28;
        } else if (mStartIndex > 12) {
            mStartIndex = 18;
        } else if (mStartIndex > 10) {
            mStartIndex = 14;
        } else if (mStartIndex > 8) {
            mStartIndex = 10;
        } else {
            mStartIndex = 6;
        }
        return mStartIndex;
    }

    /**
     * Creates the shared paint with centered text, since drawText passes the column center as x.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (appContext != null) {
            //set text Magic Typeface
            Typeface typeface = Typeface.create(appContext.getResources().getString(
                    R.string.magic_text_font_family_regular), Typeface.NORMAL);
            paint.setTypeface(typeface);
        }
    }

    /**
     * Reloads gaps, sizes and the alphabet for the current view height. It picks the full
     * alphabet, the short one, or a collapsed one, puts a fixed first entry in front, and reloads
     * fullAlphabet.
     */
    public final void initAlphabet(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();

        minBottomGap = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_bottom_gap);
        bottomGap = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_bottom_gap);
        topGap = resources.getDimensionPixelSize(useDefaultTopGap
                ? R.dimen.alphaScroller_listview_default_top_gap
                : R.dimen.alphaScroller_listview_top_gap_other);

        selectedBgSize = resources.getDimensionPixelSize(R.dimen.alphaScroller_selected_bg_size);
        cornerRadius = resources.getDimensionPixelSize(R.dimen.magic_corner_radius_xsmal);
        // textSize is set before computeIndexHeight so the fit estimate divides by a real text
        // height.
        textSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_body3);

        int orientation = resources.getConfiguration().orientation;

        String[] alphabet = IndexerConfig.toList(IndexerConfig.getInstance().getAlphabet())
                .toArray(new String[0]);
        String[] alphabetLandAndTwelve = IndexerConfig.toList(IndexerConfig.getInstance().getShortAlphabet())
                .toArray(new String[0]);

        int indexHeight = computeIndexHeight();
        // 28 keeps the full alphabet and 18 uses the short one; other counts collapse the full
        // alphabet to that count.
        if (indexHeight != 28) {
            if (indexHeight == 18) {
                alphabet = alphabetLandAndTwelve;
            } else {
                IndexerConfig.getInstance();
                List<String> oldAlphabet = Arrays.asList(alphabet);
                List<String> collapsedAlphabet = IndexerConfig.collapse(indexHeight, oldAlphabet);
                ArrayList<String> newAlphabet = new ArrayList<>();
                for (String elem : collapsedAlphabet) {
                    // an entry grouping several letters is shown as a bullet
                    if (elem.split(" ").length > 1) {
                        newAlphabet.add(SYMBOL_BULLET);
                    } else {
                        newAlphabet.add(elem);
                    }
                }
                alphabet = newAlphabet.toArray(new String[0]);
            }
        }
        // The alphabet is copied one slot to the right so the fixed entry sits at index 0;
        // getSectionTitle and scrollToSection treat index 0 as the top of the list.
        String[] tempAlphabetUsed = new String[alphabet.length + 1];
        tempAlphabetUsed[0] = "\u0023";
        System.arraycopy(alphabet, 0, tempAlphabetUsed, 1, alphabet.length);
        alphabetUsed = new ArrayList<>(Arrays.asList(tempAlphabetUsed));

        String[] fullAlphabetArr = resources.getStringArray(R.array.full_alphabetic_indexer);

        fullAlphabet = new ArrayList<>();
        if (fullAlphabetArr != null) {
            for (String aFullAlphabetArr : fullAlphabetArr) {
                if (aFullAlphabetArr != null) {
                    if (!"null".equals(aFullAlphabetArr)) {
                        fullAlphabet.add(aFullAlphabetArr);
                    }
                }
            }
            if (!showStarIcon) {
                fullAlphabet.remove(STAR_CHAR);
            }
        }
    }

    /**
     * A bullet counts as present when getSectionTitle resolves it at index. Any other text counts
     * when some String section is collator-equal to it. A null text or missing sections give
     * false.
     */
    public final boolean containsSection(int index, String currentSection1) {
        if (currentSection1 != null && sections != null) {
            boolean symbolSection = currentSection1.equals(SYMBOL_BULLET);
            if (symbolSection) {
                // get valid section title for bullet section
                return getSectionTitle(index) != null;
            } else {
                if (sections != null) {
                    for (Object obj : sections) {
                        if (obj instanceof String && collator.equals((String) obj,
                                currentSection1)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds sectionPositions by walking alphabetUsed while a pointer moves through the sections.
     * A null or empty list only sets sectionsEmpty, and without an alphabet the old table is kept.
     */
    public final void setSections(List<Object> sections1) {
        sections = sections1;
        sectionsEmpty = false;

        List<Object> localSections = sections1;
        if (localSections != null && localSections.size() > 0) {
            int position = 0;
            if (alphabetUsed == null) {
                return;
            }
            // A leading "@" section is skipped, so the walk starts at the second section.
            if ("@".equals(localSections.get(0))) {
                position = 1;
            }
            sectionPositions = new int[alphabetUsed.size()];
            for (int i = 0; i < alphabetUsed.size(); i++) {
                // Once the sections run out, every remaining entry points at the last section.
                if (localSections.size() <= position) {
                    sectionPositions[i] = position - 1;
                } else {
                    if (isSectionMatch(i, alphabetUsed.get(i), localSections.get(position).toString())) {
                        sectionPositions[i] = position;
                        int forwards = 1;
                        if (fullAlphabet != null) {
                            if (alphabetUsed != null && SYMBOL_BULLET.equals(alphabetUsed.get(i))) {
                                if (position <= localSections.size() - 1) {
                                    // A bullet also absorbs the following sections that come
                                    // before the next entry in fullAlphabet, so the pointer jumps
                                    // past all letters it covers.
                                    while ((position + forwards) < localSections.size()) {
                                        if (i < 0) {
                                            break;
                                        }
                                        int listIndex = i + 1;
                                        if (listIndex < alphabetUsed.size() && fullAlphabet.indexOf(alphabetUsed
                                                .get(listIndex)) > fullAlphabet
                                                .indexOf(localSections.get(position + forwards).toString())) {
                                            forwards++;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        position += forwards;
                    } else {
                        String currentSectionString = localSections.get(position).toString();
                        // Blank and "@" sections are skipped, and the same entry is tried again
                        // against the next section.
                        if (" ".equals(currentSectionString) || "@".equals(currentSectionString)) {
                            position++;
                            i--;
                        } else {
                            // A section that appears in the index, with bullets expanded from the
                            // fullAlphabet entry at the same index, stays pending. The current
                            // entry points at it without moving on. Example: entries [first, A, B,
                            // C] with sections [A, C] give positions 0, 0, 1, 1.
                            boolean matchLocal = false;
                            if (alphabetUsed != null) {
                                ArrayList<String> currentSectionList = new ArrayList<>();
                                int currentSize = alphabetUsed.size();
                                for (int index = 0; index < currentSize; index++) {
                                    if (alphabetUsed.get(index).equals(SYMBOL_BULLET) && fullAlphabet != null) {
                                        currentSectionList
                                                .addAll(Arrays.asList(fullAlphabet.get(index).split(" ")));
                                    } else {
                                        currentSectionList.add(alphabetUsed.get(index));
                                    }
                                }
                                matchLocal = currentSectionList.contains(currentSectionString);
                            }

                            // A section absent from the index is skipped, and the same entry is
                            // tried again.
                            if (!matchLocal) {
                                position += 1;
                                i -= 1;
                            } else {
                                sectionPositions[i] = position;
                            }
                        }
                    }
                }
            }
        } else {
            sectionsEmpty = true;
        }
    }

    /**
     * On an INVALIDATE_HANDLER message it asks the listener to refresh the index and then redraws
     * the list; with no listener nothing happens.
     */
    private final class InvalidateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INVALIDATE_HANDLER) {
                if (listener != null) {
                    listener.refreshIndexer();
                    if (recyclerView != null) {
                        recyclerView.invalidate();
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Callbacks through which the scroller reports touches and scrolls to the owning list and asks
     * whether to highlight.
     */
    public interface AlphaScrollListener {
        /**
         * callback when a touch on the list or the index shows the scroller.
         */
        void onScrollerShow();

        void onHide();

        /**
         * callback after the list was scrolled to the touched section.
         */
        void onScrolled();

        /**
         * callback before the index is redrawn by the handler.
         */
        void refreshIndexer();

        /**
         * callback when the touched section changed.
         */
        void onTouched();

        /**
         * whether the selected letter is drawn with its background.
         */
        boolean isHighlighted();
    }
}
