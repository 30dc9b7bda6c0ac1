/*
 * Field keys of the price-adjustment log record: batch number, operator, operate time, org, log
 * type, filter condition and batchadjustment.
 */
package kd.scmc.plat.common.consts.pricemodel;

/**
 * 调价日志标识符
 *
 */
public class PriceAdjustLogConst {

	public static final String BATCHADJNUMBER = "batchadjnumber";
	public static final String OPERATOR = "operator";
	public static final String OPERATETIME = "operatetime";
	public static final String ORG = "org";
	public static final String LOGTYPE = "logtype";
	public static final String FILTERCONDITION = "filtercondition";
	public static final String BATCHADJUSTMENT = "batchadjustment";


}
