package anim;

/**
 * Stand-in for the UI kit's animation-parameter error: the named parameter is not in the resource.
 */
public class AnimParseException extends Exception {
    public AnimParseException(String message) {
        super(message);
    }
}
