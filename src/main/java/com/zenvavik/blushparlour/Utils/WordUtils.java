package com.zenvavik.blushparlour.Utils;

/**
 * Capitalisation of names shown in titles and lists.
 */
public class WordUtils {

    /** Upper-cases the first letter of each space-separated word; the rest stays as given. */
    public static String capitalize(String str) {
        return capitalize(str, false);
    }

    /** Like capitalize, but lower-cases the rest of each word first. */
    public static String capitalizeFully(String str) {
        return capitalize(str, true);
    }

    private static String capitalize(String str, boolean fully) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder out = new StringBuilder(str.length());
        boolean start = true;
        for (char c : str.toCharArray()) {
            if (Character.isWhitespace(c)) {
                start = true;
                out.append(c);
            } else {
                out.append(start ? Character.toTitleCase(c) : fully ? Character.toLowerCase(c) : c);
                start = false;
            }
        }
        return out.toString();
    }
}
