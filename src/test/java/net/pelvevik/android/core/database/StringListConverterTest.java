/*
 * Checks that joining an empty list and splitting the result gives a list of size 0.
 */
package net.pelvevik.android.core.database;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class StringListConverterTest {

    @Test
    public void anEmptyListIsReadBackEmpty() {
        assertEquals(0, StringListConverter.split(StringListConverter.join(Collections.emptyList())).size());
    }
}
