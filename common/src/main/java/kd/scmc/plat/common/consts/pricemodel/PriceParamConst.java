/*
 * Parameter keys passed in from the client for price operations: entity id, bills, header,
 * customer and price field lists, selected rows, batch-adjust info, change mode, error info and
 * material.
 */
package kd.scmc.plat.common.consts.pricemodel;

/**
 * 主动态相关参数表
 *
 */
public class PriceParamConst {

	/* 前端传参特殊标识 */
	// 实体ID
	public static final String ENTITYID = "entityid";
	// 单据
	public static final String BILLS = "bills";
	// 表头字段
	public static final String HEAD_FIELD = "headfield";
	// 客户字段
	public static final String CUSTOME_ENTRY_FIELD = "cusfield";
	// 报价字段
	public static final String PRICE_ENTRY_FIELD = "pricefield";
	// 客户分录行
	public static final String SELECTROWS = "selectrows";
	// 批量调整条件
	public static final String BATCHADJUSTINFO = "batchadjustinfo";
	// 更改模式
	public static final String CHANGEMODE = "changemode";
	// 错误信息
	public static final String ERRORCOUNT = "errorCount";
	/**
	 * ERRORCOUNT and ERRORMSG are camel-case ("errorCount", "errorMsg") while the other keys are
	 * lower case, so map lookups must use exactly this spelling. MATERIALID's key is "material",
	 * the same as PriceFieldConst.MATERIAL.
	 */
	public static final String ERRORMSG = "errorMsg";
	// 物料id
	public static final String MATERIALID = "material";

	
}
