/*
 * Declares the internal pricing service. It lists the bill columns an organization's strategies
 * read, and it prices bill rows given as maps keyed by organization, as bill objects or as stored
 * bill ids.
 */
package kd.scmc.plat.mservice.api.price;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 内部取价服务
 */
public interface QuoteService {

    Map<Long, Map<String, List<String>>> queryMapKey(Long[] orgIDs, String entityType);

    /**
     * The IgnoreExp methods report a failure per organization inside the returned map rather than
     * throwing, as the service tests show with its success and msg entries.
     */
    Map<Long, Map<String, ?>> queryMapKeyIgnoreExp(Long[] orgIDs, String entityType);

    Map<Long, Map<String, Object>> quoteByMap(Map<Long, List<Map<String, Object>>> propertiesMap, String entityType);

    Map<Long, Map<String, ?>> quoteByMapIgnoreExp(Map<Long, List<Map<String, Object>>> propertiesMap,
        String entityType);

    Map<Long, Map<String, ?>> quoteByMapIgnoreExpWithParam(Map<Long, List<Map<String, Object>>> propertiesMap,
        String entityType, Map<String, Object> quoteParam);

    Map<String, Object> quoteByDynObj(Long orgID, DynamicObject[] bills, String entityType, boolean isThrowException);

    Map<String, Object> quoteByIDs(Long orgID, Long[] ids, String entityType, boolean isThrowException);

    Map<String, Object> quoteByDynObj4VMI(Long orgID, DynamicObject[] bills, String entityType, Long schemeID);
}
