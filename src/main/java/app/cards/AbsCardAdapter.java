/*
 * A RecyclerView adapter base that keeps a reference to the attached HwRecyclerView for
 * subclasses. It skips rebinding when an item update carries the "CardSpacerPayload" marker.
 */
package app.cards;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import cardbase.CardAdapterContract;

import logging.Logger2;

import java.util.List;

public abstract class AbsCardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements CardAdapterContract {
    private static final String PAYLOAD = "CardSpacerPayload";
    public static final String TAG = "HnAbsCardAdapter";
    public HwRecyclerView recyclerView;

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Other RecyclerView types are only logged, and the field keeps whatever value it already
        // held.
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = (HwRecyclerView) recyclerView;
        } else {
            Logger2.warn(TAG, "The attached recyclerview is not HwRecyclerView, recyclerview = " + recyclerView, null);
        }
    }

    @Override
    public final void onBindViewHolder(VH vh, int i, List<Object> list) {
        // Only the first payload is checked, so the marker in first position suppresses the bind
        // even if other payloads follow it. An empty payload list gets a full bind.
        if (!list.isEmpty() && PAYLOAD.equals(list.get(0))) {
            Logger2.info(TAG, "Card spacer payload.");
        } else {
            onBindViewHolder(vh, i);
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // The field is cleared only when the view being detached is the one stored, so detaching
        // some other view leaves it in place.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }
}
