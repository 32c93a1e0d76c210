package app.analytics;

/**
 * Runnable subtype that declares no methods of its own.
 */
public interface RunnableTask extends Runnable {}
