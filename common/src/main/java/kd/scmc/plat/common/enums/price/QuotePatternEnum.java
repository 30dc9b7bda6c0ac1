/*
 * Marks whether a field in a price-fetching scheme serves as a lookup condition (code A) or as a
 * returned result (code B). getName reads the multilingual text from the bridge on each call, and
 * no static code lookup exists here.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 取价方案
 * 取价方式
 *
 */
public enum QuotePatternEnum {
    CONDITION(new MultiLangEnumBridge("作为取价条件","QuotePatternEnum_1","scmc-plat-common"),"A"),
    RESULT(new MultiLangEnumBridge("作为取价结果","QuotePatternEnum_2","scmc-plat-common"),"B"),
    ;
    private String value;
    private MultiLangEnumBridge bridge = null;
    public String getName(){
        return bridge.loadKDString();
    }

    private QuotePatternEnum(MultiLangEnumBridge bridge, String value){
        this.bridge = bridge;
        this.value = value;
    }
    public String getValue(){
        return value;
    }
}
