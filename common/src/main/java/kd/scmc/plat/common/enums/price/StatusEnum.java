/*
 * Document statuses saved, submitted and audited, stored as codes A, B and C with multilingual
 * names. Unlike the other enums in this package, it builds its names with
 * kd.bos.bundle.MultiLangEnumBridge.
 */
package kd.scmc.plat.common.enums.price;

import kd.bos.bundle.MultiLangEnumBridge;

/**
 * 状态
 *
 */
public enum StatusEnum {
    SAVE(new MultiLangEnumBridge("保存", "StatusEnum_1", "mpscmm-msbd-common"),"A"),//保存
    SUBMIT(new MultiLangEnumBridge("已提交", "StatusEnum_2", "mpscmm-msbd-common"),"B"),//已提交
    AUDIT(new MultiLangEnumBridge("已审核", "StatusEnum_3", "mpscmm-msbd-common"),"C"),//已审核

    ;

    private MultiLangEnumBridge bridge = null;
    private String value;

    StatusEnum(MultiLangEnumBridge bridge, String value){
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
     * Exact match on the letter code: getName("C") yields the audited text, while an unmatched
     * code or null yields null.
     */
    public static String getName(String value){
        String name = null;
        for(StatusEnum e: StatusEnum.values()){
            if(e.getValue().equals(value)){
                name = e.getName();
                break;
            }
        }
        return name;
    }

}
