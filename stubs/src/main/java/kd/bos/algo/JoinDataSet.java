/*
 * Stand-in for the host platform's class of this name, not the platform's own code: a join of two
 * data sets on equal keys (numbers by value). LEFT keeps an unmatched left row with null right
 * fields.
 */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoinDataSet {
    private final DataSet left;
    private final DataSet right;
    private final JoinType type;
    private final List<String> leftKeys = new ArrayList<>();
    private final List<String> rightKeys = new ArrayList<>();
    private boolean nullAsZero;
    private String[] leftFields;
    private String[] rightFields;

    JoinDataSet(DataSet left, DataSet right, JoinType type) {
        this.left = left;
        this.right = right;
        this.type = type;
    }

    public JoinDataSet on(String leftKey, String rightKey) {
        leftKeys.add(leftKey);
        rightKeys.add(rightKey);
        return this;
    }

    public JoinDataSet hint(JoinHint hint) {
        nullAsZero = hint.isNullAsZero();
        return this;
    }

    public JoinDataSet select(String[] leftFields, String[] rightFields) {
        this.leftFields = leftFields.clone();
        this.rightFields = rightFields.clone();
        return this;
    }

    public DataSet finish() {
        String[] lKeys = leftKeys.toArray(new String[0]);
        String[] rKeys = rightKeys.toArray(new String[0]);
        List<Object[]> joined = new ArrayList<>();
        for (Object[] l : left.getRows()) {
            List<Object> key = Expression.keyOf(left.pick(l, lKeys), nullAsZero);
            boolean matched = false;
            for (Object[] r : right.getRows()) {
                if (!key.contains(null) && key.equals(Expression.keyOf(right.pick(r, rKeys), nullAsZero))) {
                    joined.add(concat(left.pick(l, leftFields), right.pick(r, rightFields)));
                    matched = true;
                }
            }
            if (!matched && type == JoinType.LEFT) {
                joined.add(concat(left.pick(l, leftFields), new Object[rightFields.length]));
            }
        }
        return DataSetFactory.create(concat(leftFields, rightFields), joined);
    }

    private static <T> T[] concat(T[] first, T[] second) {
        T[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
