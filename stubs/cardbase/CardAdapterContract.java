package cardbase;

/**
 * Stand-in for the UI kit's card-adapter marker (not served by any registry): marks an adapter
 * whose items are drawn as cards.
 */
public interface CardAdapterContract {
    void enableCardEffect();

    void disableCardEffect();

    boolean isCardEffectEnabled();

    int arrayColorIndex();
}
