/*
 * Prices bill rows for one or more organizations by running configured quote strategies over a row
 * data set. Each pricing entry point fetches the organization's strategy collection, derives its
 * key info, builds a data set of rows to price, and passes it to prepareQuoteRows. That method
 * tags every row with the strategy that matched it and keeps only rows matched by exactly one
 * strategy. The strategies are then walked in collection order: each one filters its own rows by
 * strategeid and, when it has a scheme collection, runs a quote engine whose price map is merged
 * into the caller's result. The queryMapKey methods instead return, per organization, the keys
 * pricing needs and check the organizations against each other, while the variants differ mainly
 * in whether failures are rethrown or turned by setFailResult into a map with "success" false and
 * a "msg" text that recordExpLog also writes to the exception log proxy.
 */
package kd.scmc.plat.mservice.price;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.JoinDataSet;
import kd.bos.algo.JoinHint;
import kd.bos.algo.JoinType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.scmc.plat.business.helper.pricemodel.helper.QuoteHelper;
import kd.scmc.plat.business.helper.pricemodel.helper.QuoteNewHelper;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteConditonInfo;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteKeyInfo;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteParam;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteSchemeColl;
import kd.scmc.plat.business.helper.pricemodel.pojo.QuoteStrategeColl;
import kd.scmc.plat.business.service.pricemodel.QuoteEngine;
import kd.scmc.plat.business.service.pricemodel.QuoteParamEngine;
import kd.scmc.plat.business.service.pricemodel.log.QuoteExpLogProxy;
import kd.scmc.plat.business.service.pricemodel.log.QuoteLogProxy;
import kd.scmc.plat.business.service.pricemodel.log.QuoteStrategeLogProxy;
import kd.scmc.plat.mservice.api.price.QuoteService;

/**
 * 内部取价实现
 */
public class QuoteServiceImpl implements QuoteService {
    /**
     * Written to only at info level: at the start of queryMapKeyIgnoreExp, after a successful
     * quoteByDynObj, and on each quoteByIDs outcome.
     */
    private static final Log log = LogFactory.getLog(QuoteServiceImpl.class);
    /**
     * 
     * queryMapKey:(获取取价引擎所需所有key). <br/>
     *
     * @param orgIDs
     * @param entityType
     * @return
     */
    @Override
    public Map<Long, Map<String, List<String>>> queryMapKey(Long[] orgIDs, String entityType) {
        // Duplicate organization IDs are dropped first, so each organization is queried once and
        // appears once in quoteKeyInfos; the resulting order follows HashSet iteration, not the
        // caller's order.
        orgIDs = dealDuplicate(orgIDs);
        Map<Long, Map<String, List<String>>> allKey = new HashMap<>(orgIDs.length);
        // Filled for every organization so crossOrgValidate can compare all of them once the loop
        // is done.
        List<QuoteKeyInfo> quoteKeyInfos = new ArrayList<>(orgIDs.length);
        for (Long orgID : orgIDs) {
            //1、查询报价方案
            QuoteStrategeColl quoteStrategeColl = QuoteNewHelper.fetchQuoteSchemeFromST(orgID, entityType);
            //2、获取报价常量数据、包含当前报价单元数据、最重要的左边分集条件左ID
            QuoteKeyInfo qccInfo = QuoteNewHelper.getQuoteCommonConst(entityType, quoteStrategeColl);
            quoteKeyInfos.add(qccInfo);
          //3、将当前订单中需要的查询键全部查询出来
          Map<String, List<String>> allProperties = QuoteNewHelper.getHeaderAndEntryKeys(
              quoteStrategeColl, qccInfo);
          // Any exception from the helper calls propagates out of this loop, so one failing
          // organization ends the whole call and no partial map is returned.
          allKey.put(orgID, allProperties);
      }     
        
        // Runs only after every organization produced its keys; a validation KDBizException is not
        // handled in this method.
        QuoteHelper.crossOrgValidate(quoteKeyInfos);
        return allKey;
    }

    /**
     * 
     * queryMapKeyIgnoreExp:(不抛异常). <br/>
     *
     * @param orgIDs
     * @param entityType
     * @return
     */
    @Override
    public Map<Long, Map<String, ?>> queryMapKeyIgnoreExp(Long[] orgIDs, String entityType) {

        // Entries hold either a key map or a failure map, which is why the value type is a
        // wildcard.
        Map<Long, Map<String, ?>> allKey = new HashMap<>();
        log.info("SSSSSS：自动取价开始 ");
        orgIDs = dealDuplicate(orgIDs);
        List<QuoteKeyInfo> quoteKeyInfos = new ArrayList<>(orgIDs.length);
        for (Long orgID : orgIDs) {
            // One exception log proxy per organization, closed at the end of each iteration by
            // try-with-resources; it is only filled in when that organization fails.
            try (QuoteExpLogProxy expLogProxy = new QuoteExpLogProxy(true, orgID, entityType);) {
                try {
                    // 1、查询报价方案
                    QuoteStrategeColl quoteStrategeColl = QuoteNewHelper.fetchQuoteSchemeFromST(orgID, entityType);
                    // 2、获取报价常量数据、包含当前报价单元数据、最重要的左边分集条件左ID
                    QuoteKeyInfo qccInfo = QuoteNewHelper.getQuoteCommonConst(entityType, quoteStrategeColl);
                    // Only organizations whose key info was built reach quoteKeyInfos, so a failed
                    // organization takes no part in the cross-organization check below.
                    quoteKeyInfos.add(qccInfo);

                    // 3、将当前订单中需要的查询键全部查询出来
                    Map<String, ?> allProperties = QuoteNewHelper.getHeaderAndEntryKeysWithFlag(quoteStrategeColl, qccInfo);
                    allKey.put(orgID, allProperties);
                } catch (KDBizException bizError) {
                    // The organization's entry becomes the failure map (success FALSE plus msg)
                    // instead of its key map, and the loop moves on to the next organization.
                    Map<String, Object> quoteResult = genExceptionResult(bizError);
                    recordExpLog(expLogProxy, quoteResult);
                    allKey.put(orgID, quoteResult);
                } catch (Exception error) {
                    // Non-business exceptions are wrapped using only their message, so callers get
                    // the same failure shape as for a KDBizException.
                    Map<String, Object> quoteResult = genExceptionResult(new KDBizException(error.getMessage()));
                    recordExpLog(expLogProxy, quoteResult);
                    allKey.put(orgID, quoteResult);
                }
            }
        }
            try {
                // A failed cross-organization check overwrites the entry of every organization,
                // including those that produced keys, with a failure map built from the same
                // exception.
                QuoteHelper.crossOrgValidate(quoteKeyInfos);
            } catch (KDBizException bizError) {
                for (Long orgID : orgIDs) {
                    // A fresh exception log proxy is opened per organization so the shared
                    // validation failure is recorded once for each of them.
                    try (QuoteExpLogProxy expLogProxy = new QuoteExpLogProxy(true, orgID, entityType);) {
                   Map<String, Object> quoteResult = genExceptionResult(bizError);
                   recordExpLog(expLogProxy, quoteResult);
                   allKey.put(orgID, quoteResult);
                    }
                }
            }
        
        
        return allKey;
    }

    /**
     * 
     * quoteByMap:(按属性集合取价). <br/>
     *
     * @param propertiesMap
     * @param entityType
     * @return
     */
    @Override
    public Map<Long, Map<String, Object>> quoteByMap(Map<Long, List<Map<String, Object>>> propertiesMap,
        String entityType) {
        Map<Long, Map<String, Object>> allPriceMap = new HashMap<>();
        // Metadata of the bill type; prepareQuoteRows uses it to adapt each strategy's filter
        // condition.
        MainEntityType headType = EntityMetadataCache.getDataEntityType(entityType);
        // Organizations are priced one after another; an exception from any of them leaves the
        // lambda and ends the call, discarding prices already gathered.
        propertiesMap.forEach((orgID, lists) -> {
              // 1、查询报价方案
                QuoteStrategeColl quoteStrategeColl = QuoteNewHelper.fetchQuoteSchemeFromST(orgID, entityType);
                // 2、获取报价常量数据、包含当前报价单元数据、最重要的左边分集条件左ID
                QuoteKeyInfo qccInfo = QuoteNewHelper.getQuoteCommonConst(entityType, quoteStrategeColl);
               // 3、构建待取价数据集
                DataSet quoteOriginDataSet = QuoteNewHelper.buildQuoteDataSetByMap(lists, entityType, quoteStrategeColl, qccInfo);
            // From here quoteTotalDataSet holds only rows matched by exactly one strategy, each
            // tagged with its strategeid and iscover columns.
            DataSet quoteTotalDataSet = prepareQuoteRows(entityType, headType, orgID, quoteStrategeColl,qccInfo, quoteOriginDataSet);
            //根据优先级遍历所有报价策略
            for (int k = 0; k < quoteStrategeColl.getQuoteStrateges().size(); k++) {
                // Strategies are taken in collection order, which the loop treats as priority;
                // each strategy selects its own rows through the strategeid column.
                DynamicObject quoteStratege = quoteStrategeColl.getQuoteStrateges().get(k);
                String strategePK = String.valueOf(quoteStratege.getPkValue());
                DataSet schemeOriginDataSet = null;
                QuoteSchemeColl quoteSchemeColl = quoteStrategeColl.getQuoteSchemeColl(quoteStratege.getPkValue());
                // 策略日志
                try (QuoteStrategeLogProxy strategeLogProxy = new QuoteStrategeLogProxy(true,
                    orgID, entityType, qccInfo);) {
                    // 某策略所对应的报价数据
                    StringBuilder filterStr = new StringBuilder("strategeid=");
                    filterStr.append(strategePK);
                    // quoteTotalDataSet is filtered again by later strategies, so every strategy
                    // except the last filters a copy; the last one filters the original since
                    // nothing reads it afterwards.
                    if (k != quoteStrategeColl.getQuoteStrateges().size()-1) {
                        schemeOriginDataSet = quoteTotalDataSet.copy().filter(filterStr.toString());
                    } else {
                        schemeOriginDataSet = quoteTotalDataSet.filter(filterStr.toString());
                    }

                    // A strategy without a scheme collection only has its rows logged; continue
                    // skips the engine, and try-with-resources still closes the strategy log
                    // proxy.
                    if (quoteSchemeColl == null) {
                        // 记录没有对应方案的取价策略数据
                        strategeLogProxy.setNoExistsSchemeDataSet(schemeOriginDataSet);
                        continue;
                    }
                }

                // Bundles this strategy's filtered rows with the organization, key info and bill
                // type as the engine input.
                QuoteParam param = new QuoteParam(schemeOriginDataSet, orgID, qccInfo, entityType);
                try (QuoteLogProxy logProxy = new QuoteLogProxy(true, orgID, entityType, qccInfo, quoteSchemeColl);) {
                   try {
                      QuoteEngine engine = new QuoteEngine(logProxy);
                      Map<String, Object> priceMap = engine.startQuote(quoteSchemeColl, param);
                      // Price maps of successive strategies merge into one map per organization; a
                      // key produced by a later strategy overwrites the same key from an earlier
                      // one.
                      allPriceMap.computeIfAbsent(orgID, id -> new HashMap<>()).putAll(priceMap);
                   } catch (KDBizException bizError) {
                      // Flags the quote log proxy with setCancle(true) before the exception
                      // leaves; try-with-resources still closes the proxy afterwards.
                      logProxy.setCancle(true);
                      throw bizError;
                   } catch (Exception error) {
                      logProxy.setCancle(true);
                      throw error;
                   }
                    
                    
                }
            }   
            
        });
        
        
        return allPriceMap;
    }

    /**
     * 
     * quoteByMapIgnoreExp:(不抛异常). <br/>
     *
     * @param propertiesMap
     * @param entityType
     * @return
     */
    @Override
    public Map<Long, Map<String, ?>> quoteByMapIgnoreExp(Map<Long, List<Map<String, Object>>> propertiesMap,
        String entityType) {
        Map<Long, Map<String, ?>> allPriceMap = new HashMap<>();
        MainEntityType headType = EntityMetadataCache.getDataEntityType(entityType);
        // Unlike quoteByMap, each organization's failure is caught below and stored as its entry,
        // so the remaining organizations are still priced.
        propertiesMap.forEach((orgID, lists) -> {
            try (QuoteExpLogProxy expLogProxy = new QuoteExpLogProxy(true, orgID, entityType);) {
                try {
                    // 1、查询报价方案
                    QuoteStrategeColl quoteStrategeColl = QuoteNewHelper.fetchQuoteSchemeFromST(orgID, entityType);
                    // 2、获取报价常量数据、包含当前报价单元数据、最重要的左边分集条件左ID
                    QuoteKeyInfo qccInfo = QuoteNewHelper.getQuoteCommonConst(entityType, quoteStrategeColl);
                    // 3、构建待取价数据集
                    DataSet quoteOriginDataSet =
                        QuoteNewHelper.buildQuoteDataSetByMap(lists, entityType, quoteStrategeColl, qccInfo);
                    DataSet quoteTotalDataSet =
                        prepareQuoteRows(entityType, headType, orgID, quoteStrategeColl, qccInfo, quoteOriginDataSet);
                    // Collects the prices of all strategies for this organization.
                    Map<String, Object> priceAllMap = new HashMap<>();
                    // 根据优先级遍历所有报价策略
                    for (int k = 0; k < quoteStrategeColl.getQuoteStrateges().size(); k++) {
                        DynamicObject quoteStratege = quoteStrategeColl.getQuoteStrateges().get(k);
                        String strategePK = String.valueOf(quoteStratege.getPkValue());
                        DataSet schemeOriginDataSet = null;
                        QuoteSchemeColl quoteSchemeColl = quoteStrategeColl.getQuoteSchemeColl(quoteStratege.getPkValue());
                        // 策略日志
                        try (QuoteStrategeLogProxy strategeLogProxy =
                            new QuoteStrategeLogProxy(true, orgID, entityType, qccInfo);) {
                            // 某策略所对应的报价数据
                            StringBuilder filterStr = new StringBuilder("strategeid=");
                            filterStr.append(strategePK);
                            if (k != quoteStrategeColl.getQuoteStrateges().size()-1) {
                                schemeOriginDataSet = quoteTotalDataSet.copy().filter(filterStr.toString());
                            } else {
                                schemeOriginDataSet = quoteTotalDataSet.filter(filterStr.toString());
                            }

                            if (quoteSchemeColl == null) {
                                // 记录没有对应方案的取价策略数据
                                strategeLogProxy.setNoExistsSchemeDataSet(schemeOriginDataSet);
                                continue;
                            }
                        }

                        QuoteParam param = new QuoteParam(schemeOriginDataSet, orgID, qccInfo, entityType);
                        try (QuoteLogProxy logProxy =
                            new QuoteLogProxy(true, orgID, entityType, qccInfo, quoteSchemeColl);) {
                           try {
                              QuoteEngine engine = new QuoteEngine(logProxy);
                               Map<String, Object> priceMap = engine.startQuote(quoteSchemeColl, param);
                               priceAllMap.putAll(priceMap);
                               // Putting the same map again changes nothing; an organization where
                               // no strategy has a scheme collection never reaches this line and
                               // gets no entry.
                               allPriceMap.put(orgID, priceAllMap);
                           } catch (KDBizException bizError) {
                              logProxy.setCancle(true);
                              throw bizError;
                           } catch (Exception error) {
                              logProxy.setCancle(true);
                              throw error;
                           }
                           
                            
                        }
                    }
                } catch (KDBizException bizError) {
                    // Any prices already placed for this organization are replaced by the failure
                    // map, so an entry holds either prices or a failure, never both.
                    Map<String, Object> quoteResult = genExceptionResult(bizError);
                    recordExpLog(expLogProxy, quoteResult);
                    allPriceMap.put(orgID, quoteResult);
                } catch (Exception error) {
                    Map<String, Object> quoteResult = genExceptionResult(new KDBizException(error.getMessage()));
                    recordExpLog(expLogProxy, quoteResult);
                    allPriceMap.put(orgID, quoteResult);
                }
            }
        });

        return allPriceMap;
    }

    /**
     * 
     * quoteByMapIgnoreExpWithParam:(带入参). <br/>
     *
     * @param propertiesMap
     * @param entityType
     * @param quoteParam
     * @return
     */
    @Override
    public Map<Long, Map<String, ?>> quoteByMapIgnoreExpWithParam(Map<Long, List<Map<String, Object>>> propertiesMap,
        String entityType, Map<String, Object> quoteParam) {
        Map<Long, Map<String, ?>> allPriceMap = new HashMap<>();
        MainEntityType headType = EntityMetadataCache.getDataEntityType(entityType);
        // Same flow as quoteByMapIgnoreExp, except for the auto flag and the engine class chosen
        // below.
        propertiesMap.forEach((orgID, lists) -> {
            try (QuoteExpLogProxy expLogProxy = new QuoteExpLogProxy(true, orgID, entityType);) {
                try {
                    // 1、查询报价方案
                    QuoteStrategeColl quoteStrategeColl = QuoteNewHelper.fetchQuoteSchemeFromST(orgID, entityType);
                    // 2、获取报价常量数据、包含当前报价单元数据、最重要的左边分集条件左ID
                    QuoteKeyInfo qccInfo = QuoteNewHelper.getQuoteCommonConst(entityType, quoteStrategeColl);
                    // 3、构建待取价数据集
                    DataSet quoteOriginDataSet =
                        QuoteNewHelper.buildQuoteDataSetByMap(lists, entityType, quoteStrategeColl, qccInfo);
                    DataSet quoteTotalDataSet =
                        prepareQuoteRows(entityType, headType, orgID, quoteStrategeColl, qccInfo, quoteOriginDataSet);
                    Map<String, Object> priceAllMap = new HashMap<>();
                    // 根据优先级遍历所有报价策略
                    for (int k = 0; k < quoteStrategeColl.getQuoteStrateges().size(); k++) {
                        DynamicObject quoteStratege = quoteStrategeColl.getQuoteStrateges().get(k);
                        String strategePK = String.valueOf(quoteStratege.getPkValue());
                        DataSet schemeOriginDataSet = null;
                        QuoteSchemeColl quoteSchemeColl = quoteStrategeColl.getQuoteSchemeColl(quoteStratege.getPkValue());
                        // 策略日志
                        try (QuoteStrategeLogProxy strategeLogProxy =
                            new QuoteStrategeLogProxy(true, orgID, entityType, qccInfo);) {
                            // 某策略所对应的报价数据
                            StringBuilder filterStr = new StringBuilder("strategeid=");
                            filterStr.append(strategePK);
                            if (k != quoteStrategeColl.getQuoteStrateges().size()-1) {
                                schemeOriginDataSet = quoteTotalDataSet.copy().filter(filterStr.toString());
                            } else {
                                schemeOriginDataSet = quoteTotalDataSet.filter(filterStr.toString());
                            }

                            if (quoteSchemeColl == null) {
                                // 记录没有对应方案的取价策略数据
                                strategeLogProxy.setNoExistsSchemeDataSet(schemeOriginDataSet);
                                continue;
                            }
                        }

                        QuoteParam param = new QuoteParam(schemeOriginDataSet, orgID, qccInfo, entityType);
                        try (QuoteLogProxy logProxy =
                            new QuoteLogProxy(true, orgID, entityType, qccInfo, quoteSchemeColl);) {
                            // Only the "auto" entry of quoteParam is read, and it must equal the
                            // String "1"; a numeric 1 does not set the flag.
                            if (quoteParam != null && quoteParam.get("auto") != null
                                && "1".equals(quoteParam.get("auto"))) {
                                logProxy.setAuto(true);
                            }
                           try {
                              // QuoteParamEngine is used where the other map-based methods use
                              // QuoteEngine; the variable keeps the QuoteEngine type.
                              QuoteEngine engine = new QuoteParamEngine(logProxy);
                               Map<String, Object> priceMap = engine.startQuote(quoteSchemeColl, param);
                               priceAllMap.putAll(priceMap);
                               allPriceMap.put(orgID, priceAllMap);
                           } catch (KDBizException bizError) {
                              logProxy.setCancle(true);
                              throw bizError;
                           } catch (Exception error) {
                              logProxy.setCancle(true);
                              throw error;
                           }
                            
                        }
                    }
                } catch (KDBizException bizError) {
                    Map<String, Object> quoteResult = genExceptionResult(bizError);
                    recordExpLog(expLogProxy, quoteResult);
                    allPriceMap.put(orgID, quoteResult);
                } catch (Exception error) {
                    Map<String, Object> quoteResult = genExceptionResult(new KDBizException(error.getMessage()));
                    recordExpLog(expLogProxy, quoteResult);
                    allPriceMap.put(orgID, quoteResult);
                }
            }
        });

        return allPriceMap;
    }

    /**
     * 
     * quoteByDynObj:(可选抛出异常). <br/>
     *
     * @param orgID
     * @param bills
     * @param entityType
     * @param isThrowException 是否抛出异常
     * @return
     */
    @Override
    public Map<String, Object> quoteByDynObj(Long orgID, DynamicObject[] bills, String entityType, boolean isThrowException) {
        // The proxy's first argument is the negation of isThrowException, so it is true only when
        // failures are returned instead of thrown.
        try (QuoteExpLogProxy expLogProxy = new QuoteExpLogProxy(!isThrowException, orgID, entityType);) {
            Map<String, Object> result = new HashMap<>(16);
            try {
                // Fills result in place; on success it holds the merged price map of all
                // strategies.
                gainPrice(orgID, bills, entityType, result);
            } catch (KDBizException bizError) {
                // With isThrowException true, genExceptionResult rethrows, so recordExpLog is
                // skipped and the exception leaves after the proxy closes.
                Map<String, Object> expResult = genExceptionResult(isThrowException, bizError);
                recordExpLog(expLogProxy, expResult);
                return expResult;
            } catch (Exception error) {
                // Other exceptions are reduced to a KDBizException carrying the same message, then
                // handled like business errors.
                Map<String, Object> expResult =
                    genExceptionResult(isThrowException, new KDBizException(error.getMessage()));
                recordExpLog(expLogProxy, expResult);
                return expResult;
            }
            log.info("SSSSSS：自动取价结束 或者 组织间结算取价");
            return result;
        }
    }

    /**
     * 
     * quoteByIDs:(按单据ID取价). <br/>
     *
     * @param orgID
     * @param ids
     * @param entityType
     * @param isThrowException
     * @return
     */
    @Override
    public Map<String, Object> quoteByIDs(Long orgID, Long[] ids, String entityType, boolean isThrowException) {
        // Same flow as gainPrice, except the rows are built from bill IDs instead of bill objects.
        Map<String, Object> result = new HashMap<>(16);
        try (QuoteExpLogProxy expLogProxy = new QuoteExpLogProxy(!isThrowException, orgID, entityType);) {
            try {
                // 1、查询报价方案
                QuoteStrategeColl quoteStrategeColl = QuoteNewHelper.fetchQuoteSchemeFromST(orgID, entityType);
                // 2、获取报价常量数据、包含当前报价单元数据、最重要的左边分集条件左ID
                QuoteKeyInfo qccInfo = QuoteNewHelper.getQuoteCommonConst(entityType, quoteStrategeColl);
                // 3、构建待取价数据集
                DataSet quoteOriginDataSet = QuoteNewHelper.buildQuoteDataSetByIDs(ids, quoteStrategeColl, entityType, qccInfo);
                // Bill-type metadata, needed by prepareQuoteRows to adapt the strategy filter
                // conditions.
                MainEntityType headType = EntityMetadataCache.getDataEntityType(entityType);
                DataSet quoteTotalDataSet =
                    prepareQuoteRows(entityType, headType, orgID, quoteStrategeColl, qccInfo, quoteOriginDataSet);
                loopStrategy(orgID, entityType, result, quoteStrategeColl, qccInfo, quoteTotalDataSet);
            } catch (KDBizException bizError) {
                // Logged at info level before the failure is turned into a result or rethrown.
                log.info("quoteByIDs fail1" + bizError);
                Map<String, Object> expResult = genExceptionResult(isThrowException, bizError);
                recordExpLog(expLogProxy, expResult);
                return expResult;
            } catch (Exception error) {
                log.info("quoteByIDs fail2" + error);
                Map<String, Object> expResult =
                    genExceptionResult(isThrowException, new KDBizException(error.getMessage()));
                recordExpLog(expLogProxy, expResult);
                return expResult;
            }
            log.info("quoteByIDs resut = " + result);
            return result;
        }
    }

    /**
     * 
     * quoteByDynObj4VMI:(按单据分录返回取价结果，业务异常时返回失败结果). <br/>
     *
     * @param orgID
     * @param bills
     * @param entityType
     * @param schemeID
     * @return
     */
    @Override
    public Map<String, Object> quoteByDynObj4VMI(Long orgID, DynamicObject[] bills, String entityType, Long schemeID) {
        // Returns prices regrouped per bill and entry; a business failure comes back as a map with
        // success FALSE and the message under "result".
        Map<String, Object> result = new HashMap<>(16);
        try (QuoteExpLogProxy expLogProxy = new QuoteExpLogProxy(true, orgID, entityType);) {
            try {
                // Only KDBizException is caught here; any other exception propagates to the
                // caller.
                gainPrice(orgID, bills, entityType, result);
            } catch (KDBizException bizError) {
                // Unlike setFailResult, this map keeps the raw message under "result" and has no
                // "msg" key, so recordExpLog records an empty string as the log result.
                Map<String, Object> failResult = new HashMap<>(2);
                failResult.put("success", Boolean.FALSE);
                failResult.put("result", bizError.getMessage());
                recordExpLog(expLogProxy, failResult);
                return failResult;
            }
        }

        // 按照价格表KEY的规则加工所有数据
        Map<String, Object> successResult = new HashMap<>(2);
        // Shaped as bill ID to entry ID to field map; bill and entry primary keys are cast to
        // Long, so any other key type throws ClassCastException.
        Map<Long, Map<Long, Map<String, Object>>> finalResult = new HashMap<>(bills.length);
        for (DynamicObject bill : bills) {
            String id = bill.getPkValue().toString();
            // Entries are read from each bill's "billentry" collection.
            DynamicObjectCollection entrys = bill.getDynamicObjectCollection("billentry");
            Map<Long, Map<String, Object>> entryListMapping = new HashMap<>(entrys.size());
            for (int i = 0; i < entrys.size(); i++) {
                Map<String, Object> entryInfoMapping = new HashMap<>(16);
                DynamicObject entry = entrys.get(i);
                String entryID = entry.getPkValue().toString();
                // seq is the 1-based position of the entry in that collection, as used inside the
                // price keys.
                String seq = String.valueOf(i + 1);

                // 1.price
                String priceField = "price";
                String priceAndTaxField = "priceandtax";
                String isTaxField = "istax";
                String taxrateidField = "taxrateid";
                String taxrateField = "taxrate";

                // Keys follow billID_entryID_seq_field; for bill 1001 whose first entry has ID
                // 2002, the price key is "1001_2002_1_price".
                String priceKey = new StringBuffer(id).append("_").append(new StringBuffer(entryID)).append("_")
                    .append(new StringBuffer(seq)).append("_").append(new StringBuffer(priceField)).toString();
                // A missing value gets a neutral default: zero for price, priceandtax and taxrate,
                // FALSE for istax and 0L for taxrateid, so every entry carries all five fields.
                if (result.get(priceKey) == null) {
                    entryInfoMapping.put(priceField, BigDecimal.ZERO);
                } else {
                    entryInfoMapping.put(priceField, result.get(priceKey));
                }

                // 2.priceAndTax
                String priceAndTaxKey = new StringBuffer(id).append("_").append(new StringBuffer(entryID)).append("_")
                    .append(new StringBuffer(seq)).append("_").append(new StringBuffer(priceAndTaxField)).toString();
                if (result.get(priceAndTaxKey) == null) {
                    entryInfoMapping.put(priceAndTaxField, BigDecimal.ZERO);
                } else {
                    entryInfoMapping.put(priceAndTaxField, result.get(priceAndTaxKey));
                }

                // 3.isTax
                String isTaxKey = new StringBuffer(id).append("_").append(new StringBuffer(entryID)).append("_")
                    .append(new StringBuffer(seq)).append("_").append(new StringBuffer(isTaxField)).toString();
                if (result.get(isTaxKey) == null) {
                    entryInfoMapping.put(isTaxField, Boolean.FALSE);
                } else {
                    entryInfoMapping.put(isTaxField, result.get(isTaxKey));
                }

                // 4.taxrateid
                String taxrateidKey = new StringBuffer(id).append("_").append(new StringBuffer(entryID)).append("_")
                    .append(new StringBuffer(seq)).append("_").append(new StringBuffer(taxrateidField)).toString();
                if (result.get(taxrateidKey) == null) {
                    entryInfoMapping.put(taxrateidField, 0L);
                } else {
                    entryInfoMapping.put(taxrateidField, result.get(taxrateidKey));
                }

                // 5.taxrate
                String taxrateKey = new StringBuffer(id).append("_").append(new StringBuffer(entryID)).append("_")
                    .append(new StringBuffer(seq)).append("_").append(new StringBuffer(taxrateField)).toString();
                if (result.get(taxrateKey) == null) {
                    entryInfoMapping.put(taxrateField, BigDecimal.ZERO);
                } else {
                    entryInfoMapping.put(taxrateField, result.get(taxrateKey));
                }

                entryListMapping.put((Long)entry.getPkValue(), entryInfoMapping);
            }
            finalResult.put((Long)bill.getPkValue(), entryListMapping);
        }
        // Reached only when gainPrice did not throw.
        successResult.put("success", Boolean.TRUE);
        successResult.put("result", finalResult);
        return successResult;
    }

    /**
     * With isThrowException true the exception is rethrown and nothing is returned; otherwise it
     * becomes the failure map.
     */
    private Map<String, Object> genExceptionResult(boolean isThrowException, KDBizException e) {
        if (isThrowException) {
            throw e;
        } else {
            return setFailResult(e);
        }
    }

    /**
     * Always returns the failure map, for callers that never rethrow.
     */
    private Map<String, Object> genExceptionResult(KDBizException e) {
        return setFailResult(e);
    }

    /**
     * Collapses duplicates through a HashSet; for {5, 3, 5} it returns the two IDs 5 and 3 in
     * HashSet iteration order. A null array fails on its length.
     */
    private Long[] dealDuplicate(Long[] orgIDs) {
        Long[] dupOrgIDs = new Long[0];
        HashSet<Long> orgSets = new HashSet<>();
        for (int i = 0; i < orgIDs.length; i++) {
            orgSets.add(orgIDs[i]);
        }
        // The empty array only supplies the element type; toArray allocates a new array sized to
        // the set.
        dupOrgIDs = orgSets.toArray(dupOrgIDs);
        return dupOrgIDs;
    }

    /**
     * Copies the failure message, or an empty string when there is no "msg", into the exception
     * log and calls setCancle(false) on it.
     */
    private void recordExpLog(QuoteExpLogProxy expLogProxy, Map<String, Object> expResult) {
        expLogProxy.setLogResult(expResult.get("msg") != null ? expResult.get("msg").toString() : "");
        expLogProxy.setCancle(false);
    }

    /**
     * Builds the failure map: "msg" holds the localized template QuoteServiceImpl_0 filled with
     * the exception message, and "success" is FALSE.
     */
    private Map<String, Object> setFailResult(KDBizException e) {
        Map<String, Object> result = new HashMap<>();
        String msg = ResManager.loadKDString("取价异常信息 %s", "QuoteServiceImpl_0", "scmc-plat-mservice", new Object[0]);
        if (StringUtils.isNotEmpty(e.getMessage())) {
            String markMsg =
                ResManager.loadKDString("取价失败", "QuoteServiceImpl_1", "scmc-plat-mservice", new Object[0]);
            // If the message already contains the localized marker text QuoteServiceImpl_1, every
            // occurrence is removed before formatting so it is not repeated; replaceAll treats
            // that marker as a regular expression.
            if (!e.getMessage().contains(markMsg)) {
                result.put("msg", String.format(msg, e.getMessage()));
            } else {
                result.put("msg", String.format(msg, e.getMessage().replaceAll(markMsg, "")));
            }
        } else {
            // An exception with a null or empty message is reported by its class name instead.
            result.put("msg", String.format(msg, e.getClass().getName()));
        }
        result.put("success", Boolean.FALSE);
        return result;
    }

    /**
     * Turns raw rows into rows to price: a row is kept under every strategy whose pre-filter
     * conditions it meets, tagged with strategeid and iscover, and only rows whose left ID fields
     * matched exactly one strategy survive. Rows matched by several strategies or by none go to
     * the strategy log proxy rather than being priced. Throws a KDBizException when the raw data
     * set is null or when no strategy matches any row.
     */
    private DataSet prepareQuoteRows(String entityType, MainEntityType headType, Long orgID,
        QuoteStrategeColl quoteStrategeColl, QuoteKeyInfo qccInfo, DataSet quoteOriginDataSet) {
        // A null data set skips everything and throws the QuoteServiceImpl_1 failure at the end.
        if (quoteOriginDataSet != null) {
            // Copied before any filtering, because the copy is needed later to find raw rows that
            // no strategy matched.
            DataSet quoteOriginDataSetCopy = quoteOriginDataSet.copy();
            DataSet quoteTotalDataSet = null;
            for (int i = 0; i < quoteStrategeColl.getQuoteStrateges().size(); i++) {
                DynamicObject quoteStratege = quoteStrategeColl.getQuoteStrateges().get(i);
                DataSet quoteDataSet = null;
                // This strategy's pre-filter conditions come from the strategy collection's
                // mapping, keyed by the strategy primary key.
                List<QuoteConditonInfo> conditions =
                    quoteStrategeColl.getMapping().get(quoteStratege.getPkValue());
                for (int j = 0; j < conditions.size(); j++) {
                    // Conditions combine as OR: rows matching any condition are unioned, so a row
                    // meeting two conditions appears twice until distinct removes the duplicate.
                    String conditonStr =
                        QuoteNewHelper.dataTypeAdapte(conditions.get(j).getQs_preFilter(), headType);
                    if (quoteDataSet == null) {
                        quoteDataSet = quoteOriginDataSet.filter(conditonStr);
                    } else {
                        quoteDataSet = quoteDataSet.union(quoteOriginDataSet.filter(conditonStr));
                    }
                }
                //过滤出了数据时，增加策略ID和覆盖规则两个字段
                if (quoteDataSet != null) {
                    // Adds constant columns: strategeid holds the strategy's primary key, and
                    // iscover the strategy's pricecoverrule wrapped in single quotes so the
                    // expression is a string literal; for rule X it is 'X'.
                    quoteDataSet = quoteDataSet.addField(String.valueOf(quoteStratege.getPkValue()), "strategeid");
                    
                    StringBuilder field = new StringBuilder("'");
                    field.append(quoteStratege.getString("pricecoverrule"));
                    field.append("'");                    
                    quoteDataSet = quoteDataSet.addField(field.toString(), "iscover");
                }
                // A strategy that matched no rows adds nothing; the first non-null set becomes the
                // running total.
                if (quoteTotalDataSet == null) {
                    quoteTotalDataSet = quoteDataSet;
                } else if (quoteDataSet != null) {
                    quoteTotalDataSet = quoteTotalDataSet.union(quoteDataSet);
                }
            }

            //未命中任何策略
            if (quoteTotalDataSet == null) {
                //关闭获取到的行数据
                try {
                    // When no strategy produced rows, both the original and its copy are closed,
                    // any close error is ignored, and a KDBizException reports that no strategy is
                    // maintained.
                    if (quoteOriginDataSetCopy != null) {
                        quoteOriginDataSetCopy.close();
                    }
                    if (quoteOriginDataSet != null) {
                        quoteOriginDataSet.close();
                    }
                } catch (Throwable t) {
                    //静默处理异常
                }
                // This message is loaded under QuoteHelper_3 from the scmc-plat-business
                // resources, not from this service's own.
                String message = ResManager.loadKDString("取价失败：取价组织未维护取价策略。", "QuoteHelper_3", "scmc-plat-business", new Object[0]);
                throw new KDBizException(message);
            }
            
            //清理重复数据
            quoteTotalDataSet = quoteTotalDataSet.distinct();
            
            //按左表ID字段分组统计命中策略数
            List<String> props = qccInfo.getLEFTIDFIELDS();
            // After distinct drops exact duplicates, rows are counted per left ID fields; rows
            // from two strategies differ in strategeid, so both remain. Key (bill 1, entry 7) hit
            // by strategies S1 and S2 counts 2 and is left out of pricing, while key (bill 1,
            // entry 8) hit only by S1 counts 1 and is kept.
            GroupbyDataSet groupby = quoteTotalDataSet.copy()
                .groupBy(props.toArray(new String[props.size()]));
            DataSet resultG = groupby.count().finish();
            // 获取只能命中一行的数据
            DataSet singleValueSet = resultG.copy().where("count = 1 ")
                .select(props.toArray(new String[props.size()]));
            //多策略命中
            try (QuoteStrategeLogProxy strategeLogProxy =
                new QuoteStrategeLogProxy(true, orgID, entityType, qccInfo);) {
                // 获取多个命中的数据
                DataSet multiValueSet = resultG.copy().where("count > 1 " ).select(props.toArray(new String[props.size()]));
                // Keys counted above 1 go to the strategy log as multi-strategy hits.
                strategeLogProxy.setMultiStrategeDataSet(multiValueSet);
                //找出未命中任何策略的行
                
                String filterStrN = new StringBuffer("strategeid").append(" is null").toString();
                // A LEFT join of the original copy to the tagged rows on every left ID field
                // leaves strategeid null for raw rows no strategy matched; those rows are logged
                // as missed.
                JoinHint hintN = new JoinHint();
                hintN.setNullAsZero(true);
                JoinDataSet resultSetN = quoteOriginDataSetCopy.join(quoteTotalDataSet.copy(), JoinType.LEFT)
                    .hint(hintN);
                for (String key : props) {
                    resultSetN = resultSetN.on(key, key);
                }
                // Holds the left ID field names, selected from the left side of the join.
                String fieldsN[] = new String[props.size()];
                for (
                    int u=0;u< props.size();u++) {
                     fieldsN[u]= props.get(u);
                }
                DataSet quoteResultNull = resultSetN.select(fieldsN, new String[] {"strategeid"}).finish()               
                        .where(filterStrN);
                strategeLogProxy.setMissedStrategeDataSet(quoteResultNull);
            } catch (KDBizException bizError) {
                  throw bizError;
            } catch (Exception error) {
                  throw error;
            }finally{
                // resultG is closed in finally whether logging succeeded or not; singleValueSet
                // was already taken from a copy of it.
                try {
                    if (resultG != null) {
                        resultG.close();
                    }
                } catch (Throwable t) {
                    // ignore.
                }
            }
            // 这里利用 join 的性质，将只命中一行的数据取出来
            JoinHint hint = new JoinHint();
            hint.setNullAsZero(true);
            // An INNER join with the single-hit keys keeps only rows whose key matched exactly one
            // strategy.
            JoinDataSet resultSet = quoteTotalDataSet.join(singleValueSet, JoinType.INNER).hint(hint);
            for (String key : props) {
                resultSet = resultSet.on(key, key);
            }
            // Selects every field of quoteTotalDataSet from the left side and none from the right,
            // so the output keeps the same columns, strategeid and iscover included.
            Field[] quoteFields = quoteTotalDataSet.getRowMeta().getFields();
            String[] fields = new String[quoteFields.length];
            for (int s = 0; s < quoteFields.length; s++) {
                fields[s] = quoteFields[s].getName();
            }
            quoteTotalDataSet = resultSet.select(fields, new String[0]).finish();
            
            return quoteTotalDataSet;
        }
        // Reached only when the built data set was null.
        String message = ResManager.loadKDString("取价失败。", "QuoteServiceImpl_1", "scmc-plat-mservice", new Object[0]);
        throw new KDBizException(message);

    }

    /**
     * Used by quoteByDynObj and quoteByDynObj4VMI: builds the rows from bill objects and writes
     * all strategy prices into result, letting every exception propagate.
     */
    private void gainPrice(Long orgID, DynamicObject[] bills, String entityType, Map<String, Object> result) {
        QuoteStrategeColl quoteStrategeColl = QuoteNewHelper.fetchQuoteSchemeFromST(orgID, entityType);
        QuoteKeyInfo qccInfo = QuoteNewHelper.getQuoteCommonConst(entityType, quoteStrategeColl);
        DataSet quoteOriginDataSet = QuoteNewHelper.buildQuoteDataSet(bills, entityType, quoteStrategeColl, qccInfo);
        MainEntityType headType = EntityMetadataCache.getDataEntityType(entityType);
        DataSet quoteTotalDataSet =
            prepareQuoteRows(entityType, headType, orgID, quoteStrategeColl, qccInfo, quoteOriginDataSet);
        loopStrategy(orgID, entityType, result, quoteStrategeColl, qccInfo, quoteTotalDataSet);
    }

    /**
     * Runs the strategies in collection order over the prepared rows and merges each engine's
     * price map into result; a later strategy's keys overwrite an earlier one's, and any engine
     * failure cancels its quote log and propagates.
     */
    private void loopStrategy(Long orgID, String entityType, Map<String, Object> result,
        QuoteStrategeColl quoteStrategeColl, QuoteKeyInfo qccInfo, DataSet quoteTotalDataSet) {
        // 根据优先级遍历所有报价策略
        for (int k = 0; k < quoteStrategeColl.getQuoteStrateges().size(); k++) {
            DynamicObject quoteStratege = quoteStrategeColl.getQuoteStrateges().get(k);
            String strategePK = String.valueOf(quoteStratege.getPkValue());
            DataSet schemeOriginDataSet = null;
            QuoteSchemeColl quoteSchemeColl = quoteStrategeColl.getQuoteSchemeColl(quoteStratege.getPkValue());
            // 策略日志
            try (QuoteStrategeLogProxy strategeLogProxy = new QuoteStrategeLogProxy(true, orgID, entityType, qccInfo);) {
                // 某策略所对应的报价数据
                StringBuilder filterStr = new StringBuilder("strategeid=");
                filterStr.append(strategePK);
                // Same copy-or-original rule as in quoteByMap: only the last strategy filters
                // quoteTotalDataSet itself.
                if (k != quoteStrategeColl.getQuoteStrateges().size()-1) {
                    schemeOriginDataSet = quoteTotalDataSet.copy().filter(filterStr.toString());
                } else {
                    schemeOriginDataSet = quoteTotalDataSet.filter(filterStr.toString());
                }

                if (quoteSchemeColl == null) {
                    // 记录没有对应方案的取价策略数据
                    strategeLogProxy.setNoExistsSchemeDataSet(schemeOriginDataSet);
                    continue;
                }
            }

            QuoteParam param = new QuoteParam(schemeOriginDataSet, orgID, qccInfo, entityType);
            try (QuoteLogProxy logProxy = new QuoteLogProxy(true, orgID, entityType, qccInfo, quoteSchemeColl);) {
              try {
                QuoteEngine engine = new QuoteEngine(logProxy);
                result.putAll(engine.startQuote(quoteSchemeColl, param));
              } catch (KDBizException bizError) {
                logProxy.setCancle(true);
                throw bizError;
              } catch (Exception error) {
                logProxy.setCancle(true);
                throw error;
              }
            }
        }
    }
}
