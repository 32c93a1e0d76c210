package floatball;

/**
 * Told when the float ball's hide timeout has passed.
 */
public interface BallHideTimeOutListener {
    void onTimeOut();
}
