/*
 * Lists, for each of four bill entities, the header fields that must be equal when bills are
 * combined, with each entry stored as a single comma-separated string.
 */
package kd.scmc.plat.common.consts.changemodel;

import java.util.HashMap;
import java.util.Map;

/**
 * 受限制的属性map - 合单场景（受限属性需要一致）
 *
 */
public class RestrictedAttributeMap {

	public static final Map<String, Object> RESTRICTED_ATTRIBUTE_MAP;
	static {
		// Values are plain strings, not lists, so callers must split on commas to get field names;
		// the two order entities share "biztype" and the two contract entities use "type" instead.
		RESTRICTED_ATTRIBUTE_MAP = new HashMap<String, Object>() {
			{
				put("pm_purorderbill", "billno,org,biztype,currency");
				put("sm_salorder", "billno,org,biztype,currency");
				put("conm_purcontract", "billno,org,type,currency");
				put("conm_salcontract", "billno,org,type,currency");
			}
		};

	}

}
