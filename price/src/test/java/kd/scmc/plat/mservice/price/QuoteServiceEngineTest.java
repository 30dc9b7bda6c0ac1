/*
 * Prices rows end to end through QuoteServiceImpl, using data from QuoteFixture and a fresh
 * organization per case. The first tests check each public pricing method's result shape and
 * failure mode. The rest pin engine rules: how operators select price rows, how return pattern and
 * sort order shape the value, scheme order within a strategy, organization and source filtering,
 * and the cover rule in auto mode.
 */
package kd.scmc.plat.mservice.price;

import static kd.scmc.plat.mservice.price.QuoteFixture.BILL;
import static kd.scmc.plat.mservice.price.QuoteFixture.MATERIAL_EQ;
import static kd.scmc.plat.mservice.price.QuoteFixture.PRICE;
import static kd.scmc.plat.mservice.price.QuoteFixture.bill;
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
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

/** The service's pricing jobs and the engine's rules. */
class QuoteServiceEngineTest {
    private final QuoteServiceImpl service = new QuoteServiceImpl();

    @Test
    void quoteByMapReturnsThePricesOfEveryStrategy() {
        // Customer 1 rows go to the first strategy and customer 2 rows to the second; both price
        // from the same list at 10.
        Long org = twoStrategeOrg("B", "customer = 1", "customer = 2");

        Map<String, Object> prices = service.quoteByMap(rows(org,
            row(1, 11, 1, "customer", 1L, "billentry.material", 3001L),
            row(2, 21, 1, "customer", 2L, "billentry.material", 3001L)), BILL).get(org);

        assertEquals(new BigDecimal("10"), prices.get("1_11_1_price"));
        assertEquals(new BigDecimal("10"), prices.get("2_21_1_price"));
    }

    @Test
    void quoteByMapIgnoreExpPricesRows() {
        Long org = simpleOrg(new Object[] {3001L, "10"});

        Map<String, ?> prices = service.quoteByMapIgnoreExp(rows(org, row(1, 11, 1, "billentry.material", 3001L),
            row(1, 12, 2, "billentry.material", 3002L)), BILL).get(org);

        // Material 3002 has no price, so it leaves no key at all rather than a null entry, and the
        // map holds exactly one entry.
        assertEquals(Collections.singletonMap("1_11_1_price", new BigDecimal("10")), prices);
    }

    @Test
    void quoteByDynObjPricesBillsOrFails() {
        Long org = simpleOrg(new Object[] {3001L, "10"}, new Object[] {3002L, "20"});
        // Entry order sets the sequence: 3002 is seq 1 (key 7_71_1, price 20) and 3001 is seq 2
        // (key 7_72_2, price 10).
        DynamicObject bill = bill(3002L, 3001L);
        bill.set("id", 7L);
        bill.getDynamicObjectCollection("billentry").get(0).set("id", 71L);
        bill.getDynamicObjectCollection("billentry").get(1).set("id", 72L);

        Map<String, Object> prices = service.quoteByDynObj(org, new DynamicObject[] {bill}, BILL, true);
        assertEquals(new BigDecimal("20"), prices.get("7_71_1_price"));
        assertEquals(new BigDecimal("10"), prices.get("7_72_2_price"));

        Long noStratege = newOrg();
        // An organization without strategies fails: with isThrowException true the call throws
        // KDBizException, and with false it returns success = false.
        assertThrows(KDBizException.class, () -> service.quoteByDynObj(noStratege, new DynamicObject[] {bill}, BILL, true));
        assertEquals(Boolean.FALSE, service.quoteByDynObj(noStratege, new DynamicObject[] {bill}, BILL, false).get("success"));
    }

    @Test
    void quoteByIDsPricesStoredBillsOrFailsWhenThereAreNone() {
        Long org = simpleOrg(new Object[] {3001L, "10"});
        DynamicObject bill = bill(3001L);
        QuoteFixture.save(bill);
        // Ids exist only after the save, so the expected key is built from the stored primary
        // keys.
        String key = bill.getPkValue() + "_" + bill.getDynamicObjectCollection("billentry").get(0).getPkValue() + "_1_price";

        assertEquals(Collections.singletonMap(key, new BigDecimal("10")),
            service.quoteByIDs(org, new Long[] {(Long) bill.getPkValue()}, BILL, false));
        // An id with no stored bill fails the call rather than returning an empty map.
        Map<String, Object> failure = service.quoteByIDs(org, new Long[] {-1L}, BILL, false);
        assertEquals(Boolean.FALSE, failure.get("success"));
        assertEquals("取价异常信息 。", failure.get("msg"));
    }

    @Test
    void quoteByDynObj4VMIGivesEachEntryItsPricesOrDefaults() {
        Long org = simpleOrg(new Object[] {3001L, "10"});
        DynamicObject bill = bill(3001L, 3002L);
        QuoteFixture.save(bill);

        // No scheme id is given; the result nests the bill id, then the entry id, then the entry's
        // field map.
        Map<String, Object> result = service.quoteByDynObj4VMI(org, new DynamicObject[] {bill}, BILL, null);

        @SuppressWarnings("unchecked")
        Map<Long, Map<String, Object>> entries = ((Map<Long, Map<Long, Map<String, Object>>>) result.get("result"))
            .get(bill.getPkValue());
        Map<String, Object> priced = entries.get(bill.getDynamicObjectCollection("billentry").get(0).getPkValue());
        Map<String, Object> missed = entries.get(bill.getDynamicObjectCollection("billentry").get(1).getPkValue());
        assertEquals(Boolean.TRUE, result.get("success"));
        assertEquals(new BigDecimal("10"), priced.get("price"));
        // A priced entry reports the fields the scheme does not return as zero. The missed entry
        // gets defaults, including istax false and taxrateid 0L.
        assertEquals(BigDecimal.ZERO, priced.get("priceandtax"));
        assertEquals(BigDecimal.ZERO, missed.get("price"));
        assertEquals(Boolean.FALSE, missed.get("istax"));
        assertEquals(0L, missed.get("taxrateid"));
    }

    @Test
    void operatorsSelectAndSortOrdersArrangeTheCandidates() {
        // Each case is {operator on qty against qtyfrom, return pattern, sort order of the price
        // rule, expected}. With qty 10.0 and price rows (2, qtyfrom 10), (3, 15) and (1, 5),
        // operator B keeps qtyfrom 5 and 10. Pattern B then joins the prices as 1$$2 under sort A
        // and as 2$$1 under sort B. Pattern A keeps only the first after sorting, giving 2.
        // Operator A matches 10.0 with 10, so the comparison ignores scale.
        String[][] cases = {{"A", "B", "A", "2"}, {"B", "B", "A", "1$$2"}, {"C", "B", "A", "1"}, {"D", "B", "A", "2$$3"},
            {"E", "B", "A", "3"}, {"B", "B", "B", "2$$1"}, {"B", "A", "B", "2"}};
        for (String[] c : cases) {
            // A fresh organization per case stops one case's strategy from claiming another case's
            // rows.
            Long org = newOrg();
            priceList(org, "PL", new Object[] {3001L, "2", 10}, new Object[] {3001L, "3", 15}, new Object[] {3001L, "1", 5});
            stratege(org, 1, "B", scheme(org, c[1], null, MATERIAL_EQ,
                new String[] {"billentry.qty", c[0], "priceentryentity.qtyfrom", "A", null},
                new String[] {"billentry.price", null, "priceentryentity.price", "B", c[2]}));

            Map<String, ?> prices = service.quoteByMapIgnoreExp(rows(org,
                row(1, 11, 1, "billentry.material", 3001L, "billentry.qty", new BigDecimal("10.0"))), BILL).get(org);

            // String.valueOf covers both shapes, since pattern A yields a BigDecimal and pattern B
            // a joined String; the case itself is the failure message.
            assertEquals(c[3], String.valueOf(prices.get("1_11_1_price")), String.join(",", c));
        }
    }

    @Test
    void aLaterSchemePricesWhatTheFirstMissedAndEachOutcomeIsLogged() {
        Long org = newOrg();
        priceList(org, "PL-1", new Object[] {3001L, "10"});
        priceList(org, "PL-2", new Object[] {3001L, "11"}, new Object[] {3002L, "21"});
        // The schemes are created in reverse order; the strategy's list, first then second,
        // decides which scheme tries a row first.
        String second = scheme(org, "A", "number = 'PL-2'", MATERIAL_EQ, PRICE);
        String first = scheme(org, "A", "number = 'PL-1'", MATERIAL_EQ, PRICE);
        // This list uses a full-width comma, and the log test uses an ASCII comma.
        stratege(org, 1, "B", first + "，" + second);

        Map<String, ?> prices = service.quoteByMapIgnoreExp(rows(org, row(1, 11, 1, "billentry.material", 3001L),
            row(1, 12, 2, "billentry.material", 3002L)), BILL).get(org);

        assertEquals(new BigDecimal("10"), prices.get("1_11_1_price"));
        assertEquals(new BigDecimal("21"), prices.get("1_12_2_price"));
        // Keys pair the row key with the source number. Row 1 is priced by the first scheme and is
        // never logged under the second. Row 2 logs a miss with a null source, then the second
        // scheme's hit at 21.
        Map<Object, Object> logged = logs(org, "norm").stream().collect(Collectors.toMap(
            log -> log.get("logkey") + "/" + log.get("quotesrcno"), log -> log.get("logresult")));
        Map<Object, Object> expected = new HashMap<>();
        expected.put("1_11_1/PL-1", first + ":该取价方案命中价格。");
        expected.put("1_12_2/null", first + ":该取价方案未命中到价格。");
        expected.put("1_12_2/PL-2", second + ":该取价方案命中价格。");
        assertEquals(expected, logged);
    }

    @Test
    void orgDivideAndSourceConditionExcludePriceRows() {
        Long org = newOrg();
        Long otherOrg = newOrg();
        priceList(org, "PL-OWN", new Object[] {3001L, "10"});
        priceList(otherOrg, "PL-OTHER", new Object[] {3001L, "5"});
        DynamicObject off = priceList(org, "PL-OFF", new Object[] {3001L, "4"});
        off.set("enable", Boolean.FALSE);
        QuoteFixture.save(off);
        // Return pattern B gives the single price back as the String "10". PL-OTHER belongs to the
        // other organization and PL-OFF fails enable = true, so both are left out.
        stratege(org, 1, "B", scheme(org, "B", "enable = true", MATERIAL_EQ, PRICE));

        Map<String, ?> prices = service.quoteByMapIgnoreExp(rows(org, row(1, 11, 1, "billentry.material", 3001L)), BILL)
            .get(org);

        assertEquals("10", prices.get("1_11_1_price"));
        Long noSource = newOrg();
        // This organization has no price list, so the scheme finds no source rows and logs the
        // message compared after the colon.
        stratege(noSource, 1, "B", scheme(noSource, "A", null, MATERIAL_EQ, PRICE));
        service.quoteByMapIgnoreExp(rows(noSource, row(1, 11, 1, "billentry.material", 3001L)), BILL);
        assertEquals("该取价方案前置条件过滤后，无法命中方案。", logs(noSource, "norm").get(0).getString("logresult").split(":")[1]);
    }

    @Test
    void inAutoModeANonCoveringStrategyKeepsExistingValues() {
        // The first strategy has cover rule A and claims customer 1; the second has rule B and
        // claims customer 2.
        Long org = twoStrategeOrg("A", "customer = 1", "customer = 2");

        Map<String, ?> prices = service.quoteByMapIgnoreExpWithParam(rows(org,
            row(1, 11, 1, "customer", 1L, "billentry.material", 3001L, "billentry.price", new BigDecimal("5")),
            row(1, 12, 2, "customer", 1L, "billentry.material", 3001L, "billentry.price", BigDecimal.ZERO),
            row(2, 21, 1, "customer", 2L, "billentry.material", 3001L, "billentry.price", new BigDecimal("5"))),
            BILL, Collections.singletonMap("auto", "1")).get(org);

        // Under auto, rule A leaves the existing price 5 in place and fills only the zero price;
        // rule B overwrites 5 with 10.
        assertNull(prices.get("1_11_1_price"));
        assertEquals(new BigDecimal("10"), prices.get("1_12_2_price"));
        assertEquals(new BigDecimal("10"), prices.get("2_21_1_price"));
    }
}
