/*
 * Outcome messages for one price-fetching scheme run, keyed by the string codes "1" to "4". The
 * four outcomes are: no scheme left after the preconditions, no price hit, a price hit, or several
 * prices hit and cleared because the multi-value check was true.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 取价场景
 *
 */
public enum SceneTypeEnum {

    TYPE_MISSSCHEMES(new MultiLangEnumBridge("该取价方案前置条件过滤后，无法命中方案。", "SceneTypeEnum_1", "scmc-plat-common"),"1"),
    TYPE_MISSPRICE(new MultiLangEnumBridge("该取价方案未命中到价格。", "SceneTypeEnum_2", "scmc-plat-common"),"2"),
    TYPE_SHOOTPRICE(new MultiLangEnumBridge("该取价方案命中价格。", "SceneTypeEnum_3", "scmc-plat-common"),"3"),
    TYPE_MULTIPRICE(new MultiLangEnumBridge("该取价方案命中多个价格，取价多值判断结果为真，所以清空价格。","SceneTypeEnum_4","scmc-plat-common"),"4"),
    ;
    private String value;
    private MultiLangEnumBridge bridge = null;
    private SceneTypeEnum(MultiLangEnumBridge bridge, String value){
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
     * Codes are compared as strings, so getName("3") returns the price-hit message, but a
     * differently formatted number such as "03" matches nothing and gives null.
     */
    public static String getName(String value){
        String names= null;
        for(SceneTypeEnum e: SceneTypeEnum.values()){
            if(e.getValue().equals(value)){
                names = e.getName();
                break;
            }
        }
        return names;
    }
}
