/*
 * Keys for the quote log query view. HEAD_ keys name the header filter controls. Log-record keys
 * and bill-side keys (bill number, seq, business date, material number and name, unit, aux
 * property) name result fields. LOGDETAILS keys name the detail panel. Three preset arrays group
 * these fields, and a fixed list gives the sort order.
 */
package kd.scmc.plat.common.consts.pricemodel;

import java.util.Arrays;
import java.util.List;

/**
 * 报价日志常量标识类
 *
 */
public class QuoteLogViewConst {

	/**
	 * The quote date range keys end in _startdate and _enddate, but the start-time range keys end
	 * in _start and _end, so each must be written exactly as given.
	 */
	public static final String HEAD_QUOTEORG = "quoteorgfield";
	public static final String HEAD_QUOTEBILL = "quotebillfield";
	public static final String HEAD_QUOTEDATE = "quotedatefield";
	public static final String HEAD_QUOTEDATE_START = "quotedatefield_startdate";
	public static final String HEAD_QUOTEDATE_END = "quotedatefield_enddate";
	public static final String HEAD_MATERIAL = "materialfield";
	public static final String HEAD_QUOTEBILLNO = "quotebillnofield";
	public static final String HEAD_QUOTESTARTTIME_START = "quotestarttimefield_start";
	public static final String HEAD_QUOTESTARTTIME_END = "quotestarttimefield_end";

	
	public static final String ID = "id";
	public static final String QUOTEORG = "quoteorg";
	public static final String QUOTEBILL = "quotebill";
	public static final String QUOTESRCBILL = "quotesrcbill";
	public static final String LOGRESULT = "logresult";
	public static final String QUOTESRCNO = "quotesrcno";
	public static final String QUOTESRCSEQ = "quotesrcseq";
	public static final String QUOTESTARTTIME = "quotestarttime";
	public static final String QUOTEENDTIME = "quoteendtime";
	public static final String QUOTEUSER = "quoteuser";

	public static final String QUOTEBILLNO = "quotebillno";
	public static final String QUOTEBILLSEQ = "quotebillseq";
	public static final String QUOTEBILLBIZDATE = "quotebillbizdate";
	public static final String MATERIALNUM = "materialnum";
	public static final String MATERIALNAME = "materialname";
	public static final String UNIT = "unit";
	public static final String AUXPTY = "auxpty";
	
	public static final String LOGDETAILS = "logdetails";
	public static final String LOGDETAILS_FLEX = "logdetails_flex";
	
	/**
	 * This holds the 10 log-record keys and BILLFIELDS holds the 7 bill-side keys. ALLFIELDS is
	 * BILLFIELDS followed by these same 10 in the same order, 17 in all, so adding a field to
	 * either array means adding it to ALLFIELDS as well.
	 */
	private static final String[] QUOTELOGVIEW_LOGFIELDS = {ID,  QUOTEORG, QUOTEBILL, 
					QUOTESRCBILL, LOGRESULT, QUOTESRCNO, QUOTESRCSEQ, QUOTESTARTTIME, QUOTEENDTIME, QUOTEUSER
					};
	
	private static final String[] QUOTELOGVIEW_BILLFIELDS = {QUOTEBILLNO,  QUOTEBILLSEQ, 
		QUOTEBILLBIZDATE, MATERIALNUM, MATERIALNAME, UNIT, AUXPTY
	};
	
	private static final String[] QUOTELOGVIEW_ALLFIELDS = {
		QUOTEBILLNO, QUOTEBILLSEQ, QUOTEBILLBIZDATE, MATERIALNUM, MATERIALNAME, UNIT, AUXPTY, 
		ID,  QUOTEORG, QUOTEBILL, QUOTESRCBILL, LOGRESULT, QUOTESRCNO, QUOTESRCSEQ, QUOTESTARTTIME, QUOTEENDTIME, QUOTEUSER
	};
	
	/**
	 * Sorts newest quote start time first, then bill number descending, then bill seq in the
	 * default ascending order. Arrays.asList makes a fixed-size list, so add or remove throws
	 * UnsupportedOperationException.
	 */
	private static final List<String> ORDERKEYS = Arrays.asList(QUOTESTARTTIME+" desc", QUOTEBILLNO+" desc", QUOTEBILLSEQ);

	public static String[] getQuotelogviewLogfields() {
		return QUOTELOGVIEW_LOGFIELDS;
	}

	public static String[] getQuotelogviewBillfields() {
		return QUOTELOGVIEW_BILLFIELDS;
	}

	public static String[] getQuotelogviewAllfields() {
		return QUOTELOGVIEW_ALLFIELDS;
	}

	public static List<String> getORDERKEYS() {
		return ORDERKEYS;
	}


}
