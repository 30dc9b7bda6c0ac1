/*
 * Holds one prefilter expression of a strategy; fetchQuoteSchemeFromST stores EXP_EQ when the row
 * had none.
 */
package kd.scmc.plat.business.helper.pricemodel.pojo;

/**
 * 取价策略的前置条件
 */
public class QuoteConditonInfo {
    private final String qs_preFilter;

    public QuoteConditonInfo(String qs_preFilter) {
        this.qs_preFilter = qs_preFilter;
    }

    public String getQs_preFilter() {
        return qs_preFilter;
    }
}
