/*
 * Field keys of the quote scheme record, plus a method that lists the fields to select when it is
 * read.
 */
package kd.scmc.plat.common.consts.pricemodel;

import java.util.Arrays;
import java.util.List;

/**
 * 报价方案标识符
 *
 */
public class QuoteSchemeConst {

	public static final String PRICESOURCEENTITY = "pricesourceentity";
	public static final String QUOTEENTITY = "quoteentity";
	public static final String QUOTESOURCECONDITON = "quotesourceconditon";
	public static final String QUOTECONDITON = "quoteconditon";
	public static final String CREATEORG = "org";
	public static final String ID = "id";
	public static final String NUMBER = "number";
	public static final String NAME = "name";
	public static final String RETURNPATTERN = "returnpattern";
	//生效
	public static final String USE = "use";
	public static final String ORGDIVIDE = "orgdivide";
	// 是否预置
	public static final String ISPRESET = "ispreset";
	
	/**
	 * Builds a new fixed-size list of 11 literal keys on each call. These equal ID, NUMBER, NAME,
	 * CREATEORG, PRICESOURCEENTITY, QUOTEENTITY, RETURNPATTERN, QUOTESOURCECONDITON,
	 * QUOTECONDITON, USE and ORGDIVIDE, and leave out ISPRESET. Because they are not tied to the
	 * constants, changing a key above also needs a change here.
	 */
	public static List<String>  getSelectorList(){
		List<String> selectors = Arrays.asList(
    			"id","number","name","org","pricesourceentity","quoteentity","returnpattern",
    			"quotesourceconditon","quoteconditon","use","orgdivide");
		return selectors;
	}
}
