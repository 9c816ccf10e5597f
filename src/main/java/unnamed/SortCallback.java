package unnamed;

/**
 * Receives the order picked in the sort dialog, one of ScanResultComparator's modes: 0 signal,
 * 1 security, 2 channel.
 */
public interface SortCallback {
    void onSortSelected(int mode);
}
