/*
 * Concatenates name and extension unchanged, so the extension must include its dot.
 */
package g;

public final class FileNameFormatter {
    public static String join(String name, String extension) {
        return name + extension;
    }
}
