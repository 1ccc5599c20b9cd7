package b1;

/**
 * Holds a fragment for later use.
 */
public class FragmentRef {
    public final Object value;

    public FragmentRef(Object value) {
        this.value = value;
    }
}
