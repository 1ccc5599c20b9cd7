package engine;

/**
 * Stand-in for the AI service client's request (the service can't be had here): the body with
 * the method and config that it asks for.
 */
public class EngineRequest {
    public final Object body;
    public String method;
    public String config;

    public EngineRequest(Object body) {
        this.body = body;
    }
}
