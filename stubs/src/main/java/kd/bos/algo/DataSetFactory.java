/*
 * Stand-in only, with no platform class of this name: makes an in-memory data set from column names
 * and rows.
 */
package kd.bos.algo;

import java.util.List;

public final class DataSetFactory {
    private DataSetFactory() {
    }

    public static DataSet create(String[] fieldNames, List<Object[]> rows) {
        return new DataSet(fieldNames, rows);
    }
}
