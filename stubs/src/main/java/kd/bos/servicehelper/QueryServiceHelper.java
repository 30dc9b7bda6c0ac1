/*
 * Stand-in for the host platform's class of this name, not the platform's own code: queries the
 * stand-in's in-memory DataStore.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.DataStore;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    private QueryServiceHelper() {
    }

    /**
     * One row per stored object, or one per entry row when a selected field is written
     * "entry.field"; the columns are the selected fields as written. This stand-in does not sort:
     * orderBys is not read.
     */
    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
        String orderBys) {
        String[] fields = selectFields.trim().split("\\s*,\\s*");
        String entry = null;
        for (String field : fields) {
            if (field.contains(".")) {
                entry = field.substring(0, field.indexOf('.'));
            }
        }
        List<Object[]> rows = new ArrayList<>();
        for (DynamicObject object : DataStore.find(entityName, filters)) {
            if (entry == null) {
                rows.add(values(object, null, fields));
            } else {
                for (DynamicObject entryRow : object.getDynamicObjectCollection(entry)) {
                    rows.add(values(object, entryRow, fields));
                }
            }
        }
        return DataSetFactory.create(fields, rows);
    }

    private static Object[] values(DynamicObject object, DynamicObject entryRow, String[] fields) {
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            int dot = fields[i].indexOf('.');
            values[i] = dot < 0 ? object.get(fields[i]) : entryRow.get(fields[i].substring(dot + 1));
        }
        return values;
    }
}
