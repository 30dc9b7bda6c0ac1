/*
 * Rejects a cross-org quote in which the orgs resolved different quote-unit entries. It counts the
 * distinct entry keys among the key infos and throws a business exception when there is more than
 * one.
 */
package kd.scmc.plat.business.helper.pricemodel.helper;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteKeyInfo;

/**
 * 取价校验
 */
public class QuoteHelper {

    private QuoteHelper() {
    }

    /**
     * 跨组织取价时，各取价组织必须在同一取价单元分录上取价
     */
    public static void crossOrgValidate(List<QuoteKeyInfo> keyInfos) {
        // Entry keys compare with equals. An empty list gives a count of 0 and a list of equal
        // keys gives 1, so both pass.
        long entries = keyInfos.stream().map(QuoteKeyInfo::getEntryEntity).distinct().count();
        if (entries > 1) {
            throw new KDBizException(ResManager.loadKDString("取价失败：各取价组织的取价单元分录不一致。", "QuoteHelper_1",
                "scmc-plat-business", new Object[0]));
        }
    }
}
