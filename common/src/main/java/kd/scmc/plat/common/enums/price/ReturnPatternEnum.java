/*
 * Return modes of a price-fetching scheme: code A returns only the top-priority match, code B
 * returns all matches. Each mode carries a multilingual name.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 取价方案
 * 返回模式
 *
 */
public enum ReturnPatternEnum {
    TOP_LEVEL(new MultiLangEnumBridge("仅返回最高优先级","ReturnPatternEnum_1","scmc-plat-common"),"A"),//仅返回最高优先级
    ALL(new MultiLangEnumBridge("全部返回","ReturnPatternEnum_2","scmc-plat-common"),"B"),//全部返回
    ;
    private String value;
    private MultiLangEnumBridge bridge = null;
    public String getName(){
        return bridge.loadKDString();
    }

    private ReturnPatternEnum(MultiLangEnumBridge bridge, String value){
        this.bridge = bridge;
        this.value = value;
    }
    public String getValue(){
        return value;
    }
    /**
     * Scans in declaration order and returns the display name of the first code match:
     * getName("A") gives the TOP_LEVEL text, and any other string or null gives null.
     */
    public static String getName(String value){
        String name = null;
        for(ReturnPatternEnum e: ReturnPatternEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }
}
