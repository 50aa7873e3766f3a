/*
 * When used in a sort, a record with seq "5" comes before one with seq "3", because b's value is
 * compared against a's.
 */
package app.sorting;

import java.util.Comparator;

import app.model.NotifyRecord;

/**
 * Orders notification records newest first: the higher notification id (seq) comes first.
 */
public class NotifyRecordComparator implements Comparator<NotifyRecord> {

    @Override
    public int compare(NotifyRecord a, NotifyRecord b) {
        // Integer.compare avoids the overflow a subtraction could hit. A null or non-decimal seq
        // makes parseInt throw NumberFormatException, which aborts the sort.
        return Integer.compare(Integer.parseInt(b.seq), Integer.parseInt(a.seq));
    }
}
