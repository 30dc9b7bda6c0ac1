/*
 * Comparison operators for the rule engine, each holding three things: a multilingual name, a
 * one-letter stored code from A to E, and the operator symbol kept in proptery. Two static scans
 * translate a stored code into either the symbol or the display name.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 规则引擎
 * 运算符
 *
 */
public enum OperatorEnum {

    EQUALS(new MultiLangEnumBridge("等于", "OperatorEnum_1", "scmc-plat-common"),"A","="),//等于
    LARGE_EQUALS(new MultiLangEnumBridge("大于等于", "OperatorEnum_2", "scmc-plat-common"),"B",">="),//大于等于
    LARGE_THAN(new MultiLangEnumBridge("大于", "OperatorEnum_3", "scmc-plat-common"),"C",">"),//大于
    LESS_EQUALS(new MultiLangEnumBridge("小于等于", "OperatorEnum_4", "scmc-plat-common"),"D","<="),//小于等于
    LESS_THAN(new MultiLangEnumBridge("小于", "OperatorEnum_5", "scmc-plat-common"),"E","<"),//小于
    ;

    private MultiLangEnumBridge bridge = null;
    private String value;
    /**
     * Operator symbol, from "=" to "<", kept apart from the letter code held in value.
     */
    private String proptery;

    OperatorEnum(MultiLangEnumBridge bridge, String value, String proptery){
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
     * Example: getProptery("C") finds LARGE_THAN and returns ">". A code outside A to E, or null,
     * returns null, so callers building an expression from the result must handle that case.
     */
    public static String getProptery(String value){
        String property  = null;
        for(OperatorEnum e: OperatorEnum.values()){
            if(e.getValue().equals(value)){
                property = e.getProptery();
                break;
            }
        }
        return property;
    }

    /**
     * Same scan keyed on the letter code, returning the display name instead of the symbol.
     */
    public static String getName(String value){
        String name = null;
        for(OperatorEnum e: OperatorEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }
}
