/*
 * Bundles an org's strategies in priority order with two maps keyed by strategy primary key. The
 * prefilter map has an entry for every strategy; the scheme map has one only for strategies with
 * at least one usable scheme. fetchQuoteSchemeFromST fills it, and the helper methods walk the
 * list and look up both maps.
 */
package kd.scmc.plat.business.helper.pricemodel.pojo;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 取价组织的取价策略，按优先级排列，及各策略（按主键）的前置条件和取价方案
 */
public class QuoteStrategeColl {
    private final List<DynamicObject> quoteStrateges;
    private final Map<Object, List<QuoteConditonInfo>> mapping;
    private final Map<Object, QuoteSchemeColl> quoteSchemeColls;

    public QuoteStrategeColl(List<DynamicObject> quoteStrateges, Map<Object, List<QuoteConditonInfo>> mapping,
        Map<Object, QuoteSchemeColl> quoteSchemeColls) {
        this.quoteStrateges = quoteStrateges;
        this.mapping = mapping;
        this.quoteSchemeColls = quoteSchemeColls;
    }

    public List<DynamicObject> getQuoteStrateges() {
        return quoteStrateges;
    }

    public Map<Object, List<QuoteConditonInfo>> getMapping() {
        return mapping;
    }

    /** The strategy's usable schemes, or null when it lists none. */
    public QuoteSchemeColl getQuoteSchemeColl(Object strategePK) {
        return quoteSchemeColls.get(strategePK);
    }
}
