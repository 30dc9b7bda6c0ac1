/*
 * Builds the data that the service tests price against. It registers a test bill entity, then
 * saves price lists, quote schemes and strategies, and shapes bill rows the way the service's
 * methods take them. Organization ids and scheme numbers come from one counter, so objects of
 * different tests never share keys. A test calls newOrg or simpleOrg, adds schemes before the
 * strategies that name them, prices rows built with row and rows, and reads the results back with
 * logs.
 */
package kd.scmc.plat.mservice.price;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Saves through the stand-in what the platform's users would: price lists, quote schemes and
 * strategies, bills. Every test takes organizations of its own, so the shared store never mixes
 * them.
 */
final class QuoteFixture {
    static final String BILL = "test_salorder";
    static final String PRICE_LIST = "sm_salepricelist";
    /**
     * Rule rows are {leftfield, operator, rightfield, quotepattern, sortorder}. This one matches
     * the bill entry material to the price entry material with operator A, which the operator test
     * shows to be equality.
     */
    static final String[] MATERIAL_EQ = {"billentry.material", "A", "priceentryentity.material", "A", null};
    /**
     * With no operator this rule filters nothing; it names the price list column whose value
     * becomes the bill's price.
     */
    static final String[] PRICE = {"billentry.price", null, "priceentryentity.price", "B", null};
    /**
     * Counts up from 9000, so generated values stay apart from the literal bill, entry and
     * material ids the tests use.
     */
    private static final AtomicLong NEXT = new AtomicLong(9000);

    static {
        // The engine adapts pre-filter literals to these types, so customer = '2001' matches the
        // Long 2001.
        Map<String, Class<?>> properties = new HashMap<>();
        properties.put("id", Long.class);
        properties.put("customer", Long.class);
        properties.put("vip", Boolean.class);
        properties.put("billentry.material", Long.class);
        properties.put("billentry.qty", BigDecimal.class);
        properties.put("billentry.price", BigDecimal.class);
        EntityMetadataCache.register(new MainEntityType(BILL, properties));
    }

    private QuoteFixture() {
    }

    static Long newOrg() {
        return NEXT.incrementAndGet();
    }

    /** Saves a price list; each row is {material, price, qtyfrom}. */
    static DynamicObject priceList(Long org, String number, Object[]... rows) {
        DynamicObject list = BusinessDataServiceHelper.newDynamicObject(PRICE_LIST);
        list.set("number", number);
        list.set("org", org);
        list.set("enable", Boolean.TRUE);
        for (Object[] row : rows) {
            DynamicObject entry = list.getDynamicObjectCollection("priceentryentity").addNew();
            entry.set("material", row[0]);
            // The price is built from its text form, so "10" has scale 0; the tests compare with
            // BigDecimal.equals, under which 10 and 10.0 differ.
            entry.set("price", new BigDecimal(row[1].toString()));
            entry.set("qtyfrom", row.length > 2 ? row[2] : 0);
        }
        save(list);
        return list;
    }

    /**
     * Saves a scheme on the organization's own price lists, numbered uniquely; each rule is
     * {leftfield, operator, rightfield, quotepattern, sortorder}.
     */
    static String scheme(Long org, String returnPattern, String sourceCondition, String[]... rules) {
        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject("plat_quotescheme");
        // The number comes from the shared counter, so a strategy must be given the returned
        // number.
        String number = "QS-" + NEXT.incrementAndGet();
        scheme.set("number", number);
        scheme.set("org", org);
        scheme.set("pricesourceentity", PRICE_LIST);
        scheme.set("quoteentity", BILL);
        scheme.set("returnpattern", returnPattern);
        scheme.set("use", Boolean.TRUE);
        // Limits the scheme to price lists of its own organization, which
        // orgDivideAndSourceConditionExcludePriceRows relies on.
        scheme.set("orgdivide", Boolean.TRUE);
        // Null means no source condition; otherwise it is a filter over price list headers, e.g.
        // number = 'PL-1'.
        scheme.set("quotesourceconditon", sourceCondition);
        for (String[] rule : rules) {
            DynamicObject row = scheme.getDynamicObjectCollection("quoteconditon").addNew();
            row.set("leftfield", rule[0]);
            row.set("operator", rule[1]);
            row.set("rightfield", rule[2]);
            row.set("quotepattern", rule[3]);
            row.set("sortorder", rule[4]);
        }
        save(scheme);
        return number;
    }

    /** Saves an enabled strategy of the bill; pre-filters are its condition rows. */
    static DynamicObject stratege(Long org, int priority, String coverRule, String schemes, String... preFilters) {
        DynamicObject stratege = BusinessDataServiceHelper.newDynamicObject("plat_quotestrategy");
        stratege.set("org", org);
        stratege.set("quoteentity", BILL);
        stratege.set("priority", priority);
        stratege.set("enable", Boolean.TRUE);
        stratege.set("pricecoverrule", coverRule);
        // Holds one or more scheme numbers separated by commas. Their order decides which scheme
        // tries a row first, and an unknown number leaves the strategy without a usable scheme.
        stratege.set("quotescheme", schemes);
        for (String preFilter : preFilters) {
            stratege.getDynamicObjectCollection("entryentity").addNew().set("qs_prefilter", preFilter);
        }
        save(stratege);
        return stratege;
    }

    /** An org with one strategy over one scheme: material equal, price returned (pattern A). */
    static Long simpleOrg(Object[]... prices) {
        // Each argument is one {material, price[, qtyfrom]} row of the price list PL-<org>; with
        // no arguments the list is empty.
        Long org = newOrg();
        priceList(org, "PL-" + org, prices);
        stratege(org, 1, "B", scheme(org, "A", null, MATERIAL_EQ, PRICE));
        return org;
    }

    /** An org with two strategies over one scheme (price list 3001: 10); the second covers. */
    static Long twoStrategeOrg(String firstCoverRule, String firstPreFilter, String secondPreFilter) {
        // The first strategy has priority 1 and the given cover rule, the second has priority 2
        // and cover rule B; the pre-filters decide which rows each one claims.
        Long org = newOrg();
        priceList(org, "PL-" + org, new Object[] {3001L, "10"});
        String schemeNumber = scheme(org, "A", null, MATERIAL_EQ, PRICE);
        stratege(org, 1, firstCoverRule, schemeNumber, firstPreFilter);
        stratege(org, 2, "B", schemeNumber, secondPreFilter);
        return org;
    }

    /** A bill row as the caller's map: its ids, then column/value pairs. */
    static Map<String, Object> row(long billId, long entryId, int seq, Object... columnValues) {
        // Result keys join these ids with a column, e.g. row(1, 11, 1) priced gives the key
        // 1_11_1_price.
        Map<String, Object> row = new HashMap<>();
        row.put("id", billId);
        row.put("billentry.id", entryId);
        row.put("billentry.seq", seq);
        // Pairs must be complete: an odd count throws ArrayIndexOutOfBoundsException, and each
        // name must be a String.
        for (int i = 0; i < columnValues.length; i += 2) {
            row.put((String) columnValues[i], columnValues[i + 1]);
        }
        return row;
    }

    /** A bill, not saved, with one entry row per material. */
    static DynamicObject bill(Long... materials) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject(BILL);
        for (Long material : materials) {
            // Entries get no ids here; the tests set them or saving assigns them.
            bill.getDynamicObjectCollection("billentry").addNew().set("material", material);
        }
        return bill;
    }

    static Map<Long, List<Map<String, Object>>> rows(Long org, Map<String, Object>... rows) {
        Map<Long, List<Map<String, Object>>> byOrg = new HashMap<>();
        byOrg.put(org, Arrays.asList(rows));
        return byOrg;
    }

    static List<DynamicObject> logs(Long org, String logType) {
        // The tests read row records with "norm" and exception records with "exp".
        QFilter filter = new QFilter("quoteorg", "=", org).and(new QFilter("logtype", "=", logType));
        return Arrays.asList(BusinessDataServiceHelper.load("plat_quotelog", null, new QFilter[] {filter}));
    }

    static void save(DynamicObject... objects) {
        SaveServiceHelper.save(objects);
    }
}
