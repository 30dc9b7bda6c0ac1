/*
 * Runs the quote service end to end on sample data. It registers the field types of a sales order,
 * then saves a sales price list with two material prices, one quote scheme with three rules, one
 * strategy that points to that scheme, and a two-line sales order. It then prints the service's
 * key map, the result of quoting the saved order by ID, and every quote log record. Everything is
 * saved before quoting because the helpers load strategies, schemes, prices and bills through
 * queries rather than from these objects.
 */
package kd.scmc.plat.example;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scmc.plat.common.consts.pricemodel.PriceEntityConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteLogConst;
import kd.scmc.plat.mservice.price.QuoteServiceImpl;

/**
 * 示例：代替平台保存一张销售价目表、一个取价方案、一个取价策略和一张销售订单，再调用取价服务
 */
public class QuoteExample {
    private static final String BILL = "sm_salorder";
    private static final Long ORG = 1L;

    public static void main(String[] args) {
        // Gives the names and Java types of the sales-order fields. Entry fields carry the
        // billentry prefix, the same form the quote rules and the quote-unit key use, and
        // dataTypeAdapte reads these types through getPropertyType.
        Map<String, Class<?>> properties = new HashMap<>();
        properties.put("id", Long.class);
        properties.put("customer", Long.class);
        properties.put("billentry.id", Long.class);
        properties.put("billentry.seq", Integer.class);
        properties.put("billentry.material", Long.class);
        properties.put("billentry.price", BigDecimal.class);
        EntityMetadataCache.register(new MainEntityType(BILL, properties));

        DynamicObject priceList = BusinessDataServiceHelper.newDynamicObject(PriceEntityConst.SALEPRICELIST);
        priceList.set("number", "XSJMB-0001");
        priceList.set("org", ORG);
        priceList.set("customer", 2001L);
        // Adds two price rows: material 3001 at 12.50 and material 3002 at 8.00. The order below
        // has one line for each of these materials.
        addPrice(priceList, 3001L, "12.50");
        addPrice(priceList, 3002L, "8.00");

        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject(PriceEntityConst.QUOTESCHEME);
        scheme.set("number", "QS-0001");
        scheme.set("org", ORG);
        // Prices come from the sales price list. Setting orgdivide to true makes loadPriceSource
        // read only the price rows created by the quoting org.
        scheme.set("pricesourceentity", PriceEntityConst.SALEPRICELIST);
        scheme.set("quoteentity", BILL);
        scheme.set("returnpattern", "A");
        scheme.set("use", Boolean.TRUE);
        scheme.set("orgdivide", Boolean.TRUE);
        // Left fields name sales-order fields, with entry fields carrying the billentry prefix.
        // Right fields name price-list fields, with entry fields carrying the priceentryentity
        // prefix.
        addRule(scheme, "customer", "customer", "A");
        addRule(scheme, "billentry.material", "priceentryentity.material", "A");
        addRule(scheme, "billentry.price", "priceentryentity.price", "B");

        DynamicObject stratege = BusinessDataServiceHelper.newDynamicObject(PriceEntityConst.QUOTESTRATEGY);
        stratege.set("number", "QST-0001");
        stratege.set("org", ORG);
        stratege.set("quoteentity", BILL);
        stratege.set("priority", 1);
        stratege.set("enable", Boolean.TRUE);
        stratege.set("pricecoverrule", "B");
        // quotescheme holds scheme numbers as a comma list, and loadSchemes orders the schemes by
        // their place in that list.
        stratege.set("quotescheme", "QS-0001");
        // The prefilter compares customer with the quoted text '2001'. Because customer is
        // registered as Long, dataTypeAdapte would rewrite it to customer = 2001.
        stratege.getDynamicObjectCollection("entryentity").addNew().set("qs_prefilter", "customer = '2001'");

        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject(BILL);
        bill.set("customer", 2001L);
        bill.getDynamicObjectCollection("billentry").addNew().set("material", 3001L);
        bill.getDynamicObjectCollection("billentry").addNew().set("material", 3002L);
        // All four objects are saved in one call before the service runs. The bill's primary key
        // is read after that call and passed to quoteByIDs.
        SaveServiceHelper.save(new DynamicObject[] {priceList, scheme, stratege, bill});

        QuoteServiceImpl service = new QuoteServiceImpl();
        System.out.println("queryMapKey: " + service.queryMapKey(new Long[] {ORG}, BILL));
        System.out.println("quoteByIDs: "
            + service.quoteByIDs(ORG, new Long[] {(Long) bill.getPkValue()}, BILL, false));
        // A load with no selector and no filter returns every quote log record.
        for (DynamicObject log : BusinessDataServiceHelper.load(PriceEntityConst.QUOTELOG, null, null)) {
            System.out.println("plat_quotelog: " + log.get(QuoteLogConst.LOGTYPE) + " "
                + log.get(QuoteLogConst.LOGKEY) + " " + log.get(QuoteLogConst.LOGRESULT) + " "
                + log.get(QuoteLogConst.QUOTESRCBILL) + " " + log.get(QuoteLogConst.QUOTESRCNO));
        }
    }

    /**
     * Appends one row to the price entry. The price string goes through BigDecimal, so 12.50 keeps
     * its two decimals.
     */
    private static void addPrice(DynamicObject priceList, Long material, String price) {
        DynamicObject row = priceList.getDynamicObjectCollection("priceentryentity").addNew();
        row.set("material", material);
        row.set("price", new BigDecimal(price));
    }

    /**
     * Appends one rule to the scheme's quoteconditon entry, with operator code A and no sort
     * order.
     */
    private static void addRule(DynamicObject scheme, String leftField, String rightField, String quotePattern) {
        DynamicObject rule = scheme.getDynamicObjectCollection("quoteconditon").addNew();
        rule.set("leftfield", leftField);
        rule.set("operator", "A");
        rule.set("rightfield", rightField);
        rule.set("quotepattern", quotePattern);
    }
}
