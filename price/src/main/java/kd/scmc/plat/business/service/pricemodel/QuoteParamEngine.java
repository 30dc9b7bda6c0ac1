/*
 * Extends QuoteEngine so that in an automatic quote, a row marked not to cover existing prices
 * keeps any value it already has in a result field. That field is left out of the result, while
 * the row's other result fields are still returned.
 */
package kd.scmc.plat.business.service.pricemodel;

import java.math.BigDecimal;

import kd.bos.algo.Row;
import kd.bos.dataentity.utils.StringUtils;
import kd.scmc.plat.business.service.pricemodel.log.QuoteLogProxy;
import kd.scmc.plat.common.consts.pricemodel.QuoteConst;
import kd.scmc.plat.common.enums.price.PriceCoverEnum;

/**
 * 带入参的取价引擎：自动取价时，不覆盖已有价格的策略保留行上已有的值
 */
public class QuoteParamEngine extends QuoteEngine {

    public QuoteParamEngine(QuoteLogProxy logProxy) {
        super(logProxy);
    }

    @Override
    protected boolean keepsValue(Row row, String leftField) {
        // All three must hold: auto mode on the log proxy, the row's ISCOVER_KEY equal to the
        // no-cover code, and a value already present in the left field.
        return logProxy.isAuto() && PriceCoverEnum.NOCOVER.getValue().equals(row.get(QuoteConst.ISCOVER_KEY))
            && hasValue(row.get(leftField));
    }

    /** 非空、非零、非空白 */
    private static boolean hasValue(Object value) {
        // Zero in any scale, such as 0.00, counts as no value, as do null and blank strings.
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).signum() != 0;
        }
        if (value instanceof String) {
            return !StringUtils.isBlank((String) value);
        }
        return value != null;
    }
}
