/*
 * Five price adjustment modes: raise or lower by an amount, raise or lower by a percentage, or set
 * equal. Each has a lowercase stored code and a multilingual name, and getName resolves a stored
 * code to that name.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 调整模式
 *
 */
public enum PriceAdjustModelEnum {
    UP(new MultiLangEnumBridge("上调数值", "PriceAdjustModelEnum_0", "scmc-pms-common"),"up"),
    DOWN(new MultiLangEnumBridge("下调数值", "PriceAdjustModelEnum_1", "scmc-pms-common"),"down"),
    UPPERCENT(new MultiLangEnumBridge("上调百分比","PriceAdjustModelEnum_2","scmc-pms-common"),"uppercent"),
    DOWNPERCENT(new MultiLangEnumBridge("下调百分比","PriceAdjustModelEnum_3","scmc-pms-common"),"downpercent"),
    EQUALS(new MultiLangEnumBridge("等于","PriceAdjustModelEnum_4","scmc-pms-common"),"equals")

    ;

    private String value;
    private MultiLangEnumBridge bridge;

    PriceAdjustModelEnum(MultiLangEnumBridge bridge, String value) {
        this.bridge = bridge;
        this.value=value;
    }

    public String getName() { return bridge.loadKDString();}

    public String getValue() {return value;}

    /**
     * Codes are the lowercase forms of the constant names and matching is case-sensitive. So
     * getName("uppercent") finds UPPERCENT, but getName("UPPERCENT") returns null, as do unknown
     * codes and null.
     */
    public static String getName(String value){
        String name = null;
        for(PriceAdjustModelEnum e: PriceAdjustModelEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }

}
