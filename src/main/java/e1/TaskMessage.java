package e1;

import java.util.HashMap;

/**
 * One request to the AI service: its code and parameters (null for none).
 */
public class TaskMessage {
    public final int code;
    public final HashMap<String, Object> params;

    public TaskMessage(int code, HashMap<String, Object> params) {
        this.code = code;
        this.params = params;
    }
}
