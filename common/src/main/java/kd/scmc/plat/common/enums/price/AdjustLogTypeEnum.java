/*
 * Two log categories, sale and purchase, each holding a multilingual name and a code spelled
 * exactly like its constant name; no static lookup from code to constant is defined here.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

public enum AdjustLogTypeEnum {
    SALE(new MultiLangEnumBridge("销售","AdjustLogTypeEnum_1","scmc-plat-common"),"SALE"),
    PUR(new MultiLangEnumBridge("采购","AdjustLogTypeEnum_2","scmc-plat-common"),"PUR");
    private String value;

    private MultiLangEnumBridge bridge = null;
    private AdjustLogTypeEnum(MultiLangEnumBridge bridge, String value){
        this.bridge = bridge;
        this.value = value;
    }
    public String getName(){
        return bridge.loadKDString();
    }

    public String getValue(){
        return value;
    }

}
