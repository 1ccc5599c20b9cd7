package b1;

/**
 * Runs the requests queued for a processing step.
 */
public interface TaskHost {
    void process();
}
