/*
 * Holds a name, a level and a timestamp, and prints them with text from Record.decode and
 * Session.decode between them. It also has its own decode helper that uses different XOR keys.
 */
package net.pelvevik.android.core.modules;

public final class Beacon {

    private String name;
    private int level;
    private long timestamp;

    @Override
    public String toString() {
        // String concatenation prints a null name as "null" rather than throwing.
        return name +
                Record.decode("") +
                level +
                Session.decode("") +
                timestamp;
    }

    // Walks the string backwards, XOR-ing characters with two alternating keys
    public static String decode(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = text.charAt(i);
            int previous = i - 1;
            // For length 2, index 1 uses 0x77 and index 0 uses 0x45. For length 3, indexes 2 and 0
            // use 0x77 and index 1 uses 0x45.
            chars[i] = (char) (current ^ 0x77);
            if (previous < 0) {
                break;
            }
            i = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x45);
        }
        return new String(chars);
    }
}
