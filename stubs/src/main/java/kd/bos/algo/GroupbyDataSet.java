/*
 * Stand-in for the host platform's class of this name, not the platform's own code: rows grouped
 * by key columns; count() adds the column "count".
 */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupbyDataSet {
    private final DataSet source;
    private final String[] keys;
    private boolean counted;

    GroupbyDataSet(DataSet source, String[] keys) {
        this.source = source;
        this.keys = keys.clone();
    }

    public GroupbyDataSet count() {
        counted = true;
        return this;
    }

    public DataSet finish() {
        Map<List<Object>, Object[]> groups = new LinkedHashMap<>();
        for (Object[] values : source.getRows()) {
            Object[] keyValues = source.pick(values, keys);
            Object[] group = groups.computeIfAbsent(Expression.keyOf(keyValues, false),
                key -> Arrays.copyOf(keyValues, keys.length + 1));
            group[keys.length] = group[keys.length] == null ? 1L : (Long) group[keys.length] + 1;
        }
        String[] names = Arrays.copyOf(keys, keys.length + 1);
        names[keys.length] = "count";
        DataSet grouped = DataSetFactory.create(names, new ArrayList<>(groups.values()));
        return counted ? grouped : grouped.select(keys);
    }
}
