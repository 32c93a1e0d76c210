/*
 * Mutable holder for one session's connector, callback, service wrapper and connection handler.
 */
package engine.client;

public final class EngineSession {
    public EngineConnector connector;
    public DialogCallback dialogCallback;
    public EngineServiceWrapper engineService;
    public EngineServiceConnectionHandler connectionHandler;
}
