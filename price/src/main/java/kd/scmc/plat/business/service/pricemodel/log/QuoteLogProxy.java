/*
 * Logs, for each bill row, the outcome of each pricing scheme tried on it. These are normal row
 * records that also name the scheme's price source entity and, on a hit, the source number.
 */
package kd.scmc.plat.business.service.pricemodel.log;

import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteKeyInfo;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteSchemeColl;
import kd.scmc.plat.common.consts.pricemodel.QuoteConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteLogConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteSchemeConst;
import kd.scmc.plat.common.enums.price.SceneTypeEnum;

/**
 * 取价引擎日志：每行在每个取价方案下的取价结果
 */
public class QuoteLogProxy extends AbstractQuoteLogProxy {
    private final QuoteKeyInfo keyInfo;
    /**
     * Only stored here and read back through isAuto; the proxy's own logging does not use it.
     */
    private boolean auto;

    public QuoteLogProxy(boolean enable, Long orgID, String entityType, QuoteKeyInfo keyInfo,
        QuoteSchemeColl quoteSchemeColl) {
        super(enable, orgID, entityType);
        this.keyInfo = keyInfo;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public boolean isAuto() {
        return auto;
    }

    /**
     * 记录一行在一个取价方案下的结果：取价场景、价格来源单据及其编码（命中时）
     */
    public void addQuoteLog(Row row, DynamicObject scheme, SceneTypeEnum scene, String srcNumber) {
        // The result text is the scheme number, QuoteConst.COLON and the scene name; the engine
        // tests expect a colon there and a null srcNumber when the scheme missed.
        DynamicObject log = addRowLog(keyInfo, row,
            scheme.getString(QuoteSchemeConst.NUMBER) + QuoteConst.COLON + scene.getName());
        log.set(QuoteLogConst.QUOTESRCBILL, scheme.getString(QuoteSchemeConst.PRICESOURCEENTITY));
        log.set(QuoteLogConst.QUOTESRCNO, srcNumber);
    }
}
