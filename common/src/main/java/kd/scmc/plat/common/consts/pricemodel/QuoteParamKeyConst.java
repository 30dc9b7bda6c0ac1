package kd.scmc.plat.common.consts.pricemodel;

/**
 * 
 * 报价参数常量
 *
 */
public class QuoteParamKeyConst {

	/** 自动报价标识 */
	public static final String AUTO = "auto";
}
