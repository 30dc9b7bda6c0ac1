/*
 * Separators and fixed expressions for the quote engine. LEFT, RIGHT, RESULT and LOG each join a
 * prefix with SPLIT, giving "LEFT__", "RIGHT__", "RESULT__" and "LOG__". RESULT_SPLIT is the
 * literal "$$"; REGEX_SPLIT escapes it for String.split, as SPLIT_DONT escapes DONT. Quote scheme
 * numbers may be split on either the ASCII or the full-width comma.
 */
package kd.scmc.plat.common.consts.pricemodel;

/**
 * 
 * 报价引擎常量类
 */
public class QuoteConst {
	
	/**
	 * "1=1" is always true and "1!=1" always false, so either can stand as a whole filter
	 * condition that matches every row or none.
	 */
	public static final String EXP_EQ = "1=1";
	
	public static final String EXP_NE = "1!=1";
	
	/** 报价方案的分隔符: 英文逗号*/
	public static final String	SPLIT_NUMBER = ",";
	/** 报价方案的分隔符: #65292#; 65292 全角逗号*/
	public static final String	SPLIT_NUMBER_SBC = "，";
	
	/** .*/
	public static final String SPLIT_DONT = "\\.";
	
	/** . */
	public static final String DONT = ".";
	
	/** 上下文变量分隔符号*/
	public static final String SPLIT = "__";
	
	/** 报价结果分隔符*/
	public static final String RESULT_SPLIT = "$$";
	
	/** 报价结果分隔符 正则*/
	public static final String REGEX_SPLIT = "\\$\\$";
	
	/** 左表达式上下文变量*/
	public static final String LEFT = new StringBuffer("LEFT").append(QuoteConst.SPLIT).toString();
	
	/** 右表达式上下文变量*/
	public static final String RIGHT = new StringBuffer("RIGHT").append(QuoteConst.SPLIT).toString();
	
	/** 报价结果上下文变量*/
	public static final String RESULT = new StringBuffer("RESULT").append(QuoteConst.SPLIT).toString();
	
	/** 当前日志上下文变量*/
	public static final String LOG = new StringBuffer("LOG").append(QuoteConst.SPLIT).toString();
		
	/** 冒号分隔符*/
	public static final String COLON = ":";
	
	
	/** 斜线*/
	public static final String SLANTING = "/";
	
	public static final String ISCOVER_KEY = "iscover";
}
