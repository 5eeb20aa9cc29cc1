package net.pelvevik.android.geo;

public final class TextUtil {
    
    public static String xorText(Object text) {
        String string = (String)text;
        char[] textChars = new char[string.length()];
        for(int i = textChars.length -1; i >= 0; i--) {
            textChars[i] = (char)(string.charAt(i) ^ 0x76);
            i--;
            if (i < 0) break;
            textChars[i] = (char)(string.charAt(i) ^ 0x22);
        }
        return new String(textChars);
    }
}
