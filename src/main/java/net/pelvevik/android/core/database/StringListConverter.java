package net.pelvevik.android.core.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class StringListConverter {
    public static String join(List<String> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                sb.append(it.next()).append(net.pelvevik.android.core.modules.Record.decode(""));
            }

            String result = sb.toString();
            if (result.length() < 1) {
                return "";
            } else {
                // drop the trailing separator
                return result.substring(0, result.length() - 1);
            }
        } else {
            return "";
        }
    }

    public static List<String> split(String string) {
        String separator = net.pelvevik.android.core.modules.Snapshot.decode("");
        if (string.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(string.split(separator)));
    }
}
