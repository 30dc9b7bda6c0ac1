/*
 * Keys of price application parameters: two cross-org price-fetch flags and an auto-quote switch.
 */
package kd.scmc.plat.common.consts.pricemodel;

/**
 * 价格应用参数变量标识符
 *
 */
public class PriceAppParameterConst {

	public static final String CROSSORGFETCHPRICE = "crossorgfetchprice";
	public static final String CROSSORGFETCHPSALRICE = "crossorgfetchsalprice";
	public static final String ISAUTOQUOTE = "isautoquote";
	
}
