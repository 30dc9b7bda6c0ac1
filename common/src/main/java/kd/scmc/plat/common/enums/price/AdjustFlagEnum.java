/*
 * Maps the one-letter adjustment flag codes A, B and C to three constants. Each constant pairs a
 * stored code with a multilingual display name, and the static getName turns a stored code back
 * into that display text.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 调整标识
 * A 保留
 * B 新增
 * C 取消
 *
 */
public enum AdjustFlagEnum {

    RETAIN(new MultiLangEnumBridge("保留", "AdjustFlagEnum_1", "scmc-sm-common"),"A"),
    NEW(new MultiLangEnumBridge("新增", "AdjustFlagEnum_2", "scmc-sm-common"),"B"),
    CANCEL(new MultiLangEnumBridge("取消", "AdjustFlagEnum_3", "scmc-sm-common"),"C"),
    ;

    private String value;
    private MultiLangEnumBridge bridge;

    AdjustFlagEnum(MultiLangEnumBridge bridge, String value) {
        this.bridge = bridge;
        this.value=value;
    }

    /**
     * The text is fetched from the bridge on every call rather than kept in a field of the enum.
     */
    public String getName() { return bridge.loadKDString();}

    public String getValue() {return value;}

    /**
     * Scans the constants in declaration order and stops at the first whose code equals the
     * argument. The match is case-sensitive, so getName("b") and getName(null) both return null.
     */
    public static String getName(String value){
        String name = null;
        for(AdjustFlagEnum e: AdjustFlagEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }

}
