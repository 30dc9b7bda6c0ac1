package kd.scmc.plat.common.consts.changemodel;

/**
 * 变更模板 - 头标识定义
 *
 */
public class ChangeModelConst {

	/* 变更模板特殊属性定义起始 */

	/** 模型 - 变更模板 **/
	public static final String PLAT_CHANGEMODEL = "plat_changemodel";

	/** 变更模板 - 来源 **/
	public static final String SRCBILL = "srcbill";

	/** 变更模板 - 更改单 **/
	public static final String XBILL = "xbill";

	/** 变更模板 - 更改模式 **/
	public static final String UPDATETYPE = "updatetype";

	/** 变更模板 - 是否启用 **/
	public static final String ENABLE = "enable";
	/** 变更模板 - 名称 **/
	public static final String NAME = "name";

	/** 变更模板 - 变更生效业务操作 **/
	public static final String VALIDOPTYPE = "validoptype";

	/** 变更模板 - 变更关闭不更新源单版本 **/
	public static final String ISNOTUPDATEVERSION = "isnotupdateversion";

	/** 变更模板 - 映射实体 **/
	public static final String MAPPINGENTITY = "mappingentity";

	/** 字段映射 - 源字段 **/
	public static final String SOURCEFIELD = "sourcefield";

	/** 字段名称 - 源字段 **/
	public static final String SOURCEFIELDNAME = "sourcefieldname";

	/** 字段映射 - 目标字段 **/
	public static final String TARGETFIELD = "targetfield";

	/** 字段名称 - 目标字段 **/
	public static final String TARGETFIELDNAME = "targetfieldname";

	/** 字段映射 - 取数后清空下游字段 **/
	public static final String CLEARSOURCEFIELD = "clearsourcefield";

	/** 字段映射 - 转换类型：层级(parent)、单据体(entry) **/
	public static final String CONVERTTYPE = "converttype";

	/** 字段映射 - 汇总方式 **/
	public static final String SUMTYPE = "sumtype";

	/** 字段映射 - 字段取值公式 **/
	public static final String FIELDFORMULA = "fieldformula";

	/** 字段映射 - 字段取值公式(描述) **/
	public static final String FIELDFORMULADESC = "fieldformuladesc";

	/** 字段映射 - 取数过滤条件 **/
	public static final String DRAWFILTER = "drawfilter";

	/** 字段映射 - 重新取数过滤条件 **/
	public static final String DRAWAGAINFILTER = "drawagainfilter";

	/** 字段映射 - 展示字段 **/
	public static final String CANDISPLAY = "candisplay";

	/** 字段映射 - 变更启用 **/
	public static final String CANENABLE = "canenable";

	/** 字段映射 - 允许回写源单 **/
	public static final String CANWRITEBACK = "canwriteback";

	/** 字段映射 - 记录变更历史 **/
	public static final String CANLOG = "canlog";

	/** 自定义插件 - 实体ID **/
	public static final String PLUGINENTITY = "pluginentity";

	/** 自定义插件 - 启用 **/
	public static final String PLUGINENABLE = "pluginenable";

	/** 自定义插件 - 插件类型 : before,after **/
	public static final String PLUGINTYPE = "plugintype";

	/** 自定义插件 - 插件类 **/
	public static final String CLASSNAME = "classname";

	/** 自定义插件 - 插件json **/
	public static final String PLUGINJSON = "pluginjson";

	/** 变更区域 - 条件filter **/
	public static final String AREAFILTER = "areafilter";

	/** 变更区域 - 变更区域样式表达式 **/
	public static final String AREACONDITIONJSON = "areaconditionjson";

	/** 变更区域 - 变更区域样式表达式Tag **/
	public static final String AREACONDITIONJSON_TAG = "areaconditionjson_tag";

	/** 变更区域 - 变更区域描述 **/
	public static final String AREACONDITIONDESC = "areaconditiondesc";

	/** 变更区域 - 可用性校验 **/
	public static final String VALIDENTITY = "validentity";

	/** 变更区域 - 可用性条件表达式 **/
	public static final String VALIDCONDITIONJSON = "validconditionjson";

	/** 变更区域 - 可用性条件表达式Tag **/
	public static final String VALIDCONDITIONJSON_TAG = "validconditionjson_tag";

	/** 变更区域 - 可用性校验信息是否启用 **/
	public static final String VALIDISENABLE = "isenable";

	/** 变更区域 - 可用性校验信息描述 **/
	public static final String VALIDDESC = "desc";

	/* 变更模板特殊属性定义结束 */

	/* 变更模板特殊单据操作定义起始 */
	/** 保存 **/
	public static final String OP_SAVE = "save";
	/* 变更模板特殊单据操作序标识结束 */

}
