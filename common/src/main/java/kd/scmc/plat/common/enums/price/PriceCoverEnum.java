/*
 * Two rules for whether existing prices in a price list are overwritten, stored as code A (keep)
 * or B (overwrite), each with a multilingual name.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 价目表覆盖规则
 */
public enum PriceCoverEnum {

    NOCOVER(new MultiLangEnumBridge("不覆盖已有价格", "PriceCoverEnum_1", "scmc-plat-common"),"A"),
    COVER(new MultiLangEnumBridge("覆盖已有价格", "PriceCoverEnum_2" , "scmc-plat-common"),"B")
    ;


    private String value;
    private MultiLangEnumBridge bridge = null;
    private PriceCoverEnum(MultiLangEnumBridge bridge, String value){
        this.bridge = bridge;
        this.value = value;
    }
    public String getName(){
        return bridge.loadKDString();
    }

    public String getValue(){
        return value;
    }
    /**
     * The first constant whose code equals the argument supplies the name: getName("B") gives the
     * COVER text, and unknown or null input gives null.
     */
    public static String getName(String value){
        String name = null;
        for(PriceCoverEnum e: PriceCoverEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }
}
