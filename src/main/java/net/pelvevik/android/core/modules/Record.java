/*
 * Value object made of a key, tag, source, count, label and BeaconType. Its equals and hashCode
 * cover all six fields, so records with the same values match in hash-based collections. A static
 * decode helper XORs characters with 0xa and 0x7c, alternating from the end.
 */
package net.pelvevik.android.core.modules;

import java.util.Objects;

public final class Record {

    private String key;
    private String tag;
    private String source;
    private int count;
    private String label;
    private BeaconType type;

    public Record(String key, String tag, String source, int count, String label, BeaconType type) {
        this.key = key;
        this.tag = tag;
        this.source = source;
        this.count = count;
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public BeaconType getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public int getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {

        // If the object is compared with itself then return true
        if (o == this) {
            return true;
        }

        // null and objects of other classes are never equal
        if (!(o instanceof Record)) {
            return false;
        }

        Record r = (Record) o;
        // The strings are compared by calling equals on this record's values, so a null key, tag,
        // source or label here throws NullPointerException, while a null on the other side only
        // gives false. The enum type is compared with ==.
        return r.count == count
                && key.equals(r.key)
                && tag.equals(r.tag)
                && source.equals(r.source)
                && label.equals(r.label)
                && type == r.type;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal records give equal hashes.
        // Objects.hash accepts null fields.
        return Objects.hash(
                this.key,
                this.tag,
                this.source,
                this.count,
                this.label,
                this.type
        );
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
            // For length 4, indexes 3 and 1 use 0xa and indexes 2 and 0 use 0x7c. With an odd
            // length, index 0 also uses 0xa.
            chars[i] = (char) (current ^ 0xa);
            if (previous < 0) {
                break;
            }
            i = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x7c);
        }
        return new String(chars);
    }

}
