/*
 * Field keys shared by price lists and price-adjustment bills. Adjusted fields mostly pair an
 * adj-prefixed key with a plain key, e.g. ADJPRICE "adjprice" against PRICE "price". The MIN and
 * MAX constants map to floor and ceiling keys, so ADJMINPRICE is "adjpricefloor". Header keys
 * cover status, tax, currency, audit, source links and price precision. The last constant,
 * ENTITY_TAXRATE, is an entity id, not a field key.
 */
package kd.scmc.plat.common.consts.pricemodel;

/**
 * 主动态公共定义
 *
 */
public class PriceFieldConst {

	/* 特殊字段标识 */
	// 名称
	public static final String NAME = "name";
	/**
	 * Price rows live in priceentryentity and customer rows in customerentryentity.
	 * SRCPRICEENTRYID and SRCCUSTOMERENTRYID below hold the source row ids for each of these.
	 */
	public static final String PRICEENTRYENTITY = "priceentryentity";
	/**
	 * BILLSTATUS, STATUS, ENABLE and VALIDSTATUS are four separate keys, so check which state a
	 * filter reads before reusing one in place of another.
	 */
	public static final String CUSTOMERENTRYENTITY = "customerentryentity";
	// 内码
	public static final String ID = "id";
	// 序号
	public static final String SEQ = "seq";
	// 已调整单价
	public static final String ADJPRICE = "adjprice";
	// 已调整含税单价
	public static final String ADJPRICEANDTAX = "adjpriceandtax";
	// 最底价格
	public static final String ADJMINPRICE = "adjpricefloor";
	// 最高价格
	public static final String ADJMAXPRICE = "adjpriceceiling";
	// 价格生效日期
	public static final String ADJPRICEEFFECTDATE = "adjpriceeffectdate";
	// 价格失效日期
	public static final String ADJPRICEEXPIRYDATE = "adjpriceexpirydate";
	// 税率（引用基础税率）
	public static final String ADJTAXRATEID = "adjtaxrateid";
	// 单价
	public static final String PRICE = "price";
	// 含税单价
	public static final String PRICEANDTAX = "priceandtax";
	// 最底价格
	public static final String MINPRICE = "pricefloor";
	// 最高价格
	public static final String MAXPRICE = "priceceiling";
	// 价格生效日期
	public static final String PRICEEFFECTDATE = "priceeffectdate";
	// 价格失效日期
	public static final String PRICEEXPIRYDATE = "priceexpirydate";
	// 税率（引用基础税率）
	public static final String TAXRATEID = "taxrateid";
	// 税率
	public static final String TAXRATE = "taxrate";
	// 客户调整标记
	public static final String CUSADJUSTFLAG = "cusadjustflag";
	// 单据调整标记
	public static final String ADJUSTFLAG = "adjustflag";
	// 源单客户分录ID
	public static final String SRCCUSTOMERENTRYID = "srccustomerentryid";
	// 源单单据体ID
	public static final String SRCPRICEENTRYID = "srcpriceentryid";
	//源单 
	public static final String SRCPRICELIST = "srcpricelist";
	// 是否含税
	public static final String ISTAX = "istax";
	// 币别
	public static final String CURRENCY = "currency";
	// 销售价目表
	public static final String SALEPRICELIST = "salepricelist";
	// 采购价目表
	public static final String PURPRICELIST = "purpricelist";
	// 业务状态
	public static final String BILLSTATUS = "billstatus";
	// 单据状态
	public static final String STATUS = "status";
	// 有效状态
	public static final String ENABLE = "enable";
	// 调整方式
	public static final String ADJUSTMODE = "adjustmode";
	// 单据编号
	public static final String BILLNO = "billno";
	// 编码
	public static final String NUMBER = "number";
	// 创建人
	public static final String CREATOR = "creator";
	// 创建时间
	public static final String CREATETIME = "createtime";
	// 修改人
	public static final String MODIFIER = "modifier";
	// 修改时间
	public static final String MODIFYTIME = "modifytime";
	// 是否生效
	public static final String VALIDSTATUS = "validstatus";
	// 调价单ID
	public static final String ADJUSTBILLID = "adjustbillid";
	// 调价单No
	public static final String ADJUSTBILLNO = "adjustbillno";
	// 价格小数位
	public static final String PRICEPRECISION = "priceprecision";
	// 适用物料范围
	public static final String APPLYMATERIAL = "applymaterial";
	// 物料
	public static final String MATERIAL = "material";
	// 物料分组
	public static final String MATERIALGROUP = "materialgroup";
	// 税率
	public static final String ENTITY_TAXRATE = "bd_taxrate";
}
