/*
 * Gathers what a quote run needs before pricing. fetchQuoteSchemeFromST loads an org's enabled
 * strategies for a bill type in priority order, with their prefilters and ordered schemes.
 * getQuoteCommonConst picks the quote-unit entry from the first result rule that sits on an entry
 * field, and getAllKeys merges the ID fields, prefilter fields and rule left fields into one
 * column list. The build methods turn bills, bill IDs or caller rows into a DataSet with one row
 * per entry line and those columns, which QuoteEngine then reads.
 */
package kd.scmc.plat.business.helper.pricemodel.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteConditonInfo;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteKeyInfo;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteSchemeColl;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteStrategeColl;
import kd.scmc.plat.common.consts.pricemodel.PriceEntityConst;
import kd.scmc.plat.common.consts.pricemodel.PriceFieldConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteSchemeConst;
import kd.scmc.plat.common.enums.price.QuotePatternEnum;

/**
 * 取价策略、取价方案及待取价行
 */
public class QuoteNewHelper {
    /**
     * Keys of the map that getHeaderAndEntryKeys returns, one for the head field list and one for
     * the entry field list.
     */
    private static final String HEAD = "head";
    private static final String ENTRY = "entry";
    /** 报价策略：优先级、取价方案编码、前置条件分录及前置条件 */
    private static final String PRIORITY = "priority";
    private static final String QUOTESCHEME = "quotescheme";
    private static final String STRATEGE_ENTRY = "entryentity";
    private static final String PREFILTER = "qs_prefilter";
    /** 取价方案规则：左字段、运算符、右字段、取价方式、排序 */
    public static final String LEFTFIELD = "leftfield";
    public static final String OPERATOR = "operator";
    public static final String RIGHTFIELD = "rightfield";
    public static final String QUOTEPATTERN = "quotepattern";
    public static final String SORTORDER = "sortorder";

    /**
     * An identifier starts with a letter or underscore and may contain dots, so an entry field
     * such as billentry.material is read as one token.
     */
    private static final Pattern FIELD = Pattern.compile("[A-Za-z_][\\w.]*");
    /**
     * Expression words that getExpressionFields drops. Matched names are lowercased before the
     * check.
     */
    private static final List<String> KEYWORDS = Arrays.asList("and", "or", "not", "is", "null", "true", "false");
    /**
     * Group 1 is the field, group 2 is the operator with its surrounding spaces, and group 3 is
     * the text inside the quotes.
     */
    private static final Pattern QUOTED_COMPARISON =
        Pattern.compile("([A-Za-z_][\\w.]*)(\\s*(?:!=|<>|>=|<=|=|>|<)\\s*)'([^']*)'");
    /**
     * Matches a plain decimal with an optional minus sign and fraction. Exponent forms such as 1e3
     * do not match, so they stay quoted.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private QuoteNewHelper() {
    }

    /**
     * 取价组织在该单据上启用的取价策略，按优先级排列，及各策略的前置条件和可用取价方案
     */
    public static QuoteStrategeColl fetchQuoteSchemeFromST(Long orgID, String entityType) {
        // Loads only the org's own enabled strategies for this bill type.
        QFilter filter = new QFilter(QuoteSchemeConst.CREATEORG, "=", orgID)
            .and(new QFilter(QuoteSchemeConst.QUOTEENTITY, "=", entityType))
            .and(new QFilter(PriceFieldConst.ENABLE, "=", Boolean.TRUE));
        List<DynamicObject> strateges = new ArrayList<>(Arrays.asList(
            BusinessDataServiceHelper.load(PriceEntityConst.QUOTESTRATEGY, null, new QFilter[] {filter})));
        // If the org has no strategy at all, the quote stops with a business exception.
        if (strateges.isEmpty()) {
            throw new KDBizException(ResManager.loadKDString("取价失败：取价组织未维护取价策略。", "QuoteHelper_3",
                "scmc-plat-business", new Object[0]));
        }
        // Sorts by ascending priority, so priority 1 comes before priority 2. Every later loop
        // sees the strategies in this order.
        strateges.sort(Comparator.comparingInt(stratege -> stratege.getInt(PRIORITY)));
        Map<Object, List<QuoteConditonInfo>> mapping = new HashMap<>();
        Map<Object, QuoteSchemeColl> schemeColls = new HashMap<>();
        for (DynamicObject stratege : strateges) {
            List<QuoteConditonInfo> conditions = new ArrayList<>();
            // A blank prefilter row becomes EXP_EQ, and a strategy with no prefilter rows gets a
            // single EXP_EQ condition. Every strategy therefore has a non-empty list in mapping,
            // which getAllKeys relies on.
            for (DynamicObject row : stratege.getDynamicObjectCollection(STRATEGE_ENTRY)) {
                String preFilter = row.getString(PREFILTER);
                conditions.add(new QuoteConditonInfo(StringUtils.isBlank(preFilter) ? QuoteConst.EXP_EQ : preFilter));
            }
            if (conditions.isEmpty()) {
                conditions.add(new QuoteConditonInfo(QuoteConst.EXP_EQ));
            }
            mapping.put(stratege.getPkValue(), conditions);
            List<DynamicObject> schemes = loadSchemes(stratege.getString(QUOTESCHEME), entityType);
            // A strategy whose scheme numbers are blank or match no usable scheme gets no entry
            // here. getQuoteSchemeColl then returns null for it, and getRules skips it.
            if (!schemes.isEmpty()) {
                schemeColls.put(stratege.getPkValue(), new QuoteSchemeColl(schemes));
            }
        }
        return new QuoteStrategeColl(strateges, mapping, schemeColls);
    }

    /**
     * 取价单元分录：各策略取价方案中第一个分录上的取价结果字段所在的分录
     */
    public static QuoteKeyInfo getQuoteCommonConst(String entityType, QuoteStrategeColl quoteStrategeColl) {
        // Scans rules by strategy priority, then scheme order, then rule order. The first result
        // rule whose left field contains DONT decides the entry, using the text before the first
        // SPLIT_DONT. If no such rule exists, the quote fails, because rows cannot be laid out per
        // entry line.
        for (DynamicObject rule : getRules(quoteStrategeColl)) {
            String leftField = rule.getString(LEFTFIELD);
            if (QuotePatternEnum.RESULT.getValue().equals(rule.getString(QUOTEPATTERN)) && leftField != null
                && leftField.contains(QuoteConst.DONT)) {
                return new QuoteKeyInfo(leftField.split(QuoteConst.SPLIT_DONT)[0]);
            }
        }
        throw new KDBizException(ResManager.loadKDString("取价失败：取价方案未设置分录上的取价结果字段。", "QuoteNewHelper_0",
            "scmc-plat-business", new Object[0]));
    }

    /**
     * 待取价行所需的单据字段，按表头（head）和取价单元分录（entry）分开
     */
    public static Map<String, List<String>> getHeaderAndEntryKeys(QuoteStrategeColl quoteStrategeColl,
        QuoteKeyInfo keyInfo) {
        Map<String, List<String>> keys = new HashMap<>(2);
        keys.put(HEAD, new ArrayList<>());
        keys.put(ENTRY, new ArrayList<>());
        // A key goes to the entry list only if it starts with the entry key plus DONT. The bill ID
        // field has no prefix and lands in head, while the entry ID and seq fields land in entry;
        // order follows getAllKeys.
        String prefix = keyInfo.getEntryEntity() + QuoteConst.DONT;
        for (String key : getAllKeys(quoteStrategeColl, keyInfo)) {
            keys.get(key.startsWith(prefix) ? ENTRY : HEAD).add(key);
        }
        return keys;
    }

    /**
     * Returns the same two lists plus a success flag set to true, so the map's values are lists
     * and one Boolean.
     */
    public static Map<String, Object> getHeaderAndEntryKeysWithFlag(QuoteStrategeColl quoteStrategeColl,
        QuoteKeyInfo keyInfo) {
        Map<String, Object> keys = new HashMap<>(getHeaderAndEntryKeys(quoteStrategeColl, keyInfo));
        keys.put("success", Boolean.TRUE);
        return keys;
    }

    /**
     * 由调用方按字段给出的行构建待取价数据集；没有行时为 null
     */
    public static DataSet buildQuoteDataSetByMap(List<Map<String, Object>> rows, String entityType,
        QuoteStrategeColl quoteStrategeColl, QuoteKeyInfo keyInfo) {
        // The columns are getAllKeys. A map lacking a column gives null in that cell, extra map
        // keys are ignored, and a null or empty list gives null.
        return toDataSet(rows, getAllKeys(quoteStrategeColl, keyInfo));
    }

    /**
     * 由单据构建待取价数据集：每个取价单元分录行一行，分录序号为行在分录中的位置（从1开始）
     */
    public static DataSet buildQuoteDataSet(DynamicObject[] bills, String entityType,
        QuoteStrategeColl quoteStrategeColl, QuoteKeyInfo keyInfo) {
        // Null bills, or bills with no lines in the quote-unit entry, give null.
        return fromBills(bills, keyInfo, getAllKeys(quoteStrategeColl, keyInfo));
    }

    /**
     * 按单据ID加载单据并构建待取价数据集
     */
    public static DataSet buildQuoteDataSetByIDs(Long[] ids, QuoteStrategeColl quoteStrategeColl, String entityType,
        QuoteKeyInfo keyInfo) {
        // The selector is exactly the key set, so the loaded bills carry only the fields that
        // fromBills reads.
        Set<String> keys = getAllKeys(quoteStrategeColl, keyInfo);
        DynamicObject[] bills = BusinessDataServiceHelper.load(entityType, String.join(QuoteConst.SPLIT_NUMBER, keys),
            new QFilter[] {new QFilter(PriceFieldConst.ID, "in", ids)});
        return fromBills(bills, keyInfo, keys);
    }

    /**
     * 前置条件中与带引号的常量比较的字段：数值字段去掉引号，布尔字段的 '1'/'true'、'0'/'false' 转为 true、false
     */
    public static String dataTypeAdapte(String filter, MainEntityType headType) {
        // Rewrites each quoted comparison in place and copies all other text unchanged. With
        // customer typed Long, customer = '2001' becomes customer = 2001; with a Boolean flag,
        // flag='1' becomes flag=true. A field of unknown type, a non-numeric literal on a number
        // field, or a string field keeps its quotes.
        Matcher matcher = QUOTED_COMPARISON.matcher(filter);
        StringBuffer adapted = new StringBuffer();
        while (matcher.find()) {
            Class<?> type = headType.getPropertyType(matcher.group(1));
            String literal = matcher.group(3);
            String comparison = matcher.group();
            if (type != null && Number.class.isAssignableFrom(type) && NUMBER.matcher(literal).matches()) {
                comparison = matcher.group(1) + matcher.group(2) + literal;
            } else if (type == Boolean.class && ("1".equals(literal) || "true".equals(literal))) {
                comparison = matcher.group(1) + matcher.group(2) + "true";
            } else if (type == Boolean.class && ("0".equals(literal) || "false".equals(literal))) {
                comparison = matcher.group(1) + matcher.group(2) + "false";
            }
            // quoteReplacement stops a $ or backslash in the literal from being read as a group
            // reference.
            matcher.appendReplacement(adapted, Matcher.quoteReplacement(comparison));
        }
        matcher.appendTail(adapted);
        return adapted.toString();
    }

    /**
     * 表达式中的字段名
     */
    public static List<String> getExpressionFields(String expression) {
        List<String> fields = new ArrayList<>();
        // Quoted literals are blanked to '' first so that words inside them are not taken as
        // fields. For example, customer = 'A and B' or billentry.qty > 0 gives customer and
        // billentry.qty. Repeated names stay repeated here; getAllKeys removes the duplicates.
        Matcher matcher = FIELD.matcher(expression.replaceAll("'[^']*'", "''"));
        while (matcher.find()) {
            if (!KEYWORDS.contains(matcher.group().toLowerCase())) {
                fields.add(matcher.group());
            }
        }
        return fields;
    }

    /**
     * 每个取价单元分录行一行：表头字段取单据的值，分录字段取分录行的值，分录序号为行的位置
     */
    private static DataSet fromBills(DynamicObject[] bills, QuoteKeyInfo keyInfo, Set<String> keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String prefix = keyInfo.getEntryEntity() + QuoteConst.DONT;
        // A null array counts as no bills, and a bill with no lines in the quote-unit entry adds
        // no row.
        for (DynamicObject bill : bills == null ? new DynamicObject[0] : bills) {
            DynamicObjectCollection entries = bill.getDynamicObjectCollection(keyInfo.getEntryEntity());
            for (int i = 0; i < entries.size(); i++) {
                Map<String, Object> row = new HashMap<>();
                for (String key : keys) {
                    // Keys without the entry prefix are head fields and are read from the bill.
                    // Prefixed keys are read from the entry line after the prefix is stripped.
                    String field = key.startsWith(prefix) ? key.substring(prefix.length()) : null;
                    if (field == null) {
                        row.put(key, bill.get(key));
                    } else {
                        // seq is not read from the line but set to the line's 1-based position, so
                        // a bill with two lines gives seq 1 and seq 2.
                        row.put(key, PriceFieldConst.SEQ.equals(field) ? Integer.valueOf(i + 1) : entries.get(i).get(field));
                    }
                }
                rows.add(row);
            }
        }
        return toDataSet(rows, keys);
    }

    /** 没有行时为 null */
    private static DataSet toDataSet(List<Map<String, Object>> rows, Set<String> keys) {
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        // Column order is the key set's insertion order, and each row's values are looked up by
        // those same names, which keeps columns and values aligned.
        String[] fields = keys.toArray(new String[0]);
        List<Object[]> values = new ArrayList<>(rows.size());
        for (Map<String, Object> row : rows) {
            Object[] rowValues = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                rowValues[i] = row.get(fields[i]);
            }
            values.add(rowValues);
        }
        return DataSetFactory.create(fields, values);
    }

    /**
     * 左表ID字段、各前置条件中的字段、各取价规则的左字段，各一次
     */
    private static Set<String> getAllKeys(QuoteStrategeColl quoteStrategeColl, QuoteKeyInfo keyInfo) {
        // Insertion order is fixed: bill ID, entry ID and entry seq first, then prefilter fields
        // by strategy priority, then rule left fields. A name seen again keeps its first place.
        Set<String> keys = new LinkedHashSet<>(keyInfo.getLEFTIDFIELDS());
        for (DynamicObject stratege : quoteStrategeColl.getQuoteStrateges()) {
            // mapping must hold every strategy's key, which fetchQuoteSchemeFromST ensures.
            for (QuoteConditonInfo condition : quoteStrategeColl.getMapping().get(stratege.getPkValue())) {
                keys.addAll(getExpressionFields(condition.getQs_preFilter()));
            }
        }
        for (DynamicObject rule : getRules(quoteStrategeColl)) {
            keys.add(rule.getString(LEFTFIELD));
        }
        return keys;
    }

    private static List<DynamicObject> getRules(QuoteStrategeColl quoteStrategeColl) {
        List<DynamicObject> rules = new ArrayList<>();
        for (DynamicObject stratege : quoteStrategeColl.getQuoteStrateges()) {
            QuoteSchemeColl schemeColl = quoteStrategeColl.getQuoteSchemeColl(stratege.getPkValue());
            for (DynamicObject scheme : schemeColl == null ? Collections.<DynamicObject>emptyList()
                : schemeColl.getQuoteSchemes()) {
                rules.addAll(scheme.getDynamicObjectCollection(QuoteSchemeConst.QUOTECONDITON));
            }
        }
        return rules;
    }

    private static List<DynamicObject> loadSchemes(String numbers, String entityType) {
        if (StringUtils.isBlank(numbers)) {
            return Collections.emptyList();
        }
        // SPLIT_NUMBER_SBC is replaced with SPLIT_NUMBER, and the text is then split on commas
        // with any surrounding spaces.
        List<String> order = Arrays.asList(
            numbers.replace(QuoteConst.SPLIT_NUMBER_SBC, QuoteConst.SPLIT_NUMBER).trim().split("\\s*,\\s*"));
        // Loads only listed numbers whose scheme is in use and made for this bill type. Numbers
        // with no such scheme are dropped without an error.
        QFilter filter = new QFilter(QuoteSchemeConst.NUMBER, "in", order)
            .and(new QFilter(QuoteSchemeConst.USE, "=", Boolean.TRUE))
            .and(new QFilter(QuoteSchemeConst.QUOTEENTITY, "=", entityType));
        List<DynamicObject> schemes = new ArrayList<>(Arrays.asList(BusinessDataServiceHelper.load(
            PriceEntityConst.QUOTESCHEME, String.join(QuoteConst.SPLIT_NUMBER, QuoteSchemeConst.getSelectorList()),
            new QFilter[] {filter})));
        // Re-sorts the results into the order written in the strategy, so QS-0002, QS-0001 puts
        // QS-0002 first. QuoteEngine tries schemes in this order.
        schemes.sort(Comparator.comparingInt(scheme -> order.indexOf(scheme.getString(QuoteSchemeConst.NUMBER))));
        return schemes;
    }
}
