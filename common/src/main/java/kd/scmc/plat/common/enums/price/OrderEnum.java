/*
 * Sort directions for the rule engine. Each constant pairs a letter code, the keyword "ASC" or
 * "DESC" held in proptery, and a multilingual name.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 规则引擎
 * 排序类型
 *
 */
public enum OrderEnum {
    ASC(new MultiLangEnumBridge("升序", "OrderEnum_1", "scmc-plat-common"),"A","ASC"),
    DESC(new MultiLangEnumBridge("降序", "OrderEnum_2","scmc-plat-common"),"B","DESC")
    ;

    private MultiLangEnumBridge bridge = null;
    private String value;
    private String proptery;

    OrderEnum(MultiLangEnumBridge bridge, String value, String proptery){
        this.bridge = bridge;
        this.value = value;
        this.proptery = proptery;
    }

    public String getName(){
        return bridge.loadKDString();
    }

    public String getValue(){
        return value;
    }

    public String getProptery() {
        return proptery;
    }

    /**
     * Maps a letter code to its keyword: getProptery("B") returns "DESC", and any unmatched value
     * returns null.
     */
    public static String getProptery(String value){
        String property  = null;
        for(OrderEnum e: OrderEnum.values()){
            if(e.getValue().equals(value)){
                property = e.getProptery();
                break;
            }
        }
        return property;
    }

    /**
     * Unlike the other lookups in this package, this one matches on the keyword, not the letter
     * code. getName("DESC") returns the descending name while getName("B") returns null, and
     * because the comparison is case-sensitive, "desc" is not found.
     */
    public static String getName(String property){
        String name = null;
        for(OrderEnum e: OrderEnum.values()){
            if(e.getProptery().equals(property)){
                name = e.getName();
                break;
            }
        }
        return name;
    }
}
