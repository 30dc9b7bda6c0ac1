/*
 * Stand-in for the host platform's data set, not the platform's own code: rows held in memory.
 * Every operation returns a new data set and leaves this one usable.
 */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public class DataSet implements Iterable<Row> {
    private final RowMeta rowMeta;
    private final List<Object[]> rows;

    DataSet(String[] fieldNames, List<Object[]> rows) {
        this.rowMeta = new RowMeta(fieldNames);
        this.rows = new ArrayList<>(rows);
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    @Override
    public Iterator<Row> iterator() {
        // Each call rebuilds rows from the in-memory list, so a set can be iterated again in this
        // stub; the platform's DataSet is read only once, which is why code there copies a set
        // before reusing it.
        return rows.stream().map(values -> new Row(rowMeta, values)).iterator();
    }

    public DataSet copy() {
        return new DataSet(rowMeta.getFieldNames(), rows);
    }

    public DataSet filter(String expression) {
        return where(expression);
    }

    /** Keeps the rows for which the expression is true. */
    public DataSet where(String expression) {
        Function<Row, Object> condition = Expression.parse(expression);
        List<Object[]> kept = new ArrayList<>();
        for (Object[] values : rows) {
            if (Boolean.TRUE.equals(condition.apply(new Row(rowMeta, values)))) {
                kept.add(values);
            }
        }
        return new DataSet(rowMeta.getFieldNames(), kept);
    }

    /** A new column holding a literal or another column's value. */
    public DataSet addField(String expression, String name) {
        Function<Row, Object> value = Expression.parse(expression);
        String[] names = Arrays.copyOf(rowMeta.getFieldNames(), rowMeta.getFieldNames().length + 1);
        names[names.length - 1] = name;
        List<Object[]> added = new ArrayList<>();
        for (Object[] values : rows) {
            Object[] longer = Arrays.copyOf(values, values.length + 1);
            longer[values.length] = value.apply(new Row(rowMeta, values));
            added.add(longer);
        }
        return new DataSet(names, added);
    }

    /** This set's rows, then the other's, matched by column name. */
    public DataSet union(DataSet other) {
        List<Object[]> all = new ArrayList<>(rows);
        all.addAll(other.select(rowMeta.getFieldNames()).rows);
        return new DataSet(rowMeta.getFieldNames(), all);
    }

    public DataSet distinct() {
        Set<List<Object>> seen = new HashSet<>();
        List<Object[]> kept = new ArrayList<>();
        for (Object[] values : rows) {
            if (seen.add(Expression.keyOf(values, false))) {
                kept.add(values);
            }
        }
        return new DataSet(rowMeta.getFieldNames(), kept);
    }

    public DataSet select(String[] fields) {
        List<Object[]> selected = new ArrayList<>();
        for (Object[] values : rows) {
            selected.add(pick(values, fields));
        }
        return new DataSet(fields, selected);
    }

    public GroupbyDataSet groupBy(String[] fields) {
        return new GroupbyDataSet(this, fields);
    }

    public JoinDataSet join(DataSet other, JoinType type) {
        return new JoinDataSet(this, other, type);
    }

    public void close() {
        // Nothing to free: the rows live in memory.
    }

    List<Object[]> getRows() {
        return rows;
    }

    Object[] pick(Object[] values, String[] fields) {
        Object[] picked = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            picked[i] = values[rowMeta.getFieldIndex(fields[i])];
        }
        return picked;
    }
}
