/*
 * Animates RecyclerView item additions, removals, moves and changes for lists whose items draw a
 * CardDrawable background, whose numeric type decides padding, corners and bottom offset.
 * RecyclerView calls animateAdd, animateRemove, animateMove and animateChange to queue holders in
 * the pending lists, then calls runPendingAnimations. That method splits removals and additions
 * into scale-and-fade groups, found by collectGroupSizes for PreferenceGroupAdapter lists, and
 * into position-contiguous runs measured by saveRemoveInfo or saveAddInfo. Each run is driven by
 * one 200 ms ValueAnimator whose update listener clips cards frame by frame and slides moved and
 * changed holders. The pending and running lists feed isRunning, which decides when
 * dispatchAnimationsFinished fires; endAnimation and endAnimations snap everything to its final
 * state.
 */
package app.card.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import blur.BlurSwitch;
import app.cache.AppLogger;
import app.card.drawable.CardDrawable;
import app.card.interpolator.CardInterpolator;
import logging.Logger2;
import app.util.OrderComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CardDefaultItemAnimator extends SimpleItemAnimator {
    /**
     * Static, so all instances share it; resetAnimation creates it lazily from a fresh
     * ValueAnimator and puts it on each holder's ViewPropertyAnimator before ending that holder's
     * animation.
     */
    public static TimeInterpolator defaultInterpolator;
    /**
     * Filled by animateRemove; runPendingAnimations sorts it, copies it into CardViewInfo records
     * and clears it, so it only holds holders queued since the last run.
     */
    public ArrayList pendingRemovals;
    // 入场队列
    public ArrayList pendingAdditions;
    // 移动队列
    public ArrayList pendingMoves;
    /**
     * ChangeInfo records from animateChange; endAnimation drops a record only after both of its
     * holders have been cleared.
     */
    public ArrayList pendingChanges;
    // 动画执行队列
    public ArrayList addAnimations;
    /**
     * The four running lists hold holders whose animation has started; isRunning stays true while
     * any of them is non-empty, so each holder added here has to be removed again by an end
     * listener, endAnimation or endAnimations before the idle callback can fire.
     */
    public ArrayList moveAnimations;
    public ArrayList removeAnimations;
    /**
     * Receives both the old and the new holder of every change, so one ChangeInfo adds two
     * entries.
     */
    public ArrayList changeAnimations;
    /**
     * Used both as the corner radius passed to CardDrawable and as the pixel threshold at which
     * corners, alpha and bottom offsets switch; it stays 0 unless other code assigns it, and then
     * the comparisons against it that need a negative value never hold.
     */
    public float cornerRadius;
    /**
     * Stays null unless assigned elsewhere; while null, createBlurEffect returns null and
     * collectGroupSizes does nothing, so no scale groups are formed.
     */
    public RecyclerView recyclerView;
    /**
     * Driver for the contiguous addition runs, 0 to 1 over 200 ms; resetAnimation cancels it when
     * it is running, and endAnimations cancels it if it is still referenced.
     */
    public ValueAnimator addAnimator;
    /**
     * Driver for the contiguous removal runs, handled the same way as addAnimator.
     */
    public ValueAnimator removeAnimator;
    // 本次动画中是否已调整过卡片padding
    public boolean paddingApplied;
    /**
     * Maps the first position of an added group to its number of holders; filled by
     * collectGroupSizes through saveGroupSize, read and then cleared by runPendingAnimations.
     */
    public HashMap addGroupSizes;
    /**
     * Same as addGroupSizes for removals; runPendingAnimations looks up its keys through the saved
     * position tag of each holder.
     */
    public HashMap removeGroupSizes;
    // Scale sets that are still running
    private final ArrayList scaleAnimators = new ArrayList();

    public CardDefaultItemAnimator() {
        pendingRemovals = new ArrayList();
        pendingAdditions = new ArrayList();
        pendingMoves = new ArrayList();
        pendingChanges = new ArrayList();
        addAnimations = new ArrayList();
        moveAnimations = new ArrayList();
        removeAnimations = new ArrayList();
        changeAnimations = new ArrayList();
        addGroupSizes = new HashMap();
        removeGroupSizes = new HashMap();
    }

    // 从前向后计算区间内每个卡片的偏移与总高度
    public static void saveAddInfo(int start, int end, ArrayList viewInfos) {
        // Offsets grow from the first index onwards. Example: heights 40, 60 and 50 at indices 2
        // to 4 give offsets 0, 40 and 100 and a totalHeight of 150 on all three. An empty or
        // out-of-range span (start greater than end, or end past the list) changes nothing.
        if (start <= end && end < viewInfos.size()) {
            boolean hasBottomBackground = false;
            int offset = 0;
            for (int index = start; index <= end; index++) {
                ((CardViewInfo) viewInfos.get(index)).offset = offset;
                offset += ((CardViewInfo) viewInfos.get(index)).height;
            }
            // Only the last card of the run sets hasBottomBackground: when its CardDrawable type
            // is 3, the add listener also moves that card's bottom offset and the bottom offset of
            // the card above it while the clip grows.
            RecyclerView.ViewHolder lastHolder = ((CardViewInfo) viewInfos.get(end)).holder;
            if (lastHolder != null) {
                View lastView = lastHolder.itemView;
                if (lastView != null) {
                    Drawable background = lastView.getBackground();
                    if (background instanceof CardDrawable && ((CardDrawable) background).type == 3) {
                        hasBottomBackground = true;
                    }
                }
            }
            // The loop counts start itself upward, so after it start no longer names the first
            // index of the run.
            for (; start <= end; start++) {
                ((CardViewInfo) viewInfos.get(start)).totalHeight = offset;
                ((CardViewInfo) viewInfos.get(start)).hasBottomBackground = hasBottomBackground;
            }
            return;
        }
        Logger2.b("HnCardDefaultItemAnim", "updateSavedAddInfo: index is invalid.", null);
    }

    /**
     * Gives the card background view, the effect child if present or else the holder view, the
     * padding and minimum height of cardType. Values saved in view tags by an earlier call are
     * restored first, so the extra padding is added to the base values each time and never piles
     * up.
     */
    public static void adjustCardPadding(int cardType, View holderView) {
        View findBackground;
        View view = holderView.findViewById(R.id.magic_card_effect_view_id);
        if (view != null) {
            findBackground = view;
        } else {
            findBackground = holderView;
        }
        if (findBackground.getBackground() instanceof CardDrawable) {
            CardDrawable card = (CardDrawable) findBackground.getBackground();
            // A background whose type already matches returns before anything is restored or
            // changed.
            if (card.type == cardType) {
                Logger2.c("HnCardEffectUtils", "There is no need to adjust the card padding. type = " + cardType);
                return;
            }
        }
        // 恢复视图初始的样式
        int staticMinimumHeightTag = R.id.magic_card_view_old_minimum_height;
        // Tags exist only if an earlier call ended with a CardDrawable background; without them
        // the view's current values count as the base.
        Object staticMinimumHeight = findBackground.getTag(staticMinimumHeightTag);
        if (staticMinimumHeight instanceof Integer) {
            findBackground.setMinimumHeight((Integer) staticMinimumHeight);
        }
        int pTop = R.id.magic_card_view_old_padding_top;
        Object paddingTop = findBackground.getTag(pTop);
        int pBottom = R.id.magic_card_view_old_padding_bottom;
        Object paddingBottom = findBackground.getTag(pBottom);
        if (paddingTop instanceof Integer && paddingBottom instanceof Integer) {
            findBackground.setPaddingRelative(findBackground.getPaddingStart(), (Integer) paddingTop, findBackground.getPaddingEnd(),
                    (Integer) paddingBottom);
        }

        // These base values are written back into the tags at the end, for the next call to
        // restore.
        int oldMinimumHeight = findBackground.getMinimumHeight();
        int oldPaddingTop = findBackground.getPaddingTop();
        int oldPaddingBottom = findBackground.getPaddingBottom();
        // The three dimensions are read from resources on every call and kept in AppLogger's
        // static fields, which the switch below then reads.
        AppLogger.listCardPaddingTop = (int) findBackground.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_top);
        AppLogger.listCardPaddingBottom = (int) findBackground.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_bottom);
        AppLogger.singleCardMinHeight = (int) findBackground.getResources().getDimension(R.dimen.single_card_min_height);
        int newMinimumHeight = findBackground.getMinimumHeight();
        int newPaddingTop = findBackground.getPaddingTop();
        int newPaddingBottom = findBackground.getPaddingBottom();
        switch (cardType) {
            // cardType == 1 card_type_list_head
            case 1:
                // Type 1 adds the top amount only. Example: minimum height 100 and top padding 8
                // with listCardPaddingTop 12 become 112 and 20.
                findBackground.setMinimumHeight(newMinimumHeight + AppLogger.listCardPaddingTop);
                findBackground.setPaddingRelative(findBackground.getPaddingStart(), newPaddingTop + AppLogger.listCardPaddingTop,
                        findBackground.getPaddingEnd(), newPaddingBottom);
                break;
            // singleCard is both head and tail
            case 0:
                // Type 0 adds both amounts and then takes singleCardMinHeight as a floor. Example:
                // base 100 plus 12 and 12 gives 124; if singleCardMinHeight is 140, the minimum
                // height becomes 140.
                int minH = newMinimumHeight + AppLogger.listCardPaddingTop + AppLogger.listCardPaddingBottom;
                int singleCardMinHeight = AppLogger.singleCardMinHeight;
                if (minH < singleCardMinHeight) {
                    findBackground.setMinimumHeight(singleCardMinHeight);
                } else {
                    findBackground.setMinimumHeight(minH);
                }
                findBackground.setPaddingRelative(findBackground.getPaddingStart(), newPaddingTop + AppLogger.listCardPaddingTop,
                        findBackground.getPaddingEnd(), newPaddingBottom + AppLogger.listCardPaddingBottom);
                break;
            // card_type_list_tail
            case 3:
                // Type 3 adds only the bottom amount to both the minimum height and the bottom
                // padding.
                findBackground.setMinimumHeight(newMinimumHeight + AppLogger.listCardPaddingBottom);
                findBackground.setPaddingRelative(findBackground.getPaddingStart(), newPaddingTop, findBackground.getPaddingEnd(),
                        newPaddingBottom + AppLogger.listCardPaddingBottom);
                break;
            // Type 4 removes the background; the CardDrawable check below then fails, so no base
            // values are saved for this view.
            case 4:
                findBackground.setBackground(null);
                break;
        }
        // 保存原始的最小高度与padding
        if (findBackground.getBackground() instanceof CardDrawable) {
            findBackground.setTag(staticMinimumHeightTag, oldMinimumHeight);
            findBackground.setTag(pTop, oldPaddingTop);
            findBackground.setTag(pBottom, oldPaddingBottom);
        }
    }

    /**
     * Updates the new holder of a change. An offset of -1 applies the final state at once. Any
     * other offset is the height in pixels still to travel, and the drawable's bottom offset
     * becomes cornerRadius minus offset. Example: with a radius of 24 and an offset of 10 the
     * bottom offset is 14, and once the offset is 2 or less the final type or corners are applied.
     */
    public static void updateChangeCard(CardDefaultItemAnimator animator, ChangeInfo changeInfo, int offset) {
        RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        View holderView = newHolder != null ? newHolder.itemView : null;
        float effectHeight = animator.cornerRadius;
        // The tagged branch runs only when animateChange left a card type tag on the new view that
        // is neither absent nor -1.
        if (!(holderView == null || holderView.getTag(R.id.update_item_card_type) == null || (Integer) holderView
                .getTag(R.id.update_item_card_type) == -1)) {
            int type = (Integer) holderView.getTag(R.id.update_item_card_type);
            Drawable background = holderView.getBackground();
            if (!(background instanceof CardDrawable)) {
                return;
            }
            CardDrawable card = (CardDrawable) background;
            // With -1 the padding and the type are applied at once, whatever the state of
            // paddingApplied.
            if (offset == -1) {
                adjustCardPadding(type, holderView);
                card.setCardType(type);
                return;
            }
            // paddingApplied lets only the first call that finds it false change the padding, so
            // later frames do not redo the restore-and-apply work.
            if (!animator.paddingApplied) {
                adjustCardPadding(type, holderView);
                animator.paddingApplied = true;
            }
            // A new BlurSwitch, or null, is assigned on every call, because createBlurEffect
            // builds one each time.
            card.blurEffect = animator.createBlurEffect(holderView);
            card.setBottomOffset(((int) (effectHeight - offset)), true, false);
            if (offset <= 2) {
                card.setCardType(type);
            }
            return;
        }
        // Without a pending type, only cards of type 0 or 3 are touched: the last two corner radii
        // are zeroed while moving and set back to cornerRadius once the offset reaches 2 or less.
        if (holderView != null && offset != -1) {
            Drawable holderBackground = holderView.getBackground();
            if (holderBackground instanceof CardDrawable) {
                CardDrawable card = (CardDrawable) holderBackground;
                int type2 = card.type;
                if (type2 != 3 && type2 != 0) {
                    return;
                }
                if (type2 == 0) {
                    // 首卡底部圆角设置为0
                    card.setCornerRadii(effectHeight, effectHeight, 0, 0);
                } else if (type2 == 3) {
                    // 尾卡卡片底部圆角设置为0
                    card.setCornerRadii(0, 0, 0, 0);
                }
                card.blurEffect = animator.createBlurEffect(holderView);
                card.setBottomOffset(((int) (effectHeight - offset)), true, false);

                if (offset <= 2) {
                    if (type2 == 0) {
                        card.setCornerRadii(effectHeight, effectHeight, effectHeight, effectHeight);
                    } else if (type2 == 3) {
                        card.setCornerRadii(0, 0, effectHeight, effectHeight);
                    }
                }
            }
        }
    }

    // 从后向前计算区间内每个卡片的偏移与总高度
    public static void saveRemoveInfo(int start, int end, ArrayList viewInfos) {
        // Mirror of saveAddInfo with offsets counted from the last index backwards. Example:
        // heights 40, 60 and 50 give offsets 110, 50 and 0 and a totalHeight of 150, so the remove
        // listener's growing clip reaches the last card first.
        if (start <= end && end < viewInfos.size()) {
            boolean hasBottomBackground = false;
            int offset = 0;
            for (int index = end; index >= start; index--) {
                ((CardViewInfo) viewInfos.get(index)).offset = offset;
                offset += ((CardViewInfo) viewInfos.get(index)).height;
            }
            RecyclerView.ViewHolder lastHolder = ((CardViewInfo) viewInfos.get(end)).holder;
            if (lastHolder != null) {
                View lastView = lastHolder.itemView;
                if (lastView != null) {
                    Drawable background = lastView.getBackground();
                    if (background instanceof CardDrawable && ((CardDrawable) background).type == 3) {
                        hasBottomBackground = true;
                    }
                }
            }
            for (; start <= end; start++) {
                ((CardViewInfo) viewInfos.get(start)).totalHeight = offset;
                ((CardViewInfo) viewInfos.get(start)).hasBottomBackground = hasBottomBackground;
            }
            return;
        }
        Logger2.b("HnCardDefaultItemAnim", "updateSavedRemoveInfo: index is invalid.", null);
    }

    /**
     * Cancels only each view's ViewPropertyAnimator, walking from the end; the list entries stay,
     * and the value drivers and scale sets are not touched, so callers clear the list and cancel
     * those separately.
     */
    public static void cancelAnimations(ArrayList holders) {
        for (int index = holders.size() - 1; index >= 0; index--) {
            ((RecyclerView.ViewHolder) holders.get(index)).itemView.animate().cancel();
        }
    }

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The same holder is reused when there is a payload, when change animations are off, or
        // when the holder is invalid.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(holder, payloads);
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        // Ends everything queued for this one holder: pending moves and additions are snapped to
        // their final state, the holder is cleared from change records and dropped from every
        // running list, and the idle check runs last.
        View holderView = holder.itemView;
        holderView.animate().cancel();
        removeAnimator = null;
        addAnimator = null;
        // Walking backwards lets remove(index) delete entries without shifting the ones not yet
        // visited.
        int index = this.pendingMoves.size() - 1;
        while (index >= 0) {
            if (((MoveInfo) this.pendingMoves.get(index)).holder == holder) {
                holderView.setTranslationY(0.0F);
                holderView.setTranslationX(0.0F);
                dispatchAnimationFinished(holder);
                this.pendingMoves.remove(index);
            }
            index = index - 1;
        }
        int changeIndex = this.pendingChanges.size() - 1;
        while (changeIndex >= 0) {
            ChangeInfo changeInfo = (ChangeInfo) this.pendingChanges.get(changeIndex);
            // clearChangeHolder returns true only for a matching holder; the record is removed
            // only once both slots are null, since the other holder may still belong to a pending
            // change.
            if (clearChangeHolder(changeInfo, holder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                this.pendingChanges.remove(changeInfo);
            }
            changeIndex = changeIndex - 1;
        }
        // remove(Object) returns true only if the holder was queued, so finish is dispatched only
        // for holders that were actually pending.
        if (this.pendingRemovals.remove(holder)) {
            holderView.setAlpha(1.0F);
            dispatchAnimationFinished(holder);
        }
        if (this.pendingAdditions.remove(holder)) {
            holderView.setAlpha(1.0F);
            dispatchAnimationFinished(holder);
        }
        this.removeAnimations.remove(holder);
        this.addAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        // Each list was updated before this call, so the check sees the state after this holder
        // has been removed.
        dispatchFinishedIfIdle();
    }

    @Override
    public final void endAnimations() {
        // Pending moves are snapped back to zero translation, which is their target position, and
        // reported finished.
        int moveIndex = this.pendingMoves.size() - 1;
        while (moveIndex >= 0) {
            MoveInfo moveInfo = (MoveInfo) this.pendingMoves.get(moveIndex);
            View holderView = moveInfo.holder.itemView;
            holderView.setTranslationY(0.0F);
            holderView.setTranslationX(0.0F);
            dispatchAnimationFinished(moveInfo.holder);
            this.pendingMoves.remove(moveIndex);
            moveIndex = moveIndex - 1;
        }
        // Pending removals have no visual state to reset, because animateRemove changes nothing on
        // the view.
        int removeIndex = this.pendingRemovals.size() - 1;
        while (removeIndex >= 0) {
            dispatchAnimationFinished((RecyclerView.ViewHolder) this.pendingRemovals.get(removeIndex));
            this.pendingRemovals.remove(removeIndex);
            removeIndex = removeIndex - 1;
        }
        int addIndex = this.pendingAdditions.size() - 1;
        while (addIndex >= 0) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.pendingAdditions.get(addIndex);
            holder.itemView.setAlpha(1.0F);
            dispatchAnimationFinished(holder);
            this.pendingAdditions.remove(addIndex);
            addIndex = addIndex - 1;
        }
        // Both holders of every pending change are snapped and reported finished before the whole
        // list is cleared.
        int changeIndex = this.pendingChanges.size() - 1;
        while (changeIndex >= 0) {
            ChangeInfo changeInfo = (ChangeInfo) this.pendingChanges.get(changeIndex);
            RecyclerView.ViewHolder pendingHolder = changeInfo.oldHolder;
            if (pendingHolder != null) {
                clearChangeHolder(changeInfo, pendingHolder);
            }
            RecyclerView.ViewHolder pendingHolder2 = changeInfo.newHolder;
            if (pendingHolder2 != null) {
                clearChangeHolder(changeInfo, pendingHolder2);
            }
            changeIndex = changeIndex - 1;
        }
        this.pendingChanges.clear();
        // Cancelling the drivers hands the cleanup to their own listeners, which are defined
        // outside this class.
        if (addAnimator != null) {
            addAnimator.cancel();
        }
        if (removeAnimator != null) {
            removeAnimator.cancel();
        }
        // A copy is iterated because Animator.cancel on a started set also runs onAnimationEnd,
        // whose listener removes the set from scaleAnimators; changing the live list while
        // iterating it would throw ConcurrentModificationException.
        for (Object scaleSet : new ArrayList(scaleAnimators)) {
            ((Animator) scaleSet).cancel();
        }
        // Only if something is still listed, so the finish callbacks from the end listeners above
        // are not followed by a second idle callback when they already emptied the lists.
        if (isRunning()) {
            cancelAnimations(this.removeAnimations);
            cancelAnimations(this.moveAnimations);
            cancelAnimations(this.addAnimations);
            cancelAnimations(this.changeAnimations);
            this.removeAnimations.clear();
            this.moveAnimations.clear();
            this.addAnimations.clear();
            this.changeAnimations.clear();
            dispatchAnimationsFinished();
        }
    }

    @Override
    public final boolean isRunning() {
        // The drivers and scale sets are not checked directly; they count only through the holders
        // they put in the running lists.
        return (!this.pendingAdditions.isEmpty() || !this.pendingChanges.isEmpty() || !this.pendingMoves.isEmpty()
                || !this.pendingRemovals.isEmpty() || !this.moveAnimations.isEmpty() || !this.removeAnimations.isEmpty()
                || !this.addAnimations.isEmpty() || !this.changeAnimations.isEmpty());
    }

    @Override
    public final void runPendingAnimations() {
        // The flags are taken before the pending lists are cleared, and they still decide later
        // branches after the lists are empty.
        boolean removalsPending = !this.pendingRemovals.isEmpty();
        boolean movesPending = !this.pendingMoves.isEmpty();
        boolean changesPending = !this.pendingChanges.isEmpty();
        boolean additionsPending = !this.pendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }
        // Moves and changes are copied and the pending lists cleared, so holders queued during
        // these animations do not change the lists the listeners hold.
        ArrayList moves = new ArrayList();
        moves.addAll(this.pendingMoves);
        this.pendingMoves.clear();
        ArrayList changes = new ArrayList();
        changes.addAll(this.pendingChanges);
        this.pendingChanges.clear();
        if (removalsPending) {
            // Sorting first makes group detection and run detection walk the holders in
            // PositionComparator order.
            this.pendingRemovals.sort(new PositionComparator());
            ArrayList removeInfos = new ArrayList();
            for (int index = 0; index < this.pendingRemovals.size(); index++) {
                removeInfos.add(new CardViewInfo((RecyclerView.ViewHolder) this.pendingRemovals.get(index)));
            }
            // Must run before pendingRemovals is cleared, because it reads the holders from that
            // list.
            collectGroupSizes(this.pendingRemovals, true);
            this.pendingRemovals.clear();
            if (removeGroupSizes.size() > 0) {
                ArrayList groups = new ArrayList();
                for (int index = 0; index < removeInfos.size(); index++) {
                    if (((CardViewInfo) removeInfos.get(index)).holder != null) {
                        Object tag = ((CardViewInfo) removeInfos.get(index)).holder.itemView
                                .getTag(R.id.save_card_item_position);
                        int position;
                        if (tag instanceof Integer) {
                            position = (Integer) tag;
                        } else {
                            position = -1;
                        }
                        // A holder whose position tag is a recorded group start takes that many
                        // consecutive entries. Example: tag 5 with size 3 found at index 2 takes
                        // indices 2, 3 and 4; indices past the end of the list are skipped.
                        if (removeGroupSizes.containsKey(position) && removeGroupSizes.get(position) != null) {
                            ArrayList group = new ArrayList();
                            group.add(removeInfos.get(index));
                            for (int next = index + 1; next < (Integer) removeGroupSizes.get(position) + index; next++) {
                                if (next >= 0 && next < removeInfos.size()) {
                                    group.add(removeInfos.get(next));
                                }
                            }
                            groups.add(group);
                        }
                    }
                }
                removeGroupSizes.clear();
                for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                    List group = (List) groups.get(groupIndex);
                    // groupTotal is the summed height of the group, and half of it serves as the
                    // vertical pivot of the group as a whole.
                    int groupTotal = 0;
                    for (int index = 0; index < group.size(); index++) {
                        RecyclerView.ViewHolder holder = ((CardViewInfo) group.get(index)).holder;
                        if (holder != null) {
                            groupTotal += holder.itemView.getHeight();
                        }
                    }
                    // Each card's pivot is the centre of the group in that card's own coordinates.
                    // Example: heights 40, 60 and 50 give a groupTotal of 150 and pivots 75, 35
                    // and -25, so the whole group shrinks toward one point.
                    int sum = 0;
                    for (int index = 0; index < group.size(); index++) {
                        if (index == 0) {
                            animateScaleOut(((CardViewInfo) group.get(index)).holder, groupTotal / 2);
                        } else {
                            int previous = index - 1;
                            // A card whose predecessor has no holder gets no scale-out, and that
                            // predecessor's height is not added to sum.
                            if (((CardViewInfo) group.get(previous)).holder != null) {
                                sum = ((CardViewInfo) group.get(previous)).holder.itemView.getHeight() + sum;
                                animateScaleOut(((CardViewInfo) group.get(index)).holder, groupTotal / 2 - sum);
                            }
                        }
                    }
                    // Grouped entries leave removeInfos, so only ungrouped holders are clipped by
                    // the value driver.
                    if (!removeInfos.removeAll(group)) {
                        Logger2.b("HnCardDefaultItemAnim", "animateRemoveItems\uff1aremove group items is fail", null);
                    }
                    group.clear();
                }
            }
            // 按位置连续的卡片划分区间
            int size = removeInfos.size();
            // start and end mark a run of entries whose position tags increase by exactly one.
            // Example: tags 3, 4, 5 and 9 give the runs 0 to 2 and 3 to 3.
            int start = -1;
            int end = -1;
            for (int index = 0; index < size; index++) {
                if (start != -1) {
                    RecyclerView.ViewHolder itemHolder = ((CardViewInfo) removeInfos.get(index)).holder;
                    RecyclerView.ViewHolder endHolder = ((CardViewInfo) removeInfos.get(end)).holder;
                    // Entries without a holder or an integer tag are skipped without ending the
                    // current run.
                    if (itemHolder == null || endHolder == null) {
                        continue;
                    }
                    int positionTag = R.id.save_card_item_position;
                    Object tag = itemHolder.itemView.getTag(positionTag);
                    Object endTag = endHolder.itemView.getTag(positionTag);
                    if (!(tag instanceof Integer) || !(endTag instanceof Integer)) {
                        continue;
                    }
                    if (((Integer) tag).intValue() == ((Integer) endTag).intValue() + 1) {
                        end++;
                        continue;
                    }
                    saveRemoveInfo(start, end, removeInfos);
                }
                start = index;
                end = start;
            }
            // start and end are both 0 only if no later entry was compared, either because there
            // is a single entry or because every later one was skipped; the whole list is then
            // measured as one run so those skipped entries still get offsets.
            if (start == 0 && end == 0) {
                saveRemoveInfo(0, removeInfos.size() - 1, removeInfos);
            } else if (start != -1) {
                saveRemoveInfo(start, end, removeInfos);
            }

            if (removeInfos.isEmpty()) {
                // cancelPendingAnimations also empties changes and moves, so the addition branch
                // and the final check find nothing left to finish.
                cancelPendingAnimations(changes, moves);
                Logger2.b("HnCardDefaultItemAnim", "animateRemoveImpl removals isEmpty", null);
            } else {
                // These holders stay in the running lists until the remove driver's end handling,
                // in CardRemoveAnimatorListener, takes them out.
                for (int index = 0; index < removeInfos.size(); index++) {
                    removeAnimations.add(((CardViewInfo) removeInfos.get(index)).holder);
                }
                for (int index = 0; index < moves.size(); index++) {
                    moveAnimations.add(((MoveInfo) moves.get(index)).holder);
                }
                for (int index = 0; index < changes.size(); index++) {
                    ChangeInfo changeInfo = (ChangeInfo) changes.get(index);
                    changeAnimations.add(changeInfo.oldHolder);
                    changeAnimations.add(changeInfo.newHolder);
                }
                CardInterpolator cardInterpolator = new CardInterpolator();
                removeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                removeAnimator.setDuration(200L);
                removeAnimator.setInterpolator(cardInterpolator);
                // The update listener receives the same lists as the end listener, so both work on
                // the same records and holders.
                CardRemoveUpdateListener updateListener = new CardRemoveUpdateListener(removeInfos, moves, changes);
                removeAnimator.addUpdateListener(updateListener);
                removeAnimator.addListener(new CardRemoveAnimatorListener(this, removeInfos, moves, changes));
                removeAnimator.start();
            }
        }
        if (additionsPending) {
            // OrderComparator orders the additions before their CardViewInfo snapshots are taken,
            // and the group and run detection below relies on that order.
            this.pendingAdditions.sort(new OrderComparator(1));
            ArrayList addInfos = new ArrayList();
            for (int index = 0; index < this.pendingAdditions.size(); index++) {
                addInfos.add(new CardViewInfo((RecyclerView.ViewHolder) this.pendingAdditions.get(index)));
            }
            // Called while pendingAdditions still holds the holders; with removal false it fills
            // addGroupSizes.
            collectGroupSizes(this.pendingAdditions, false);
            this.pendingAdditions.clear();

            if (addGroupSizes.size() > 0) {
                ArrayList groups = new ArrayList();
                for (int index = 0; index < addInfos.size(); index++) {
                    if (((CardViewInfo) addInfos.get(index)).holder != null) {
                        int groupKey = ((CardViewInfo) addInfos.get(index)).holder.getLayoutPosition();
                        // Additions look the group up by holder.getLayoutPosition() rather than by the position
                        // tag, so that value must equal the tag that collectGroupSizes stored for
                        // the same holder.
                        if (addGroupSizes.containsKey(groupKey) && addGroupSizes.get(groupKey) != null) {
                            ArrayList group = new ArrayList();
                            group.add(addInfos.get(index));
                            for (int next = index + 1; next < (Integer) addGroupSizes.get(groupKey) + index; next++) {
                                if (next >= 0 && next < addInfos.size()) {
                                    group.add(addInfos.get(next));
                                }
                            }
                            groups.add(group);
                        }
                    }
                }
                addGroupSizes.clear();
                for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                    List group = (List) groups.get(groupIndex);
                    int groupTotal = 0;
                    for (int index = 0; index < group.size(); index++) {
                        RecyclerView.ViewHolder holder = ((CardViewInfo) group.get(index)).holder;
                        if (holder != null) {
                            groupTotal += holder.itemView.getHeight();
                        }
                    }
                    int sum = 0;
                    for (int index = 0; index < group.size(); index++) {
                        if (index == 0) {
                            // Pivots are computed as for removals: heights 40, 60 and 50 give 75,
                            // 35 and -25.
                            animateScaleIn(((CardViewInfo) group.get(index)).holder, groupTotal / 2);
                        } else {
                            int previous = index - 1;
                            if (((CardViewInfo) group.get(previous)).holder != null) {
                                sum = ((CardViewInfo) group.get(previous)).holder.itemView.getHeight() + sum;
                                animateScaleIn(((CardViewInfo) group.get(index)).holder, groupTotal / 2 - sum);
                            }
                        }
                    }
                    // Grouped holders leave addInfos so the clip driver does not animate them a
                    // second time.
                    if (!addInfos.removeAll(group)) {
                        Logger2.b("HnCardDefaultItemAnim", "animateAddItems\uff1aremove group items is fail", null);
                    }
                    group.clear();
                }
            }
            // 按位置连续的卡片划分区间
            int size = addInfos.size();
            // Runs are found by consecutive layout positions, not by the position tag used for
            // removals.
            int start = -1;
            int end = -1;
            for (int index = 0; index < size; index++) {
                if (start != -1) {
                    RecyclerView.ViewHolder itemHolder = ((CardViewInfo) addInfos.get(index)).holder;
                    RecyclerView.ViewHolder endHolder = ((CardViewInfo) addInfos.get(end)).holder;
                    if (itemHolder == null || endHolder == null) {
                        continue;
                    }
                    if (itemHolder.getLayoutPosition() == endHolder.getLayoutPosition() + 1) {
                        end++;
                        continue;
                    }
                    saveAddInfo(start, end, addInfos);
                }
                start = index;
                end = start;
            }
            // Unlike removals there is no whole-list case, so entries skipped for null holders
            // keep zero offsets.
            if (start != -1) {
                saveAddInfo(start, end, addInfos);
            }

            if (addInfos.isEmpty()) {
                // With removals pending, moves and changes were already handed to the remove
                // driver or finished, so they are not finished a second time here.
                if (!removalsPending) {
                    cancelPendingAnimations(changes, moves);
                }
                Logger2.b("HnCardDefaultItemAnim", "animateAddImpl additions isEmpty", null);
            } else {
                for (int index = 0; index < addInfos.size(); index++) {
                    addAnimations.add(((CardViewInfo) addInfos.get(index)).holder);
                }
                for (int index = 0; index < moves.size(); index++) {
                    moveAnimations.add(((MoveInfo) moves.get(index)).holder);
                }
                for (int index = 0; index < changes.size(); index++) {
                    ChangeInfo changeInfo = (ChangeInfo) changes.get(index);
                    changeAnimations.add(changeInfo.oldHolder);
                    changeAnimations.add(changeInfo.newHolder);
                }
                CardInterpolator cardInterpolator = new CardInterpolator();
                addAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                addAnimator.setDuration(200L);
                addAnimator.setInterpolator(cardInterpolator);
                // hasRemovals tells the add listener to leave change and move translation to the
                // remove listener.
                CardAddUpdateListener updateListener = new CardAddUpdateListener(addInfos, moves, changes,
                        removalsPending);
                addAnimator.addUpdateListener(updateListener);
                addAnimator.addListener(new CardAddAnimatorListener(this, addInfos, moves, changes));
                addAnimator.start();
            }
        }
        // With neither removals nor additions, moves and changes jump to their end state with no
        // motion and are reported finished.
        if (!removalsPending && !additionsPending) {
            cancelPendingAnimations(changes, moves);
        }
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Any earlier animation of the holder ends first, so its view starts from its final state
        // before being hidden.
        resetAnimation(holder);
        // The view stays hidden until a clip frame or a scale-in sets its alpha; returning true
        // makes RecyclerView call runPendingAnimations.
        holder.itemView.setAlpha(0.0F);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX,
            int fromY, int toX, int toY) {
        // The card type tag on the old view is the pending type for this change; a missing tag
        // counts as -1, meaning none.
        int cardTypeTag = R.id.update_item_card_type;
        View oldView = oldHolder.itemView;
        Object updateItemCardType = oldView.getTag(cardTypeTag);
        int cardType;
        if (updateItemCardType != null) {
            cardType = (Integer) updateItemCardType;
        } else {
            cardType = -1;
        }
        boolean newCardTypeExist = cardType != -1;
        View newView = newHolder.itemView;
        // For an in-place change the tag is overwritten with the drawable's current type and the
        // drawable takes the tagged type, so updateChangeCard later applies whatever type the tag
        // now holds.
        if (oldHolder == newHolder && newCardTypeExist) {
            Drawable background = newView.getBackground();
            if (background instanceof CardDrawable) {
                CardDrawable newCardDrawable = (CardDrawable) background;
                newView.setTag(cardTypeTag, newCardDrawable.type);
                newCardDrawable.setCardType(cardType);
            }
        } else {
            // In every other case the new view's tag is cleared, so updateChangeCard takes its
            // untagged branch.
            newView.setTag(cardTypeTag, null);
        }
        // The same holder with no pending type is treated as a plain move.
        if (oldHolder == newHolder && !newCardTypeExist) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The old view's translation is kept after the reset, so an interrupted animation
        // continues from where the view is now.
        float currentTranslationX = oldView.getTranslationX();
        float currentTranslationY = oldView.getTranslationY();
        resetAnimation(oldHolder);
        // oldholder的translate保持原样
        oldView.setTranslationX(currentTranslationX);
        oldView.setTranslationY(currentTranslationY);
        oldView.setAlpha(1.0F);
        resetAnimation(newHolder);
        // The new view starts at the old view's visual place. Example: fromY 100, toY 160 and a
        // current translation of 10 give a new translationY of -50.
        newView.setTranslationX(-(int) (toX - fromX - currentTranslationX));
        newView.setTranslationY(-(int) (toY - fromY - currentTranslationY));
        // A card type change shows the new view at once; otherwise it starts hidden and the
        // listeners swap alpha later.
        if (newCardTypeExist) {
            newView.setAlpha(1.0F);
        } else {
            newView.setAlpha(0.0F);
        }
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromX;
        changeInfo.fromY = fromY;
        changeInfo.toX = toX;
        changeInfo.toY = toY;
        pendingChanges.add(changeInfo);
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View holderView = holder.itemView;
        // The start includes the current translation. Example: fromY 200 with translation -30
        // starts at 170; a toY of 250 gives a translationY of -80, and 170 is stored as fromY.
        int deltaX = fromX + (int) holderView.getTranslationX();
        int deltaY = fromY + (int) holderView.getTranslationY();
        resetAnimation(holder);
        int viewPositionDiffX = toX - deltaX;
        int viewPositionDiffY = toY - deltaY;
        // With no distance the holder is finished at once, and false tells RecyclerView that no
        // run is needed for it.
        if (viewPositionDiffX == 0 && viewPositionDiffY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        if (viewPositionDiffX != 0) {
            holderView.setTranslationX(-viewPositionDiffX);
        }
        if (viewPositionDiffY != 0) {
            holderView.setTranslationY(-viewPositionDiffY);
        }
        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
        moveInfo.fromY = deltaY;
        moveInfo.toY = toY;
        pendingMoves.add(moveInfo);
        return true;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Nothing visual is set here; the view stays fully visible until a clip frame or a
        // scale-out hides it.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    /**
     * Returns a new BlurSwitch on every call when the list is an HwRecyclerView whose blur grade
     * is not -1, and null otherwise; the listeners call it every frame, so each frame gets a new
     * object.
     */
    public final BlurSwitch createBlurEffect(View blurView) {
        if (blurView != null && recyclerView != null && (recyclerView instanceof HwRecyclerView)) {
            int blurGrade = ((HwRecyclerView) recyclerView).getViewBlurGrade();
            if (blurGrade != -1) {
                return new BlurSwitch(blurGrade, blurView.getContext(), blurView, false);
            }

            return null;
        }

        return null;
    }

    /**
     * A later call for the same start replaces the size stored earlier.
     */
    public final void saveGroupSize(int start, int groupSize, boolean removal) {
        if (removal) {
            removeGroupSizes.put(start, groupSize);
        } else {
            addGroupSizes.put(start, groupSize);
        }
    }

    /**
     * Cancelling a running driver stops the whole run it drives, not only this holder's part;
     * endAnimation then snaps this holder.
     */
    public final void resetAnimation(RecyclerView.ViewHolder holder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }

        holder.itemView.animate().setInterpolator(defaultInterpolator);
        if (isRunning()) {
            if (addAnimator != null && addAnimator.isRunning()) {
                addAnimator.cancel();
                addAnimator = null;
            }
            if (removeAnimator != null && removeAnimator.isRunning()) {
                removeAnimator.cancel();
                removeAnimator = null;
            }
        }
        endAnimation(holder);
    }

    /**
     * Grows a grouped card from 0.9 to full size and fades it in over 150 ms around the given
     * pivot. The holder is put in addAnimations here and taken out in onAnimationEnd, which keeps
     * isRunning true until the set finishes.
     */
    public final void animateScaleIn(RecyclerView.ViewHolder holder, int scaleY) {
        float scaleXDefault = 0.9f;
        float scaleYDefault = 0.9f;
        long duration = 150;
        View holderView = holder.itemView;
        addAnimations.add(holder);
        holderView.setPivotX(holderView.getWidth() / 2);
        holderView.setPivotY(scaleY);
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(holderView, "scaleX", scaleXDefault, 1.0F);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(holderView, "scaleY", scaleYDefault, 1.0F);
        CardInterpolator interpolator = new CardInterpolator();
        scaleAnimatorX.setInterpolator(interpolator);
        scaleAnimatorY.setInterpolator(interpolator);
        Animator alphaAnimator = ObjectAnimator.ofFloat(holderView, "alpha", 0.0F, 1.0F);
        alphaAnimator.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY, alphaAnimator);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // Listeners are removed first so this end handling runs only once for the set.
                animator.removeAllListeners();
                dispatchAnimationFinished(holder);
                scaleAnimators.remove(animator);
                addAnimations.remove(holder);
                dispatchFinishedIfIdle();
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
                // Cancellation restores full alpha and scale; Animator still calls onAnimationEnd
                // afterwards, which does the list cleanup.
                holderView.setAlpha(1.0F);
                holderView.setScaleX(1.0F);
                holderView.setScaleY(1.0F);
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                CardDefaultItemAnimator.this.getClass();
            }
        });
        scaleAnimators.add(animatorSet);
        animatorSet.start();
    }

    /**
     * Snaps each change's holders and each move to its final place and reports them finished, then
     * clears both lists in place, which also empties the caller's copies.
     */
    public final void cancelPendingAnimations(ArrayList changeInfos, ArrayList moveInfos) {
        if (changeInfos.size() > 0) {
            for (int index = 0; index < changeInfos.size(); index++) {
                ChangeInfo changeInfo = (ChangeInfo) changeInfos.get(index);
                RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                View oldView = oldHolder == null ? null : oldHolder.itemView;
                RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                if (oldView != null) {
                    oldView.setAlpha(1.0F);
                    oldView.setTranslationX(0.0F);
                    oldView.setTranslationY(0.0F);
                    dispatchAnimationFinished(changeInfo.oldHolder);
                }
                View newView = newHolder != null ? newHolder.itemView : null;
                if (newView != null) {
                    newView.setAlpha(1.0F);
                    newView.setTranslationX(0.0F);
                    newView.setTranslationY(0.0F);
                    // Dropping the pending card type keeps updateChangeCard's tagged branch from
                    // applying it to this view later.
                    newView.setTag(R.id.update_item_card_type, null);
                    dispatchAnimationFinished(changeInfo.newHolder);
                }
            }
            changeInfos.clear();
        }
        if (moveInfos.size() > 0) {
            for (int index = 0; index < moveInfos.size(); index++) {
                RecyclerView.ViewHolder holder = ((MoveInfo) moveInfos.get(index)).holder;
                View holderView = holder == null ? null : holder.itemView;
                if (holderView != null) {
                    holderView.setTranslationX(0.0F);
                    holderView.setTranslationY(0.0F);
                    dispatchAnimationFinished(holder);
                }
            }
            moveInfos.clear();
        }
        dispatchFinishedIfIdle();
    }

    // 根据卡片背景类型统计连续卡片组的起始位置与数量
    public final void collectGroupSizes(ArrayList holders, boolean removal) {
        // Only lists backed by PreferenceGroupAdapter are grouped; start is the first position of
        // the open group and end is its last consecutive position, both -1 while no group is open.
        RecyclerView listView = this.recyclerView;
        if (listView != null && listView.getAdapter() instanceof PreferenceGroupAdapter) {
            int start = -1;
            int end = -1;
            for (int index = 0; index < holders.size(); index++) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) holders.get(index);
                if (holder == null) {
                    continue;
                }
                View holderView = holder.itemView;
                if (holderView == null) {
                    continue;
                }
                Object tag = holderView.getTag(R.id.save_card_item_position);
                // Holders without an integer position tag are skipped and do not close the open
                // group.
                if (!(tag instanceof Integer)) {
                    continue;
                }
                Drawable background = holderView.getBackground();
                // A view with no background opens a group at its position; if it is the only
                // holder, it is saved right away as a group of one.
                if (background == null) {
                    start = (Integer) tag;
                    if (holders.size() == 1) {
                        saveGroupSize(start, 1, removal);
                    }
                    end = start;
                }
                if (background instanceof CardDrawable) {
                    int type = ((CardDrawable) background).type;
                    // Type 0 closes an open group that it directly follows, otherwise it forms a
                    // group of one. Example: no background at 4 and type 0 at 5 give the group (4,
                    // 2).
                    if (type == 0) {
                        if (start != -1) {
                            int position = (Integer) tag;
                            if (end + 1 == position) {
                                saveGroupSize(start, position - start + 1, removal);
                            } else {
                                saveGroupSize(position, 1, removal);
                            }
                        } else {
                            saveGroupSize((Integer) tag, 1, removal);
                        }
                    } else {
                        // Type 1 extends the open group when it follows directly, otherwise it
                        // opens a new group at its own position.
                        if (type == 1) {
                            if (start != -1) {
                                end++;
                                int position = (Integer) tag;
                                if (end == position) {
                                    end = position;
                                    continue;
                                }
                            }
                            start = (Integer) tag;
                            end = start;
                            continue;
                        }
                        // Type 2 extends a group it directly follows, type 3 closes it. Example:
                        // type 1 at 10, type 2 at 11 and type 3 at 12 give the group (10, 3).
                        // Other types that follow directly leave end unchanged.
                        if (start != -1) {
                            int position = (Integer) tag;
                            if (end + 1 == position) {
                                if (type == 2) {
                                    end = position;
                                    continue;
                                }
                                if (type != 3) {
                                    continue;
                                }
                                saveGroupSize(start, position - start + 1, removal);
                            }
                        }
                    }
                    // Type 0, type 3 and any break in sequence close the open group, so a later
                    // card cannot join it.
                    start = -1;
                }
            }
        }
    }

    public final boolean clearChangeHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
        // The new holder is checked first; a holder in neither slot returns false and its view is
        // left as it is.
        if (changeInfo.newHolder == holder) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != holder) {
                return false;
            }
            changeInfo.oldHolder = null;
        }
        // The matching holder is snapped to full alpha and zero translation and reported finished.
        holder.itemView.setAlpha(1.0F);
        View holderView = holder.itemView;
        holderView.setTranslationX(0.0F);
        holderView.setTranslationY(0.0F);
        dispatchAnimationFinished(holder);
        return true;
    }

    public final void dispatchFinishedIfIdle() {
        // Called after every removal from the running lists, so the idle callback fires once the
        // last list becomes empty.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Shrinks a grouped card from full size to 0.9 and fades it out over 150 ms. The end handler
     * puts alpha and scale back to 1 before reporting, so the view does not stay invisible if it
     * is reused; a cancelled set also reaches that handler.
     */
    public final void animateScaleOut(RecyclerView.ViewHolder holder, int scaleY) {
        long duration = 150;
        View holderView = holder.itemView;
        removeAnimations.add(holder);
        float pivotX = holderView.getWidth() / 2;
        float pivotY = scaleY;
        holderView.setPivotX(pivotX);
        holderView.setPivotY(pivotY);
        float scaleXDefault = 0.9f;
        float scaleYDefault = 0.9f;
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(holderView, "scaleX", 1.0F, scaleXDefault);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(holderView, "scaleY", 1.0F, scaleYDefault);
        CardInterpolator interpolator = new CardInterpolator();
        scaleAnimatorX.setInterpolator(interpolator);
        scaleAnimatorY.setInterpolator(interpolator);
        Animator alphaAnimator = ObjectAnimator.ofFloat(holderView, "alpha", 1.0F, 0.0F);
        alphaAnimator.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY, alphaAnimator);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                animator.removeAllListeners();
                holderView.setAlpha(1.0F);
                holderView.setScaleX(1.0F);
                holderView.setScaleY(1.0F);

                dispatchAnimationFinished(holder);
                scaleAnimators.remove(animator);
                removeAnimations.remove(holder);
                dispatchFinishedIfIdle();
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                CardDefaultItemAnimator.this.getClass();
            }
        });
        scaleAnimators.add(animatorSet);
        animatorSet.start();
    }

    /**
     * Per-frame reveal of added runs, plus, when there are no removals, the translation of moves
     * and changes. changeStarted makes the immediate card type update happen only once.
     */
    public final class CardAddUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public boolean changeStarted;
        public final List<CardViewInfo> viewInfos;
        public final List<MoveInfo> moveInfos;
        public final List<ChangeInfo> changeInfos;
        public final boolean hasRemovals;

        public CardAddUpdateListener(ArrayList viewInfos, ArrayList moveInfos, ArrayList changeInfos,
                boolean hasRemovals) {
            this.viewInfos = viewInfos;
            this.moveInfos = moveInfos;
            this.changeInfos = changeInfos;
            this.hasRemovals = hasRemovals;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float animatedValueValue = (Float) valueAnimator.getAnimatedValue();
            CardDefaultItemAnimator outerThis = CardDefaultItemAnimator.this;
            // 多个卡片移入时，同时执行动画
            for (int index = 0; index < viewInfos.size(); index++) {
                CardViewInfo viewInfo = viewInfos.get(index);
                if (viewInfo == null || viewInfo.holder == null || viewInfo.holder.itemView == null) {
                    continue;
                }
                View holderView = viewInfo.holder.itemView;
                // Example: totalHeight 150 at value 0.5 gives a clip of 75. With offsets 0, 40 and
                // 100 and heights 40, 60 and 50, the first card is fully shown, the second is
                // clipped to 35 px, and the third is skipped and stays at the alpha 0 set by
                // animateAdd.
                int clipHeight = (int) (viewInfo.totalHeight * animatedValueValue);
                // 如果当前剪切高度 < holder所在的位置,则跳过此次循环
                if (clipHeight < viewInfo.offset) {
                    continue;
                }
                if (clipHeight >= viewInfo.offset + viewInfo.height) {
                    holderView.setAlpha(1.0F);
                    holderView.setClipBounds(null);
                } else {
                    holderView.setAlpha(1.0F);
                    // 设置卡片可见区域
                    Rect rect = new Rect(0, 0, holderView.getWidth(), clipHeight - viewInfo.offset);
                    holderView.setClipBounds(rect);
                    Drawable currentDrawable = holderView.getBackground();
                    boolean isCard = currentDrawable instanceof CardDrawable;
                    if (isCard) {
                        ((CardDrawable) currentDrawable).blurEffect = outerThis.createBlurEffect(holderView);
                    }
                    // For the last card of a type-3 run, the bottom offset follows the clip, and
                    // the card above it gets a bottom offset of radius minus clip. Example: radius
                    // 24 and clip 10 give 14; from 24 on it is 0.
                    if (viewInfo.hasBottomBackground && isCard) {
                        ((CardDrawable) currentDrawable).setBottomOffset(rect.bottom, false, false);
                        int clipRectHeight = rect.bottom;
                        // 设置上一个卡片底部圆角
                        int previous = index - 1;
                        if (previous >= 0) {
                            RecyclerView.ViewHolder previousHolder = viewInfos.get(previous).holder;
                            if (previousHolder != null) {
                                View previousView = previousHolder.itemView;
                                if (previousView != null) {
                                    Drawable previousDrawable = previousView.getBackground();
                                    if (previousDrawable instanceof CardDrawable) {
                                        CardDrawable previousCard = (CardDrawable) previousDrawable;
                                        previousCard.blurEffect = outerThis.createBlurEffect(previousView);
                                        float clipBottom = clipRectHeight;
                                        float radius = outerThis.cornerRadius;
                                        if (clipBottom < radius) {
                                            previousCard.setBottomOffset((int) (radius - clipBottom), true, true);
                                        } else {
                                            previousCard.setBottomOffset(0, true, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On the first non-zero frame, each change's new holder gets its final card type at
            // once.
            if (!changeStarted && animatedValueValue != 0.0F && changeInfos.size() > 0) {
                for (ChangeInfo changeInfo : changeInfos) {
                    updateChangeCard(outerThis, changeInfo, -1);
                }
                changeStarted = true;
            }
            if (!hasRemovals && changeInfos.size() > 0) {
                // topClipHeight uses the first entry's totalHeight, so it follows the run that
                // holds the first added card.
                int topClipHeight = (int) (viewInfos.get(0).totalHeight * animatedValueValue);
                if (!changeInfos.isEmpty()) {
                    for (ChangeInfo changeInfo : changeInfos) {
                        int fromY = changeInfo.fromY;
                        int toY = changeInfo.toY;
                        // Lists backed by PreferenceGroupAdapter move the new holder away from 0
                        // and the old one toward 0; other lists do the reverse. Example: fromY
                        // 100, toY 160 at value 0.25 give a distance of 60 and 15 so far: new 15
                        // and old -45, or new -45 and old 15.
                        if (fromY != toY) {
                            float distance = toY - fromY;
                            float distanceY = distance * animatedValueValue;
                            RecyclerView listView = outerThis.recyclerView;
                            if (listView != null && listView.getAdapter() instanceof PreferenceGroupAdapter) {
                                changeInfo.newHolder.itemView.setTranslationY(distanceY);
                                changeInfo.oldHolder.itemView.setTranslationY(distanceY - distance);
                            } else {
                                changeInfo.newHolder.itemView.setTranslationY(distanceY - distance);
                                changeInfo.oldHolder.itemView.setTranslationY(distanceY);
                            }
                            // Added cards whose original Y lies below toY follow the change's
                            // translation.
                            for (CardViewInfo currentViewInfo : viewInfos) {
                                if (currentViewInfo != null) {
                                    RecyclerView.ViewHolder currentHolder = currentViewInfo.holder;
                                    if (currentHolder != null && currentViewInfo.originY > toY) {
                                        currentHolder.itemView.setTranslationY(distanceY - distance);
                                    }
                                }
                            }
                        }
                    }
                    // Only the last change record gets the alpha swap, which happens after 90
                    // percent of the run, and the corner handling.
                    ChangeInfo lastChange = changeInfos.get(changeInfos.size() - 1);
                    View viewOld = lastChange.oldHolder.itemView;
                    View viewNew = lastChange.newHolder.itemView;
                    if (animatedValueValue > 0.9F) {
                        viewOld.setAlpha(0.0F);
                        viewNew.setAlpha(1.0F);
                    }
                    Drawable drawable3 = viewOld.getBackground();
                    if (drawable3 instanceof CardDrawable) {
                        CardDrawable drawableOld = (CardDrawable) drawable3;
                        int changeViewType = drawableOld.type;
                        if (changeViewType == 3 || changeViewType == 0) {
                            float radius = outerThis.cornerRadius;
                            if (changeViewType == 0) {
                                // 首卡底部圆角设置为0
                                drawableOld.setCornerRadii(radius, radius, 0.0F, 0.0F);
                            } else if (changeViewType == 3) {
                                // 尾卡卡片底部圆角设置为0
                                drawableOld.setCornerRadii(0.0F, 0.0F, 0.0F, 0.0F);
                            }
                            drawableOld.blurEffect = outerThis.createBlurEffect(viewOld);
                            // The bottom offset of the old card shrinks as the top run grows.
                            // Example: radius 24 and a clip of 10 give 14, then 0 from 24 onwards.
                            float topClip = topClipHeight;
                            if (topClip < radius) {
                                drawableOld.setBottomOffset((int) (radius - topClip), true, true);
                            } else {
                                drawableOld.setBottomOffset(0, true, true);
                            }
                            if (animatedValueValue > 0.9F) {
                                if (changeViewType == 0) {
                                    drawableOld.setCornerRadii(radius, radius, radius, radius);
                                } else if (changeViewType == 3) {
                                    drawableOld.setCornerRadii(0.0F, 0.0F, radius, radius);
                                }
                            }
                        }
                    }
                }
            }
            if (!hasRemovals) {
                if (moveInfos.size() > 0) {
                    for (MoveInfo moveInfo : moveInfos) {
                        int distance = moveInfo.toY - moveInfo.fromY;
                        View moveView = moveInfo.holder.itemView;
                        // Example: a distance of 80 at value 0.5 gives -40, which reaches 0 at the
                        // end of the run. Added cards whose original Y is greater than the move's
                        // toY follow the same translation.
                        float translation = (animatedValueValue - 1.0F) * distance;
                        moveView.setTranslationY(translation);
                        for (CardViewInfo currentViewInfo : viewInfos) {
                            if (currentViewInfo != null) {
                                RecyclerView.ViewHolder currentHolder = currentViewInfo.holder;
                                if (currentHolder != null && moveInfo.toY < currentViewInfo.originY) {
                                    currentHolder.itemView.setTranslationY(translation);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-frame hiding of removed runs, plus translation of moves and changes handed over by
     * runPendingAnimations. Because saveRemoveInfo counts offsets from the end, the growing clip
     * hides the last card of a run first.
     */
    public final class CardRemoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final List<CardViewInfo> viewInfos;
        public final List<MoveInfo> moveInfos;
        public final List<ChangeInfo> changeInfos;

        public CardRemoveUpdateListener(ArrayList viewInfos, ArrayList moveInfos, ArrayList changeInfos) {
            this.viewInfos = viewInfos;
            this.moveInfos = moveInfos;
            this.changeInfos = changeInfos;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float animatedValue = (Float) valueAnimator.getAnimatedValue();
            CardDefaultItemAnimator outerThis = CardDefaultItemAnimator.this;
            // 多个卡片移出时，同时执行动画
            for (int index = 0; index < viewInfos.size(); index++) {
                CardViewInfo viewInfo = viewInfos.get(index);
                if (viewInfo == null || viewInfo.holder == null || viewInfo.holder.itemView == null) {
                    continue;
                }
                View holderView = viewInfo.holder.itemView;
                // Example: offsets 110, 50 and 0, heights 40, 60 and 50, totalHeight 150 and value
                // 0.5 give a clip of 75. The last card is hidden, the middle card keeps its top 35
                // px (60 - 75 + 50), and the first card is not touched yet.
                int clipHeight = (int) (viewInfo.totalHeight * animatedValue);
                // 如果当前剪切高度 < holder所在的位置,则跳过此次循环
                if (clipHeight < viewInfo.offset) {
                    continue;
                }
                if (clipHeight >= viewInfo.offset + viewInfo.height) {
                    holderView.setAlpha(0.0F);
                    holderView.setClipBounds(null);
                } else {
                    // 设置卡片可见区域
                    Rect rect = new Rect(0, 0, holderView.getWidth(), viewInfo.height - clipHeight + viewInfo.offset);
                    holderView.setClipBounds(rect);
                    Drawable background = holderView.getBackground();
                    boolean isCard = background instanceof CardDrawable;
                    if (isCard) {
                        ((CardDrawable) background).blurEffect = outerThis.createBlurEffect(holderView);
                    }
                    // For a type-3 run the bottom offset follows the visible height, and once that
                    // is below the radius the card above gets a bottom offset of radius minus
                    // visible height.
                    if (viewInfo.hasBottomBackground && isCard) {
                        ((CardDrawable) background).setBottomOffset(rect.bottom, false, false);
                        float clipBottom = rect.bottom;
                        float radius = outerThis.cornerRadius;
                        // 设置上一个卡片底部圆角
                        if (clipBottom < radius) {
                            int previous = index - 1;
                            if (previous >= 0) {
                                RecyclerView.ViewHolder previousHolder = viewInfos.get(previous).holder;
                                if (previousHolder != null) {
                                    View previousView = previousHolder.itemView;
                                    if (previousView != null) {
                                        Drawable previousDrawable = previousView.getBackground();
                                        if (previousDrawable instanceof CardDrawable) {
                                            CardDrawable previousCard = (CardDrawable) previousDrawable;
                                            previousCard.blurEffect = outerThis.createBlurEffect(previousView);
                                            previousCard.setBottomOffset((int) (radius - clipBottom), true, false);
                                        }
                                    }
                                }
                            }
                        }
                        // When the height left to hide drops below cornerRadius, every change
                        // swaps to its new holder and gets that remaining height. Example: total
                        // 150 and a clip of 140 leave 10, so with radius 24 the bottom offset is
                        // 14.
                        int totalHeight = viewInfo.totalHeight;
                        if (totalHeight - clipHeight < outerThis.cornerRadius) {
                            int remainingHeight = totalHeight - clipHeight;
                            for (ChangeInfo changeInfo : changeInfos) {
                                changeInfo.oldHolder.itemView.setAlpha(0.0F);
                                changeInfo.newHolder.itemView.setAlpha(1.0F);
                                updateChangeCard(outerThis, changeInfo, remainingHeight);
                            }
                        }
                    }
                }
            }
            if (!changeInfos.isEmpty()) {
                for (int changeIndex = 0; changeIndex < changeInfos.size(); changeIndex++) {
                    ChangeInfo changeInfo = changeInfos.get(changeIndex);
                    int fromY = changeInfo.fromY;
                    int toY = changeInfo.toY;
                    // The new holder goes from distance to 0 and the old one from 0 to minus
                    // distance. Example: fromY 160, toY 100 at value 0.5 give a distance of 60 and
                    // 30 moved: new 30 and old -30. Alpha swaps once the new translation is within
                    // cornerRadius.
                    if (fromY != toY) {
                        float distance = fromY - toY;
                        float moved = distance * animatedValue;
                        View newView = changeInfo.newHolder.itemView;
                        float newTranslation = distance - moved;
                        newView.setTranslationY(newTranslation);
                        View oldView = changeInfo.oldHolder.itemView;
                        float oldTranslation = -moved;
                        oldView.setTranslationY(oldTranslation);
                        if (Math.abs(newTranslation) <= outerThis.cornerRadius) {
                            changeInfo.oldHolder.itemView.setAlpha(0.0F);
                            changeInfo.newHolder.itemView.setAlpha(1.0F);
                        }
                        for (CardViewInfo currentViewInfo : viewInfos) {
                            if (currentViewInfo != null) {
                                RecyclerView.ViewHolder currentHolder = currentViewInfo.holder;
                                if (currentHolder != null) {
                                    View currentView = currentHolder.itemView;
                                    if (currentView != null) {
                                        float changeFromY = changeInfo.fromY;
                                        // Removed cards that started below the change's fromY
                                        // follow the old holder's translation.
                                        if (currentViewInfo.originY > changeFromY) {
                                            currentView.setTranslationY(oldTranslation);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (moveInfos.size() > 0) {
                for (MoveInfo moveInfo : moveInfos) {
                    float distance = moveInfo.toY - moveInfo.fromY;
                    // The moved view goes from minus distance to 0. When there are no changes and
                    // the remaining distance is not negative, every removed card shifts by
                    // distance times value, whatever its position.
                    float remaining = (1.0F - animatedValue) * distance;
                    moveInfo.holder.itemView.setTranslationY(-remaining);
                    if (changeInfos.size() == 0 && remaining >= 0.0F) {
                        for (CardViewInfo currentViewInfo : viewInfos) {
                            if (currentViewInfo != null) {
                                RecyclerView.ViewHolder currentHolder = currentViewInfo.holder;
                                if (currentHolder != null) {
                                    View currentView = currentHolder.itemView;
                                    if (currentView != null) {
                                        currentView.setTranslationY(distance * animatedValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Snapshot of one holder taken before the run starts: height and Y come from the view at
     * creation, so later translations do not change them. offset, totalHeight and
     * hasBottomBackground stay 0 or false unless a saveAddInfo or saveRemoveInfo run covers the
     * entry.
     */
    public final class CardViewInfo {
        public int totalHeight;
        public int offset;
        public boolean hasBottomBackground;
        public final RecyclerView.ViewHolder holder;
        public int height;
        public float originY;

        public CardViewInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
            if (holder != null) {
                View holderView = holder.itemView;
                height = holderView.getHeight();
                originY = holderView.getY();
            } else {
                Logger2.b("HnCardDefaultItemAnim", "CardViewInfo: view is null.", null);
            }
        }
    }

    /**
     * Both holders are nulled one at a time by clearChangeHolder; fromY and toY drive the
     * listeners' translation, while fromX and toX are only recorded.
     */
    public static final class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        @Override
        public final String toString() {
            return "ChangeInfo{oldHolder=" + oldHolder + ", newHolder=" + newHolder + ", fromX=" + fromX
                    + ", fromY=" + fromY + ", toX=" + toX
                    + ", toY=" + toY + '}';
        }
    }

    /**
     * fromY is the visual start including the translation at queue time, as computed by
     * animateMove, and toY is the target layout Y.
     */
    public static final class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromY;
        public int toY;
    }
}
