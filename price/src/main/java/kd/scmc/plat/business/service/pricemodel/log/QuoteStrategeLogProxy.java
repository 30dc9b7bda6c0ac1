/*
 * Turns the rows that strategy routing rejected into normal row records. It has one setter for
 * rows whose strategy has no usable scheme, one for rows claimed by several strategies and one for
 * rows claimed by none, and each writes one fixed localized message per row.
 */
package kd.scmc.plat.business.service.pricemodel.log;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.resource.ResManager;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteKeyInfo;

/**
 * 取价策略日志：策略无取价方案、多个策略命中、未命中任何策略的行
 */
public class QuoteStrategeLogProxy extends AbstractQuoteLogProxy {
    private final QuoteKeyInfo keyInfo;

    public QuoteStrategeLogProxy(boolean enable, Long orgID, String entityType, QuoteKeyInfo keyInfo) {
        super(enable, orgID, entityType);
        this.keyInfo = keyInfo;
    }

    public void setNoExistsSchemeDataSet(DataSet rows) {
        addRowLogs(rows, ResManager.loadKDString("该行命中的取价策略没有可用的取价方案。", "QuoteStrategeLogProxy_0",
            "scmc-plat-business", new Object[0]));
    }

    public void setMultiStrategeDataSet(DataSet rows) {
        addRowLogs(rows, ResManager.loadKDString("该行命中多个取价策略，不予取价。", "QuoteStrategeLogProxy_1",
            "scmc-plat-business", new Object[0]));
    }

    public void setMissedStrategeDataSet(DataSet rows) {
        addRowLogs(rows, ResManager.loadKDString("该行未命中任何取价策略。", "QuoteStrategeLogProxy_2",
            "scmc-plat-business", new Object[0]));
    }

    /**
     * Each row needs the key info's id fields; an empty data set adds nothing.
     */
    private void addRowLogs(DataSet rows, String logResult) {
        for (Row row : rows) {
            addRowLog(keyInfo, row, logResult);
        }
    }
}
