/*
 * Prices one strategy's rows by trying its schemes in list order. Each scheme loads its
 * price-source rows, matches every still-unpriced row against the scheme's condition rules, and
 * writes the result rules' right-field values into a map keyed by row key and left field. Rows a
 * scheme prices drop out, and rows it misses pass on to the next scheme, so the earliest matching
 * scheme wins. Each hit and miss is logged through the shared QuoteLogProxy, and subclasses may
 * override keepsValue to leave existing row values out of the result.
 */
package kd.scmc.plat.business.service.pricemodel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.plat.business.helper.pricemodel.helper.QuoteNewHelper;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteKeyInfo;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteParam;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteSchemeColl;
import kd.scmc.plat.business.service.pricemodel.log.QuoteLogProxy;
import kd.scmc.plat.common.consts.pricemodel.PriceFieldConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteSchemeConst;
import kd.scmc.plat.common.enums.price.OperatorEnum;
import kd.scmc.plat.common.enums.price.OrderEnum;
import kd.scmc.plat.common.enums.price.QuotePatternEnum;
import kd.scmc.plat.common.enums.price.ReturnPatternEnum;
import kd.scmc.plat.common.enums.price.SceneTypeEnum;

/**
 * 取价引擎：按优先级依次用各取价方案为尚未取到价格的行取价
 */
public class QuoteEngine {
    /**
     * Receives one log call per row for each scheme tried. It is protected so that subclasses can
     * also query it, for example through isAuto.
     */
    protected final QuoteLogProxy logProxy;

    public QuoteEngine(QuoteLogProxy logProxy) {
        this.logProxy = logProxy;
    }

    /**
     * 结果键为 单据ID_分录ID_分录序号_取价结果左字段（去掉分录前缀）
     */
    public Map<String, Object> startQuote(QuoteSchemeColl quoteSchemeColl, QuoteParam param) {
        // A row that no scheme prices gets no key in this map.
        Map<String, Object> result = new HashMap<>();
        QuoteKeyInfo keyInfo = param.getKeyInfo();
        List<Row> rows = new ArrayList<>();
        // The rows are copied into a list because they are scanned once per scheme. The data set
        // must be non-null, and the QuoteNewHelper builders return null when there are zero rows.
        param.getDataSet().forEach(rows::add);
        for (DynamicObject scheme : quoteSchemeColl.getQuoteSchemes()) {
            // Once every row is priced, later schemes are skipped without loading their source.
            if (rows.isEmpty()) {
                break;
            }
            List<DynamicObject> rules = scheme.getDynamicObjectCollection(QuoteSchemeConst.QUOTECONDITON);
            List<Row> sources = loadPriceSource(scheme, rules, param);
            // In return-all mode, the values of every candidate are joined; otherwise only the
            // first candidate after sorting is used.
            boolean returnAll = ReturnPatternEnum.ALL.getValue().equals(scheme.getString(QuoteSchemeConst.RETURNPATTERN));
            List<Row> missed = new ArrayList<>();
            for (Row row : rows) {
                List<Row> candidates = findCandidates(row, rules, sources);
                if (candidates.isEmpty()) {
                    // With no candidates, the scene is TYPE_MISSSCHEMES when the source itself had
                    // no rows and TYPE_MISSPRICE otherwise. The row then moves on to the next
                    // scheme.
                    SceneTypeEnum scene = sources.isEmpty() ? SceneTypeEnum.TYPE_MISSSCHEMES : SceneTypeEnum.TYPE_MISSPRICE;
                    logProxy.addQuoteLog(row, scheme, scene, null);
                    missed.add(row);
                    continue;
                }
                List<Row> used = returnAll ? candidates : candidates.subList(0, 1);
                for (DynamicObject rule : rules) {
                    String leftField = rule.getString(QuoteNewHelper.LEFTFIELD);
                    // Only result rules write values, and a kept value leaves that field out of
                    // the result. Condition rules were already applied in findCandidates.
                    if (!QuotePatternEnum.RESULT.getValue().equals(rule.getString(QuoteNewHelper.QUOTEPATTERN))
                        || keepsValue(row, leftField)) {
                        continue;
                    }
                    String rightField = rule.getString(QuoteNewHelper.RIGHTFIELD);
                    Object value = returnAll ? join(used, rightField) : used.get(0).get(rightField);
                    // The key is the row key plus the left field with its entry prefix removed,
                    // for example 100_200_1_price for an entry field named price.
                    result.put(keyInfo.getRowKey(row) + "_" + withoutEntry(leftField, keyInfo), value);
                }
                // A hit logs the number of each used source row, joined by RESULT_SPLIT.
                logProxy.addQuoteLog(row, scheme, SceneTypeEnum.TYPE_SHOOTPRICE, join(used, PriceFieldConst.NUMBER));
            }
            // Only missed rows reach the next scheme, so the first scheme that prices a row wins.
            rows = missed;
        }
        return result;
    }

    /**
     * 是否保留行上已有的取价结果字段值，不返回该字段的结果
     */
    protected boolean keepsValue(Row row, String leftField) {
        // The base engine never keeps a value, so every result rule writes its field.
        return false;
    }

    private List<Row> loadPriceSource(DynamicObject scheme, List<DynamicObject> rules, QuoteParam param) {
        Set<String> fields = new LinkedHashSet<>();
        // The query selects the number for logging, each rule's right field, and the fields in the
        // source condition so the later filter can evaluate them.
        fields.add(PriceFieldConst.NUMBER);
        rules.forEach(rule -> fields.add(rule.getString(QuoteNewHelper.RIGHTFIELD)));
        String sourceCondition = scheme.getString(QuoteSchemeConst.QUOTESOURCECONDITON);
        if (!StringUtils.isBlank(sourceCondition)) {
            fields.addAll(QuoteNewHelper.getExpressionFields(sourceCondition));
        }
        // With org divide set, only source rows created by the quoting org are read. Otherwise no
        // filter applies and every org's rows are queried.
        QFilter[] filters = scheme.getBoolean(QuoteSchemeConst.ORGDIVIDE)
            ? new QFilter[] {new QFilter(QuoteSchemeConst.CREATEORG, "=", param.getOrgID())} : null;
        DataSet source = QueryServiceHelper.queryDataSet(getClass().getName() + "." + param.getEntityType(),
            scheme.getString(QuoteSchemeConst.PRICESOURCEENTITY), String.join(QuoteConst.SPLIT_NUMBER, fields),
            filters, null);
        // The source condition is applied as a DataSet filter after the query, not as a QFilter.
        if (!StringUtils.isBlank(sourceCondition)) {
            source = source.filter(sourceCondition);
        }
        List<Row> sources = new ArrayList<>();
        // The source rows are copied to a list because every quote row scans all of them.
        source.forEach(sources::add);
        return sources;
    }

    /**
     * 满足全部取价条件的价格行，按设置了排序的规则依次排序
     */
    private static List<Row> findCandidates(Row row, List<DynamicObject> rules, List<Row> sources) {
        List<Row> candidates = new ArrayList<>();
        for (Row source : sources) {
            boolean hit = true;
            for (DynamicObject rule : rules) {
                if (QuotePatternEnum.CONDITION.getValue().equals(rule.getString(QuoteNewHelper.QUOTEPATTERN))) {
                    // A source row is a candidate only if every condition rule holds, and with no
                    // condition rules every source row is a candidate. Once one rule fails, &&
                    // skips the remaining checks.
                    hit = hit && holds(OperatorEnum.getProptery(rule.getString(QuoteNewHelper.OPERATOR)),
                        row.get(rule.getString(QuoteNewHelper.LEFTFIELD)),
                        source.get(rule.getString(QuoteNewHelper.RIGHTFIELD)));
                }
            }
            if (hit) {
                candidates.add(source);
            }
        }
        // Starts as all-equal and chains one comparator per rule that has a mapped sort order, in
        // rule order. Incomparable values count as equal, and List.sort is stable, so ties keep
        // the query order.
        Comparator<Row> order = (first, second) -> 0;
        for (DynamicObject rule : rules) {
            String sortOrder = OrderEnum.getProptery(rule.getString(QuoteNewHelper.SORTORDER));
            if (sortOrder != null) {
                String rightField = rule.getString(QuoteNewHelper.RIGHTFIELD);
                Comparator<Row> byRule = (first, second) -> {
                    Integer compared = compare(first.get(rightField), second.get(rightField));
                    return compared == null ? 0 : compared;
                };
                // Descending order reverses only that rule's comparator.
                order = order.thenComparing(OrderEnum.DESC.getProptery().equals(sortOrder) ? byRule.reversed() : byRule);
            }
        }
        candidates.sort(order);
        return candidates;
    }

    private static boolean holds(String symbol, Object left, Object right) {
        // Values that cannot be compared, including a null on either side, never match, even for
        // =.
        Integer compared = compare(left, right);
        if (compared == null) {
            return false;
        }
        switch (symbol) {
            case "=":
                return compared == 0;
            case ">=":
                return compared >= 0;
            case ">":
                return compared > 0;
            case "<=":
                return compared <= 0;
            default:
                // Every symbol not listed above takes the less-than test.
                return compared < 0;
        }
    }

    /** 数值按值比较，其它值只与同类值比较；不可比较时为 null */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Integer compare(Object left, Object right) {
        // Numbers compare by decimal value across types: Integer 5 equals Long 5, and 2.50 equals
        // 2.5 because compareTo ignores scale.
        if (left instanceof Number && right instanceof Number) {
            return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString()));
        }
        // Other values compare only when one's class is an instance of the other's, so the string
        // 2001 and Long 2001 give null.
        if (left instanceof Comparable && right != null
            && (left.getClass().isInstance(right) || right.getClass().isInstance(left))) {
            return ((Comparable) left).compareTo(right);
        }
        return null;
    }

    private static String join(List<Row> rows, String field) {
        // A null value becomes the text null.
        return rows.stream().map(row -> String.valueOf(row.get(field))).collect(Collectors.joining(QuoteConst.RESULT_SPLIT));
    }

    private static String withoutEntry(String field, QuoteKeyInfo keyInfo) {
        String prefix = keyInfo.getEntryEntity() + QuoteConst.DONT;
        // A field that does not start with the entry prefix, such as a head field, is returned
        // unchanged.
        return field.startsWith(prefix) ? field.substring(prefix.length()) : field;
    }
}
