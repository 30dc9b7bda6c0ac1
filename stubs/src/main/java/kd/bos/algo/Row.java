/*
 * Stand-in for the host platform's class of this name, not the platform's own code: one row of a
 * data set.
 */
package kd.bos.algo;

public class Row {
    private final RowMeta meta;
    private final Object[] values;

    Row(RowMeta meta, Object[] values) {
        this.meta = meta;
        this.values = values;
    }

    public Object get(String field) {
        return values[meta.getFieldIndex(field)];
    }
}
