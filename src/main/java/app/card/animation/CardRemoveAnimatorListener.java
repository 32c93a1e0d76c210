package app.card.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * End of a card remove clip: each card is shown whole again and reported
 * finished to the list, then the moves and changes that ran alongside are settled.
 */
public final class CardRemoveAnimatorListener extends AnimatorListenerAdapter {
    private final CardDefaultItemAnimator animator;
    private final ArrayList viewInfos;
    private final ArrayList moves;
    private final ArrayList changes;

    public CardRemoveAnimatorListener(CardDefaultItemAnimator animator, ArrayList viewInfos, ArrayList moves,
            ArrayList changes) {
        this.animator = animator;
        this.viewInfos = viewInfos;
        this.moves = moves;
        this.changes = changes;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (Object info : viewInfos) {
            RecyclerView.ViewHolder holder = ((CardDefaultItemAnimator.CardViewInfo) info).holder;
            if (holder == null) {
                continue;
            }
            View view = holder.itemView;
            view.setClipBounds(null);
            view.setAlpha(1.0f);
            animator.removeAnimations.remove(holder);
            animator.dispatchAnimationFinished(holder);
        }
        animator.cancelPendingAnimations(changes, moves);
    }
}
