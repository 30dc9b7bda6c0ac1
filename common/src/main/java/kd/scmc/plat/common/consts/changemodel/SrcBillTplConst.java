package kd.scmc.plat.common.consts.changemodel;

/**
 * 源单本体标识定义
 *
 */
public class SrcBillTplConst {

	/* 源单单据特殊属性定义起始 */

	/** 单据状态 **/
	public static final String BILLSTATUS = "billstatus";

	/** 源单单据编号 **/
	public static final String BILLNO = "billno";

	/** 源单单据生效版本 **/
	public static final String VERSION = "version";

	/** 源单变更次数 **/
	public static final String SUBVERSION = "subversion";

	/** 变更生效状态（任意业务单据） **/
	public static final String VALIDSTATUS = "validstatus";

	/** 变更状态（任意业务单据） **/
	public static final String CHANGESTATUS = "changestatus";

	/** 变更人 **/
	public static final String CHANGER = "changer";

	/** 变更时间 **/
	public static final String CHANGEDATE = "changedate";
	/* 源单单据特殊属性定义结束 */

	/* 源单特殊单据操作定义起始 */
	/** 变更 **/
	public static final String OP_BIZCHANGE = "bizchange";

	/** 业务变更日志 **/
	public static final String OP_BIZCHANGELOG = "bizchangelog";
	/* 源单特殊单据操作序标识结束 */

	/* 以下为源单隐藏字段，用以变更时地方存储状态使用（兼容旧版历史） */

	/** 关闭状态 **/
	public static final String CLOSESTATUS = "closestatus";

	/** 取消状态 **/
	public static final String CANCELSTATUS = "cancelstatus";

	/** 冻结状态 **/
	public static final String FREEZESTATUS = "freezestatus";

}
