/*
 * Acts as card adapter, section indexer and alpha-scroller listener while keeping no list data:
 * the item count is 0, the section lookups give -1 or null, and the scroller callbacks have empty
 * bodies. Its only state is cardEffectEnabled, toggled by enableCardEffect and disableCardEffect.
 * onCreateViewHolder inflates a container layout and a section-header layout, nests the header
 * when it can, and wraps the container in a CardViewHolder.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import com.hihonor.uikit.hwrecyclerview.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.AbsCardAdapter;
import logging.Logger2;

public final class AlphaIndexerCardAdapter<VH extends RecyclerView.ViewHolder> extends
    AbsCardAdapter implements CardSectionIndexer, AlphaIndexScroller.AlphaScrollListener {
    /**
     * Public, so outside code can change it without going through enableCardEffect or
     * disableCardEffect.
     */
    public boolean cardEffectEnabled;

    @Override
    public void onCardAttached() {

    }

    @Override
    public int getSectionForPosition(int i) {
        return -1;
    }

    @Override
    public int getPositionForSection(int i) {
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Gives null, not an empty array, so a caller must null-check before reading sections.
        return null;
    }

    @Override
    public void enableCardEffect() {
        cardEffectEnabled = true;
    }

    @Override
    public void disableCardEffect() {
        cardEffectEnabled = false;
    }

    @Override
    public boolean isCardEffectEnabled() {
        return cardEffectEnabled;
    }

    @Override
    public void updateSections() {
        throw null;
    }

    @Override
    public void onScrollerShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onScrolled() {
    }

    @Override
    public void refreshIndexer() {
    }

    @Override
    public void onTouched() {
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    /**
     * The card adapter holds no items of its own.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int arrayColorIndex() {
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isCardHolder = holder instanceof CardViewHolder;
        // Writes nothing into the holder's views; each bind only logs under tag HnAbsCardAdapter,
        // for CardViewHolder and other holders alike.
        Logger2.info("HnAbsCardAdapter", "Card effect is disable.");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so parent only supplies layout params and RecyclerView attaches
        // the returned view itself.
        View alphaItemView = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.hwrecyclerview_alpha_list_item_container_and_header, parent, false);
        View innerView = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.hwrecyclerview_alpha_section_header, parent, false);
        // 创建支持基于卡片的索引器ViewHolder
        TextView sectionTextView = innerView.findViewById(0);
        // Only an AlphaIndexerRecyclerItemView offers an inner container, so the header is nested
        // only in that case; both branches wrap alphaItemView in the same holder type.
        if (alphaItemView instanceof AlphaIndexerRecyclerItemView) {
            ((AlphaIndexerRecyclerItemView) alphaItemView).getInnerViewContainer()
                .addView(innerView);
            return new CardViewHolder<>(alphaItemView, sectionTextView);
        } else {
            return new CardViewHolder<>(alphaItemView, sectionTextView);
        }
    }

    /**
     * Wraps a row view; the section TextView argument is not kept, and wrappedHolder stays null
     * unless it is assigned from outside.
     */
    public static final class CardViewHolder<VH> extends RecyclerView.ViewHolder {
        public VH wrappedHolder;

        public CardViewHolder(View itemView, TextView sectionTextView) {
            super(itemView);
            TextView textView = itemView.findViewById(R.id.section_text);
        }
    }
}
