/*
 * Entity ids for pricing: plat_ ledgers for quote schemes, price checks, quote strategies, quote
 * logs and adjustment logs, and the sales and purchase price lists and price-adjustment bills.
 */
package kd.scmc.plat.common.consts.pricemodel;

/**
 * Sales entities carry the sm_ prefix and purchase entities pm_, the same prefixes used for the
 * orders in RestrictedAttributeMap.
 */
public class PriceEntityConst {
	// 报价方案 - 规则台账
	public static final String QUOTESCHEME = "plat_quotescheme";

	// 价格健壮性检查台账
	public static final String PRICECHECK = "plat_pricecheck";

	// 报价策略台账
	public static final String QUOTESTRATEGY = "plat_quotestrategy";

	// 报价日志台账
	public static final String QUOTELOG = "plat_quotelog";

	// 销售价目表标识
	public static final String SALEPRICELIST = "sm_salepricelist";

	// 采购价目表标识
	public static final String PURPRICELIST = "pm_purpricelist";
	
	// 销售调价单标识
	public static final String SALEPRICEADJUST = "sm_salepriceadjust";
	
	// 采购调价单标识
	public static final String PURPRICEADJUST = "pm_purpriceadjust";

	// 调价日志标识
	public static final String PRICEADJUSTLOG = "plat_priceadjustlog";
}
