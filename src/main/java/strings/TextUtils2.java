/*
 * Static factory for a StringBuilder seeded with the given start text.
 */
package strings;

public final class TextUtils2 {

    private TextUtils2() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
