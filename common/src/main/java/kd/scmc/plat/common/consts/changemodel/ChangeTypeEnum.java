/*
 * Maps each entry change type (add, update, cancel) to a one-letter stored code and a localized
 * display name, and resolves a stored code back to that name.
 */
package kd.scmc.plat.common.consts.changemodel;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 分录变更类型
 * 
 */
public enum ChangeTypeEnum {
	ADDNEW(new MultiLangEnumBridge("新增", "ChangeTypeEnum_0", "scmc-plat-common"), "A"),
	UPDATE(new MultiLangEnumBridge("修改", "ChangeTypeEnum_1", "scmc-plat-common"), "B"),
	CANCEL(new MultiLangEnumBridge("取消", "ChangeTypeEnum_2", "scmc-plat-common"), "C");

	private MultiLangEnumBridge bridge = null;
	private String value;

	private ChangeTypeEnum(MultiLangEnumBridge bridge, String value) {
		this.bridge = bridge;
		this.value = value;
	}

	public String getName() {
		return bridge.loadKDString();
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Scans values() in order and returns the name of the first constant whose code equals the
	 * argument, e.g. "B" gives the UPDATE name; an unknown code or null returns null, since
	 * equals(null) is false.
	 */
	public static String getName(String value) {
		String name = null;
		for (ChangeTypeEnum type : values()) {
			if (type.getValue().equals(value)) {
				name = type.getName();
				break;
			}
		}
		return name;
	}

}
