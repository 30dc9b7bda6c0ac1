/*
 * Wraps one strategy's usable schemes in the order loadSchemes sorted them. QuoteEngine tries them
 * in this list order.
 */
package kd.scmc.plat.business.helper.pricemodel.pojo;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 一个取价策略的取价方案，按优先级排列
 */
public class QuoteSchemeColl {
    private final List<DynamicObject> quoteSchemes;

    public QuoteSchemeColl(List<DynamicObject> quoteSchemes) {
        this.quoteSchemes = quoteSchemes;
    }

    public List<DynamicObject> getQuoteSchemes() {
        return quoteSchemes;
    }
}
