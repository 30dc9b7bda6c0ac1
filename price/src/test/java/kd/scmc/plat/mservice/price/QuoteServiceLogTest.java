/*
 * Checks which log records survive a failed pricing call. A failure reported in the result leaves
 * one exception record, a thrown failure leaves none, and a failing engine run keeps no normal
 * records.
 */
package kd.scmc.plat.mservice.price;

import static kd.scmc.plat.mservice.price.QuoteFixture.BILL;
import static kd.scmc.plat.mservice.price.QuoteFixture.MATERIAL_EQ;
import static kd.scmc.plat.mservice.price.QuoteFixture.PRICE;
import static kd.scmc.plat.mservice.price.QuoteFixture.bill;
import static kd.scmc.plat.mservice.price.QuoteFixture.logs;
import static kd.scmc.plat.mservice.price.QuoteFixture.newOrg;
import static kd.scmc.plat.mservice.price.QuoteFixture.row;
import static kd.scmc.plat.mservice.price.QuoteFixture.rows;
import static kd.scmc.plat.mservice.price.QuoteFixture.scheme;
import static kd.scmc.plat.mservice.price.QuoteFixture.stratege;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

/** What the log proxies write, through the service. */
class QuoteServiceLogTest {
    private final QuoteServiceImpl service = new QuoteServiceImpl();

    @Test
    void aFailureLeavesOneExceptionRecordUnlessItIsThrown() {
        Long org = newOrg();
        // The organization has no strategy, so the call fails and returns its failure instead of
        // throwing.
        service.quoteByMapIgnoreExp(rows(org, row(1, 11, 1)), BILL);

        List<DynamicObject> records = logs(org, "exp");
        assertEquals(1, records.size());
        assertEquals("取价异常信息 ：取价组织未维护取价策略。", records.get(0).getString("logresult"));

        Long thrown = newOrg();
        assertThrows(KDBizException.class, () -> service.quoteByDynObj(thrown, new DynamicObject[] {bill(1L)}, BILL, true));
        assertTrue(logs(thrown, "exp").isEmpty());
    }

    @Test
    void anEngineFailureLeavesNoEngineRecord() {
        Long org = newOrg();
        QuoteFixture.priceList(org, "PL", new Object[] {3001L, "10"});
        // This source condition matches no price list, so the scheme misses.
        String missing = scheme(org, "A", "number = 'none'", MATERIAL_EQ, PRICE);
        // This source condition is incomplete, which makes the run fail.
        String broken = scheme(org, "A", "number = ", MATERIAL_EQ, PRICE);
        stratege(org, 1, "B", missing + "," + broken);

        Map<String, ?> result = service.quoteByMapIgnoreExp(rows(org, row(1, 11, 1, "billentry.material", 3001L)), BILL)
            .get(org);

        assertEquals(Boolean.FALSE, result.get("success"));
        // Not even the first scheme's miss is kept, while the failure itself leaves one exception
        // record.
        assertTrue(logs(org, "norm").isEmpty());
        assertEquals(1, logs(org, "exp").size());
    }
}
