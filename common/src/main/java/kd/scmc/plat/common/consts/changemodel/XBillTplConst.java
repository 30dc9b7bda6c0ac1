package kd.scmc.plat.common.consts.changemodel;

/**
 * 更改单+更改单变更日志公共定义
 *
 */
public class XBillTplConst {

	/* 更改单特殊属性定义起始 */

	/** 模型 - 更改单 **/
	public static final String PLAT_XBILLTPL = "plat_xbilltpl";

	/** 单据类型 **/
	public static final String BILLTYPE = "billtype";

	/** 变更单号 **/
	public static final String CHANGEBILLNO = "changebillno";

	/** 变更日期 **/
	public static final String CHANGEBIZDATE = "changebizdate";

	/** 变更单状态 **/
	public static final String CHANGEBILLSTATUS = "billstatus";

	/** 变更原因 **/
	public static final String CHANGEREASON = "changereason";

	/** 变更生效人 **/
	public static final String CHANGEACTIVER = "valider";

	/** 变更生效时间 **/
	public static final String CHANGEACTIVEDATE = "validdate";

	/** 变更生效状态 **/
	public static final String CHANGEACTIVESTATUS = "validstatus";

	/** 变更取消人 **/
	public static final String CHANGECANCELER = "changecanceler";

	/** 变更取消时间 **/
	public static final String CHANGECANCELDATE = "changecanceldate";

	/** 变更取消状态 **/
	public static final String CHANGECANCELSTATUS = "changecancelstatus";

	/** 创建人 **/
	public static final String CREATOR = "creator";

	/** 创建时间 **/
	public static final String CREATETIME = "createtime";

	/** 修改人 **/
	public static final String MODIFIER = "modifier";

	/** 修改时间 **/
	public static final String MODIFYTIME = "modifytime";

	/** 源单内码 **/
	public static final String SOURCEBILLID = "sourcebillid";

	/** 源单实体 **/
	public static final String SOURCEBILLENTITY = "sourcebillentity";

	/** 源单编号 **/
	public static final String SOURCEBILLNO = "billno";

	/** 源单状态 **/
	public static final String SOURCEBILLSTATUS = "sourcebillstatus";

	/** 源单分录内码 **/
	public static final String ENTRYSOURCEID = "srcid";

	/** 分录变更类型 **/
	public static final String ENTRYCHANGETYPE = "changetype";
	/* 更改单特殊属性定义结束 */

	/* 更改单特殊单据操作定义起始 */

	/** 变更生效操作 **/
	public static final String OP_BIZVALID = "bizvalid";

	/** 变更日志记录操作 **/
	public static final String OP_BIZCHANGELOG = "bizchangelog";
	/* 更改单特殊单据操作定义结束 */

}
