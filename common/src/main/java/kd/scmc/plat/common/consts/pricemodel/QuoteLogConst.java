/*
 * Field keys of the quote log record, plus two preset key arrays: one for the log's general query
 * and one holding only the three source-bill keys.
 */
package kd.scmc.plat.common.consts.pricemodel;

/**
 * 报价日志常量标识类
 *
 */
public class QuoteLogConst {

	public static final String ID = "id";
	public static final String QUOTEORG = "quoteorg";
	public static final String QUOTEBILL = "quotebill";
	public static final String QUOTEBILLID = "quotebillid";
	public static final String QUOTEBILLENTRYID = "quotebillentryid";
	public static final String QUOTEBILLSEQ = "quotebillseq";
	public static final String QUOTESRCBILL = "quotesrcbill";
	public static final String QUOTESRCNO = "quotesrcno";
	public static final String QUOTESRCSEQ = "quotesrcseq";
	public static final String QUOTESTARTTIME = "quotestarttime";
	public static final String QUOTEENDTIME = "quoteendtime";
	public static final String LOGRESULT = "logresult";
	public static final String LOGKEY = "logkey";
	public static final String LOGJSON = "logjson";
	public static final String LOGJSON_TAG = "logjson_tag";
	public static final String LOGTYPE = "logtype";
	public static final String QUOTEUSER = "quoteuser";
	
	/**
	 * The 12 keys here leave out QUOTEBILLSEQ, LOGKEY, LOGJSON, LOGJSON_TAG and LOGTYPE, so
	 * callers using this array do not get those fields.
	 */
	private static final String[] QUOTELOGFIELDS = {ID,  QUOTEORG, QUOTEBILL, QUOTEBILLID, QUOTEBILLENTRYID, LOGRESULT, 
					QUOTESRCBILL, QUOTESRCNO, QUOTESRCSEQ, QUOTESTARTTIME, QUOTEENDTIME, QUOTEUSER 
					};

	/**
	 * Only the source bill, source number and source seq keys are included.
	 */
	private static final String[] QUOTELOG_SEARCHFIELDS = {
					QUOTESRCBILL, QUOTESRCNO, QUOTESRCSEQ };
	
	public static String[] getQUOTELOGFIELDS() {
		return QUOTELOGFIELDS;
	}

	public static String[] getQuotelogSearchfields() {
		return QUOTELOG_SEARCHFIELDS;
	}
	
	
	
	
	
}
