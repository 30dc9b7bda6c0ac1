/*
 * Asserts that stored codes of the price enums and the change type enum map to their display text
 * or comparison symbol. It also asserts that unknown, null and lowercase codes map to null.
 */
package kd.scmc.plat.common.enums.price;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.scmc.plat.common.consts.changemodel.ChangeTypeEnum;

class PriceEnumTest {

    @Test
    void storedCodesTurnIntoTextOrSymbol() {
        assertEquals(">=", OperatorEnum.getProptery("B"));
        assertEquals("大于等于", OperatorEnum.getName("B"));
        // The two OrderEnum lookups use different keys: getProptery takes the stored code B, while
        // getName is called with the symbol DESC itself.
        assertEquals("DESC", OrderEnum.getProptery("B"));
        assertEquals("降序", OrderEnum.getName("DESC"));
        assertEquals("不覆盖已有价格", PriceCoverEnum.getName("A"));
        assertEquals("全部返回", ReturnPatternEnum.getName("B"));
        assertEquals("该取价方案命中价格。", SceneTypeEnum.getName("3"));
        assertEquals("已审核", StatusEnum.getName("C"));
        assertEquals("修改", ChangeTypeEnum.getName("B"));
        assertEquals("作为取价结果", QuotePatternEnum.RESULT.getName());

        assertNull(OperatorEnum.getProptery("Z"));
        assertNull(ValidEnum.getName(null));
        assertNull(AdjustFlagEnum.getName("a"));
    }
}
