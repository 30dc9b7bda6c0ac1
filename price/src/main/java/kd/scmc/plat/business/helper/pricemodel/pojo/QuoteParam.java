/*
 * Carries one pricing request into QuoteEngine.startQuote. It holds the rows to price, the quoting
 * org used to filter price sources, the key info for row keys and entry prefixes, and the bill
 * type used in the price-source query name.
 */
package kd.scmc.plat.business.helper.pricemodel.pojo;

import kd.bos.algo.DataSet;

/**
 * 取价引擎入参：一个取价策略的待取价行
 */
public class QuoteParam {
    private final DataSet dataSet;
    private final Long orgID;
    private final QuoteKeyInfo keyInfo;
    private final String entityType;

    public QuoteParam(DataSet dataSet, Long orgID, QuoteKeyInfo keyInfo, String entityType) {
        this.dataSet = dataSet;
        this.orgID = orgID;
        this.keyInfo = keyInfo;
        this.entityType = entityType;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public Long getOrgID() {
        return orgID;
    }

    public QuoteKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public String getEntityType() {
        return entityType;
    }
}
