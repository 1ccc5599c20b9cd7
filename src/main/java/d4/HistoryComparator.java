/*
 * Sorts History rows by date, later first, by comparing the second date to the first. Dates are
 * unboxed, so each must be non-null.
 */
package d4;

import com.cyrarex.app.aiphoto.best.bean.History;

import java.util.Comparator;

/**
 * Newest first.
 */
public final class HistoryComparator implements Comparator<History> {
    public static final HistoryComparator INSTANCE = new HistoryComparator();

    @Override
    public int compare(History first, History second) {
        return Long.compare(second.getDate(), first.getDate());
    }
}
