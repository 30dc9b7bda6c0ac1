package kd.scmc.plat.common.consts.changemodel;

/**
 * 更改模式下：变更日志
 *
 */
public class XBillLogConst {

	/* 变更日志特殊属性定义起始 */

	/** 模型 - 变更日志 **/
	public static final String PLAT_XBILLLOG = "plat_xbilllog";

	/** 源单id **/
	public static final String SRCBILLID = "srcbillid";

	/** 源单编号 **/
	public static final String SRCBILLNO = "srcbillno";

	/** 源单实体 **/
	public static final String SRCBILLENTITY = "srcbillentity";

	/** 源单版本号 **/
	public static final String SRCBILLVERSION = "srcbillversion";

	/** 更改单id **/
	public static final String XBILLID = "xbillid";

	/** 更改单编号 **/
	public static final String XBILLNO = "xbillno";

	/** 更改单实体 **/
	public static final String XBILLENTITY = "xbillentity";

	/** 创建人 **/
	public static final String CREATOR = "creator";

	/** 创建时间 **/
	public static final String BIZTIME = "biztime";

	/** 变更原因 **/
	public static final String XREASON = "xreason";

	/** 更改单单据json **/
	public static final String XBILLJSON = "xbilljson";

	/** 源单单据json**/
	public static final String SRCBILLJSON = "srcbilljson";

	/** 更改单-源单mdjosn **/
	public static final String XMDJSON = "xmdjson";

	/* 变更日志特殊属性定义结束 */

}
