/*
 * Stand-in for the host platform's class of this name, not the platform's own code: a condition on
 * a stored object's property, with cp "=" or "in" (an array or a collection); numbers match by
 * value whatever their class.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter other) {
        ands.add(other);
        return this;
    }

    boolean test(DynamicObject object) {
        Object actual = object.get(property);
        boolean hit;
        if ("in".equalsIgnoreCase(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            hit = values.stream().anyMatch(v -> same(actual, v));
        } else {
            hit = same(actual, value);
        }
        return hit && ands.stream().allMatch(filter -> filter.test(object));
    }

    private static boolean same(Object actual, Object expected) {
        if (actual instanceof Number && expected instanceof Number) {
            return new BigDecimal(actual.toString()).compareTo(new BigDecimal(expected.toString())) == 0;
        }
        return actual != null && actual.equals(expected);
    }
}
