/*
 * Logs at most one exception message per run: the last text passed to setLogResult becomes an
 * exception record at close and is saved under the base class's rules.
 */
package kd.scmc.plat.business.service.pricemodel.log;

import kd.scmc.plat.common.enums.price.LogTypeEnum;

/**
 * 取价异常日志
 */
public class QuoteExpLogProxy extends AbstractQuoteLogProxy {
    private String logResult;

    public QuoteExpLogProxy(boolean enable, Long orgID, String entityType) {
        super(enable, orgID, entityType);
    }

    public void setLogResult(String logResult) {
        this.logResult = logResult;
    }

    @Override
    public void close() {
        if (logResult != null) {
            addLog(LogTypeEnum.EXCEPTION, logResult);
        }
        super.close();
    }
}
