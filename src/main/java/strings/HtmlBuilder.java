/*
 * Static string joins using plain + concatenation; the private constructor stops instances.
 */
package strings;

public final class HtmlBuilder {

    private HtmlBuilder() {
    }

    /**
     * concat("Level ", 3) gives "Level 3"; a null text gives "null3".
     */
    public static String concat(String text, int number) {
        return text + number;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
