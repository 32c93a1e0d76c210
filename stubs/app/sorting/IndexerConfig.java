package app.sorting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the UI kit's alphabet-index configuration (not served by any registry): the full
 * index (A to Z and #), a short one of 18 entries, and the collapsing of an index to fewer
 * entries, where an entry that stands for several letters lists them separated by spaces.
 */
public final class IndexerConfig {
    private static final IndexerConfig INSTANCE = new IndexerConfig();
    private static final String[] ALPHABET = {
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
        "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };

    private IndexerConfig() {
    }

    public static IndexerConfig getInstance() {
        return INSTANCE;
    }

    public String[] getAlphabet() {
        return ALPHABET.clone();
    }

    public String[] getShortAlphabet() {
        return collapse(18, Arrays.asList(ALPHABET)).toArray(new String[0]);
    }

    public static List<String> toList(String[] entries) {
        return new ArrayList<>(Arrays.asList(entries));
    }

    /**
     * Fits the entries into count slots: the first and last stay alone, the ones between are
     * grouped as evenly as possible, each group in one slot.
     */
    public static List<String> collapse(int count, List<String> entries) {
        int size = entries.size();
        if (size <= count || count < 3) {
            return new ArrayList<>(entries);
        }
        List<String> result = new ArrayList<>(count);
        result.add(entries.get(0));
        int inner = size - 2;
        int slots = count - 2;
        int start = 1;
        for (int slot = 0; slot < slots; slot++) {
            int end = 1 + (int) ((long) inner * (slot + 1) / slots);
            result.add(String.join(" ", entries.subList(start, end)));
            start = end;
        }
        result.add(entries.get(size - 1));
        return result;
    }
}
