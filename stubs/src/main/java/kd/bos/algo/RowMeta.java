/*
 * Stand-in for the host platform's class of this name, not the platform's own code: the columns of
 * a data set.
 */
package kd.bos.algo;

public class RowMeta {
    private final String[] names;

    RowMeta(String[] names) {
        this.names = names.clone();
    }

    public Field[] getFields() {
        Field[] fields = new Field[names.length];
        for (int i = 0; i < names.length; i++) {
            fields[i] = new Field(names[i]);
        }
        return fields;
    }

    String[] getFieldNames() {
        return names.clone();
    }

    int getFieldIndex(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown field: " + name);
    }
}
