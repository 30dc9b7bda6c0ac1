/*
 * Stand-in only, with no platform class of this name: reads the data set expressions of this
 * stand-in. or, and, not, parentheses; =, !=, <>, >, >=, <, <=; is [not] null; literals: numbers,
 * 'text', true, false, null; a column name may hold dots and underscores. Numbers compare by value
 * whatever their class; dates with dates, text with text, booleans with booleans; null or two
 * different kinds never compare true.
 */
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Expression {
    private static final Pattern TOKEN =
        Pattern.compile("\\s*('[^']*'|-?\\d+(\\.\\d+)?|[A-Za-z_][\\w.]*|!=|<>|>=|<=|[=<>()])");
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", ">", ">=", "<", "<=");

    private final String text;
    private final List<String> tokens = new ArrayList<>();
    private int pos;

    private Expression(String text) {
        this.text = text;
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.lookingAt()) {
            tokens.add(matcher.group(1));
            matcher.region(matcher.end(), text.length());
        }
        if (!text.substring(matcher.regionStart()).trim().isEmpty()) {
            throw error();
        }
    }

    /** The expression as a function of a row: a Boolean for a condition, else the value. */
    static Function<Row, Object> parse(String text) {
        Expression expression = new Expression(text);
        Function<Row, Object> parsed = expression.or();
        if (expression.pos < expression.tokens.size()) {
            throw expression.error();
        }
        return parsed;
    }

    /** A key for equality of whole values: numbers by value; with nullAsZero a null is 0. */
    static List<Object> keyOf(Object[] values, boolean nullAsZero) {
        List<Object> key = new ArrayList<>(values.length);
        for (Object value : values) {
            if (value == null && nullAsZero) {
                value = BigDecimal.ZERO;
            }
            key.add(value instanceof Number ? decimal(value).stripTrailingZeros() : value);
        }
        return key;
    }

    private Function<Row, Object> or() {
        Function<Row, Object> result = and();
        while (accept("or")) {
            Function<Row, Object> left = result;
            Function<Row, Object> right = and();
            result = row -> isTrue(left.apply(row)) || isTrue(right.apply(row));
        }
        return result;
    }

    private Function<Row, Object> and() {
        Function<Row, Object> result = not();
        while (accept("and")) {
            Function<Row, Object> left = result;
            Function<Row, Object> right = not();
            result = row -> isTrue(left.apply(row)) && isTrue(right.apply(row));
        }
        return result;
    }

    private Function<Row, Object> not() {
        if (accept("not")) {
            Function<Row, Object> negated = not();
            return row -> !isTrue(negated.apply(row));
        }
        return comparison();
    }

    private Function<Row, Object> comparison() {
        if (accept("(")) {
            Function<Row, Object> inner = or();
            expect(")");
            return inner;
        }
        Function<Row, Object> left = operand();
        if (accept("is")) {
            boolean negate = accept("not");
            expect("null");
            return row -> (left.apply(row) == null) != negate;
        }
        if (pos < tokens.size() && OPERATORS.contains(tokens.get(pos))) {
            String operator = tokens.get(pos++);
            Function<Row, Object> right = operand();
            return row -> holds(operator, left.apply(row), right.apply(row));
        }
        return left;
    }

    private Function<Row, Object> operand() {
        if (pos >= tokens.size()) {
            throw error();
        }
        String token = tokens.get(pos++);
        char first = token.charAt(0);
        if (first == '\'') {
            String literal = token.substring(1, token.length() - 1);
            return row -> literal;
        }
        if (first == '-' || Character.isDigit(first)) {
            BigDecimal literal = new BigDecimal(token);
            return row -> literal;
        }
        if (!Character.isLetter(first) && first != '_') {
            throw error();
        }
        switch (token.toLowerCase()) {
            case "true":
                return row -> Boolean.TRUE;
            case "false":
                return row -> Boolean.FALSE;
            case "null":
                return row -> null;
            default:
                return row -> row.get(token);
        }
    }

    private static boolean holds(String operator, Object left, Object right) {
        Integer order = compare(left, right);
        if (order == null) {
            return false;
        }
        switch (operator) {
            case "=":
                return order == 0;
            case ">":
                return order > 0;
            case ">=":
                return order >= 0;
            case "<":
                return order < 0;
            case "<=":
                return order <= 0;
            default:
                return order != 0;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Integer compare(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            return decimal(left).compareTo(decimal(right));
        }
        boolean sameKind = left instanceof Date && right instanceof Date
            || left instanceof String && right instanceof String
            || left instanceof Boolean && right instanceof Boolean;
        return sameKind ? ((Comparable) left).compareTo(right) : null;
    }

    private static BigDecimal decimal(Object number) {
        return new BigDecimal(number.toString());
    }

    private static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    private boolean accept(String token) {
        if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(token)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String token) {
        if (!accept(token)) {
            throw error();
        }
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Cannot read expression: " + text);
    }
}
