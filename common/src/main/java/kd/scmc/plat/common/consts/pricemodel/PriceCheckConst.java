/*
 * Keys for the price robustness-check rule form. Header fields cover number, name, org scope,
 * enable flag and audit fields. Entry fields hold each checked field's id, display name and
 * whether it joins the price-list dimension check. The toolbar's disable, enable and check
 * operations complete the set.
 */
package kd.scmc.plat.common.consts.pricemodel;

public class PriceCheckConst {

	/**
	 * "id" is the same primary-key value used by the ID constants in the other price and quote
	 * classes here.
	 */
	public static final String ID = "id";
	/**
	 * 模型 - 健壮性检查规则 -- 标识符
	 */
	// 编码
	public static final String NUMBER = "number";
	// 名称
	public static final String NAME = "name";
	// 适用组织
	public static final String ACCENTITY = "pricelistentity";
	// 是否启用
	public static final String ENABLE = "enable";
	// 创建人   
	public static final String CREATOR = "creator";
	// 修改人
	public static final String MODIFIER = "modifier";
	// 创建时间
	public static final String CREATETIME = "createtime";
	// 修改时间
	public static final String MODIFYTIME = "modifytime";
	// 字段名称
	public static final String SIGNID = "signid";
	// 字段显示名称
	public static final String SIGNNAME = "signname";
	// 是否参与价目表维度校验
	public static final String ISDIMENSION = "isdimension";
	// 工具条状态--状态操作区域
	public static final String TOOBARAP = "tbmain";
	// 操作--禁用
	public static final String BARDISABLE = "bardisable";
	// 操作--启用
	public static final String BARENABLE = "barenable";
	// 操作--检查
	public static final String BARCHECK = "barcheck";
	// 健壮性检查规则明细表体
	public static final String ENTRYENTITY = "entryentity" ;

}
