package o;

/**
 * The AI service's names of the ten face-animation types, 1 to 10.
 */
public final class TaskTypeNames {
    private static final String[] NAMES = {"smile", "blink", "wink", "nod", "shake", "laugh", "surprise", "kiss", "sing", "talk"};

    public static String nameOf(int type) {
        return NAMES[type - 1];
    }
}
