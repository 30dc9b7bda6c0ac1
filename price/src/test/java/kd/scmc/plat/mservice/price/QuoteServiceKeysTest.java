/*
 * Checks how QuoteServiceImpl reads an organization's strategies. It covers which head and entry
 * columns queryMapKey asks for, and how missing, disabled or mismatched strategies fail across
 * several organizations. It also covers how pre-filters route rows to strategies, where rows
 * claimed twice, never, or by a strategy without schemes are logged and left unpriced.
 */
package kd.scmc.plat.mservice.price;

import static kd.scmc.plat.mservice.price.QuoteFixture.BILL;
import static kd.scmc.plat.mservice.price.QuoteFixture.MATERIAL_EQ;
import static kd.scmc.plat.mservice.price.QuoteFixture.PRICE;
import static kd.scmc.plat.mservice.price.QuoteFixture.logs;
import static kd.scmc.plat.mservice.price.QuoteFixture.newOrg;
import static kd.scmc.plat.mservice.price.QuoteFixture.priceList;
import static kd.scmc.plat.mservice.price.QuoteFixture.row;
import static kd.scmc.plat.mservice.price.QuoteFixture.rows;
import static kd.scmc.plat.mservice.price.QuoteFixture.scheme;
import static kd.scmc.plat.mservice.price.QuoteFixture.simpleOrg;
import static kd.scmc.plat.mservice.price.QuoteFixture.stratege;
import static kd.scmc.plat.mservice.price.QuoteFixture.twoStrategeOrg;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

/** Strategies, keys and the routing of rows to strategies. */
class QuoteServiceKeysTest {
    private final QuoteServiceImpl service = new QuoteServiceImpl();

    @Test
    void queryMapKeyListsTheColumnsOfHeaderAndEntry() {
        Long org = newOrg();
        stratege(org, 1, "B", scheme(org, "A", null, MATERIAL_EQ,
            new String[] {"customer", "A", "customer", "A", null}, PRICE), "billentry.qty >= 1 and vip = true");

        // The organization is given twice but yields one entry. As the expected lists show, ids
        // come first, then pre-filter columns, then rule columns.
        Map<String, List<String>> keys = service.queryMapKey(new Long[] {org, org}, BILL).get(org);

        assertEquals(Arrays.asList("id", "vip", "customer"), keys.get("head"));
        assertEquals(Arrays.asList("billentry.id", "billentry.seq", "billentry.qty", "billentry.material",
            "billentry.price"), keys.get("entry"));
    }

    @Test
    void queryMapKeyIgnoreExpFlagsEachOrganization() {
        Long org = simpleOrg();
        Long noStratege = newOrg();

        Map<Long, Map<String, ?>> keys = service.queryMapKeyIgnoreExp(new Long[] {org, noStratege}, BILL);

        assertEquals(Boolean.TRUE, keys.get(org).get("success"));
        // All rules read entry columns, so the head list holds only id.
        assertEquals(Arrays.asList("id"), keys.get(org).get("head"));
        assertEquals(Boolean.FALSE, keys.get(noStratege).get("success"));
        // An organization without strategies is flagged rather than thrown, with the message kept
        // in msg.
        assertEquals("取价异常信息 ：取价组织未维护取价策略。", keys.get(noStratege).get("msg"));
    }

    @Test
    void organizationsFailWithoutAnEnabledStrategyOrOnDifferentEntries() {
        Long disabled = newOrg();
        DynamicObject off = stratege(disabled, 1, "B", scheme(disabled, "A", null, MATERIAL_EQ, PRICE));
        off.set("enable", Boolean.FALSE);
        QuoteFixture.save(off);
        // A disabled strategy counts as none, so queryMapKey throws.
        assertThrows(KDBizException.class, () -> service.queryMapKey(new Long[] {disabled}, BILL));

        Long org = simpleOrg();
        Long other = newOrg();
        // This rule reads subentry.price while simpleOrg's rules read billentry columns, so the
        // two organizations disagree on the entry.
        stratege(other, 1, "B", scheme(other, "A", null, new String[] {"subentry.price", null, "price", "B", null}));

        KDBizException error = assertThrows(KDBizException.class, () -> service.queryMapKey(new Long[] {org, other}, BILL));
        assertEquals("取价失败：各取价组织的取价单元分录不一致。", error.getMessage());
        // Without throwing, the mismatch fails every organization of the call, not just the one
        // that differs.
        Map<Long, Map<String, ?>> keys = service.queryMapKeyIgnoreExp(new Long[] {org, other}, BILL);
        assertEquals(Boolean.FALSE, keys.get(org).get("success"));
        assertEquals(Boolean.FALSE, keys.get(other).get("success"));
    }

    @Test
    void preFiltersPickTheirRowsAfterTypeAdaption() {
        Long org = newOrg();
        priceList(org, "PL-A", new Object[] {3001L, "10"});
        priceList(org, "PL-B", new Object[] {3001L, "20"});
        // The pre-filters are written as text: '2001' must match the Long 2001, and '1' the
        // Boolean true, after adaption to the bill's registered types.
        stratege(org, 1, "B", scheme(org, "A", "number = 'PL-A'", MATERIAL_EQ, PRICE), "customer = '2001'");
        stratege(org, 2, "B", scheme(org, "A", "number = 'PL-B'", MATERIAL_EQ, PRICE), "vip = '1'");

        Map<String, ?> prices = service.quoteByMapIgnoreExp(rows(org,
            row(1, 11, 1, "customer", 2001L, "vip", false, "billentry.material", 3001L),
            row(2, 21, 1, "customer", 2002L, "vip", true, "billentry.material", 3001L)), BILL).get(org);

        // Row 1 (customer 2001, vip false) meets only the first strategy and gets PL-A's price;
        // row 2 (vip true) meets only the second and gets PL-B's.
        assertEquals(new BigDecimal("10"), prices.get("1_11_1_price"));
        assertEquals(new BigDecimal("20"), prices.get("2_21_1_price"));
    }

    @Test
    void rowsClaimedTwiceOrNeverOrWithoutSchemeAreLoggedAndNotPriced() {
        Long org = twoStrategeOrg("B", "billentry.qty >= 10", "customer = 2001");
        // QS-NONE names no saved scheme, so this strategy has no usable scheme.
        stratege(org, 3, "B", "QS-NONE", "customer = 2003");

        // Row 1_11_1 meets both qty >= 10 and customer = 2001, so it is claimed twice. Row 1_12_2
        // meets only the second strategy, 2_21_1 meets none, and 3_31_1 meets only the strategy
        // without a scheme.
        Map<String, ?> prices = service.quoteByMapIgnoreExp(rows(org,
            row(1, 11, 1, "customer", 2001L, "billentry.qty", 20, "billentry.material", 3001L),
            row(1, 12, 2, "customer", 2001L, "billentry.qty", 5, "billentry.material", 3001L),
            row(2, 21, 1, "customer", 2002L, "billentry.qty", 5, "billentry.material", 3001L),
            row(3, 31, 1, "customer", 2003L, "billentry.qty", 5, "billentry.material", 3001L)), BILL).get(org);

        Map<String, Object> expected = new HashMap<>();
        expected.put("1_12_2_price", new BigDecimal("10"));
        assertEquals(expected, prices);
        // Engine records name a source bill, so a null quotesrcbill keeps only the strategy
        // routing records.
        Map<Object, Object> strategeLogs = logs(org, "norm").stream().filter(log -> log.get("quotesrcbill") == null)
            .collect(Collectors.toMap(log -> log.get("logkey"), log -> log.get("logresult")));
        Map<Object, Object> expectedLogs = new HashMap<>();
        expectedLogs.put("1_11_1", "该行命中多个取价策略，不予取价。");
        expectedLogs.put("2_21_1", "该行未命中任何取价策略。");
        expectedLogs.put("3_31_1", "该行命中的取价策略没有可用的取价方案。");
        assertEquals(expectedLogs, strategeLogs);
    }
}
