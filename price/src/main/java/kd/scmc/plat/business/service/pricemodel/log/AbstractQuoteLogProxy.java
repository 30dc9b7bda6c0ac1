/*
 * Buffers pricing log records in memory and writes them in one batch when the proxy is closed,
 * which lets a try-with-resources block wrap one pricing run. Subclasses add records through
 * addLog or addRowLog. Each record carries the organization, the bill entity type, the log type, a
 * result text and the proxy's creation time as its start time. Closing stamps one shared end time
 * on the records and saves them, unless logging is disabled, the run was cancelled or nothing was
 * logged.
 */
package kd.scmc.plat.business.service.pricemodel.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteKeyInfo;
import kd.scmc.plat.common.consts.pricemodel.PriceEntityConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteLogConst;
import kd.scmc.plat.common.enums.price.LogTypeEnum;

/**
 * 取价日志：收集报价日志，关闭时保存；未启用或已取消时不保存
 */
abstract class AbstractQuoteLogProxy implements AutoCloseable {
    private final boolean enable;
    private final Long orgID;
    private final String entityType;
    private final Date startTime = new Date();
    private final List<DynamicObject> logs = new ArrayList<>();
    /**
     * Once true, close saves nothing, whatever has been buffered.
     */
    private boolean cancle;

    AbstractQuoteLogProxy(boolean enable, Long orgID, String entityType) {
        this.enable = enable;
        this.orgID = orgID;
        this.entityType = entityType;
    }

    public void setCancle(boolean cancle) {
        this.cancle = cancle;
    }

    protected DynamicObject addLog(LogTypeEnum logType, String logResult) {
        DynamicObject log = BusinessDataServiceHelper.newDynamicObject(PriceEntityConst.QUOTELOG);
        log.set(QuoteLogConst.QUOTEORG, orgID);
        log.set(QuoteLogConst.QUOTEBILL, entityType);
        log.set(QuoteLogConst.LOGTYPE, logType.getValue());
        log.set(QuoteLogConst.LOGRESULT, logResult);
        log.set(QuoteLogConst.QUOTESTARTTIME, startTime);
        logs.add(log);
        return log;
    }

    /** 单据行的报价日志：单据ID、分录ID、分录序号及行键 */
    protected DynamicObject addRowLog(QuoteKeyInfo keyInfo, Row row, String logResult) {
        // The key info's id fields must give at least the bill id, the entry id and the entry
        // sequence, in that order; with fewer, get throws IndexOutOfBoundsException.
        List<String> idFields = keyInfo.getLEFTIDFIELDS();
        DynamicObject log = addLog(LogTypeEnum.NORMAL, logResult);
        log.set(QuoteLogConst.QUOTEBILLID, row.get(idFields.get(0)));
        log.set(QuoteLogConst.QUOTEBILLENTRYID, row.get(idFields.get(1)));
        log.set(QuoteLogConst.QUOTEBILLSEQ, row.get(idFields.get(2)));
        log.set(QuoteLogConst.LOGKEY, keyInfo.getRowKey(row));
        return log;
    }

    @Override
    public void close() {
        if (enable && !cancle && !logs.isEmpty()) {
            Date endTime = new Date();
            // The whole batch gets one end time, taken just before the save.
            logs.forEach(log -> log.set(QuoteLogConst.QUOTEENDTIME, endTime));
            SaveServiceHelper.save(logs.toArray(new DynamicObject[0]));
        }
    }
}
