package logging;

/**
 * One link of a log chain: writes a message and may hand it on to the next node.
 */
public abstract class LogNode {
    public Object next;

    public abstract void log(int level, String msg, String tag, String source);
}
