/*
 * Two log states, normal and exception, stored under the short codes "norm" and "exp". getName
 * reads the multilingual text from the bridge on each call, and no static lookup from code is
 * offered.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

public enum LogTypeEnum {
    NORMAL(new MultiLangEnumBridge("正常", "LogTypeEnum_1", "scmc-plat-common"),"norm"),
    EXCEPTION(new MultiLangEnumBridge("异常", "LogTypeEnum_2", "scmc-plat-common"),"exp"),
    ;

    private String value;
    private MultiLangEnumBridge bridge = null;

    LogTypeEnum(MultiLangEnumBridge bridge, String value){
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
