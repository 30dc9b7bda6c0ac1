/*
 * Subclasses the platform multilingual enum bridge and adds no state or behavior. The constructor
 * passes all three arguments straight to the parent.
 */
package kd.scmc.plat.common.enums;

/**
 * 多语言枚举桥接：平台桥接类在本应用中的名称
 */
public class MultiLangEnumBridge extends kd.bos.bundle.MultiLangEnumBridge {

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        super(description, resourceID, systemType);
    }
}
