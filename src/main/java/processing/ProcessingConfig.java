package processing;

/**
 * What every request to the processing engine asks for.
 */
public final class ProcessingConfig {
    public static String method = "process";
    public static String config = "default";
}
