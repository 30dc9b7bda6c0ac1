/*
 * Pairs the adjustment-mode codes "single" and "batch" with multilingual display names and offers
 * a static lookup from stored code to display text.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 调价单调价模式机制
 * single 单一调整
 * batch 批量调整
 *
 */
public enum AdjustModelEnum {

    SINGLE(new MultiLangEnumBridge("单一调整", "AdjustModelEnum_1", "scmc-sm-common"),"single"),
    BATCH(new MultiLangEnumBridge("批量调整", "AdjustModelEnum_2", "scmc-sm-common"),"batch"),
    ;

    private String value;
    private MultiLangEnumBridge bridge;

    AdjustModelEnum(MultiLangEnumBridge bridge, String value) {
        this.bridge = bridge;
        this.value=value;
    }

    public String getName() { return bridge.loadKDString();}

    public String getValue() {return value;}

    /**
     * Linear scan over values() with an exact, case-sensitive match, so getName("batch") gives the
     * BATCH text, while getName("BATCH"), an unknown code or null yields null.
     */
    public static String getName(String value){
        String name = null;
        for(AdjustModelEnum e: AdjustModelEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }

}
