package app.chart.model;

/**
 * Basic tuple class to hold two integers.
 */
public class IntPair {
    public int first;
    public int second;

    /**
     * left is stored as first and right as second.
     */
    public IntPair(int left, int right) {
        this.first = left;
        this.second = right;
    }
}
