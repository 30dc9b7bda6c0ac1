/*
 * Effective status, either not yet effective (code A) or effective (code B), each with a
 * multilingual name and a static lookup from code to name.
 */
package kd.scmc.plat.common.enums.price;

import kd.scmc.plat.common.enums.MultiLangEnumBridge;

/**
 * 生效状态
 * A 未生效
 * B 已生效
 *
 */
public enum ValidEnum {

    UNVALID(new MultiLangEnumBridge("未生效", "ValidEnum_1", "scmc-sm-common"),"A"),//未生效
    VALID(new MultiLangEnumBridge("已生效", "ValidEnum_2", "scmc-sm-common"),"B"),//已生效

    ;

    private String value;
    private MultiLangEnumBridge bridge;

    ValidEnum(MultiLangEnumBridge bridge, String value) {
        this.bridge = bridge;
        this.value=value;
    }

    public String getName() { return bridge.loadKDString();}

    public String getValue() {return value;}

    /**
     * Linear scan comparing codes with equals: getName("B") returns the VALID text, and any other
     * value, including null, returns null.
     */
    public static String getName(String value){
        String name = null;
        for(ValidEnum e: ValidEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }

}
