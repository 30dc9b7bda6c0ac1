/*
 * Field and control keys for a batch price-adjustment dialog. Filter keys select the target org,
 * price list type, material, currency and tax flag. Each adjustable price has its own mode, amount
 * and percent keys. Effective and expiry date keys, the adjust-mode values, customer and supplier
 * filters, and the dialog's buttons and scope options follow. The class holds only constants, with
 * no state or behaviour.
 */
package kd.scmc.plat.common.consts.pricemodel;

public class BatchAdjustConst {
	public static final String ORG = "org";
	public static final String PRICELISTTYPE = "pricelisttype";
	public static final String GROUP = "group";
	public static final String MATERIAL = "material";
	public static final String CURRENCY = "currency";
	public static final String ISTAX = "istax";

	/**
	 * Price, price with tax, floor and ceiling each have an adjust-mode key plus companion keys
	 * ending in upper and downper. Adding a new adjustable price means adding a matching set of
	 * three.
	 */
	public static final String PRICEADJMODE = "priceadjmode";
	public static final String PRICE = "price";
	public static final String PRICEUPPER = "priceupper";
	public static final String PRICEDOWNPER = "pricedownper";
	public static final String PRICEANDTAXADJMODE = "priceandtaxadjmode";
	public static final String PRICEANDTAX = "priceandtax";
	public static final String PRICEANDTAXUPPER = "priceandtaxupper";
	public static final String PRICEANDTAXDOWNPER = "priceandtaxdownper";
	/**
	 * TAXRATE stands alone between the price sets and has no mode or percent companions.
	 */
	public static final String TAXRATE = "taxrate";
	public static final String PRICEFLOORADJMODE = "priceflooradjmode";
	public static final String PRICEFLOOR = "pricefloor";
	public static final String PRICEFLOORUPPER = "pricefloorupper";
	public static final String PRICEFLOORDOWNPER = "pricefloordownper";
	public static final String PRICECEILINGADJMODE = "priceceilingadjmode";
	public static final String PRICECEILING = "priceceiling";
	public static final String PRICECEILINGUPPER = "priceceilingupper";
	public static final String PRICECEILINGDOWNPER = "priceceilingdownper";

	public static final String PRICEEFFECTDATE = "priceeffectdate";
	public static final String PRICEEXPIRYDATE = "priceexpirydate";

	// 调整方式枚举值
	public static final String UP = "up";
	/**
	 * These adjust-mode values are what the mode keys above hold. They are lower case, and string
	 * comparison against them is case-sensitive.
	 */
	public static final String DOWN = "down";
	public static final String UPPERCENT = "uppercent";
	public static final String DOWNPERCENT = "downpercent";
	public static final String EQUALS = "equals";

	public static final String CUSTOMER = "customer";
	public static final String CUSTOMERGROUP = "customergroup";
	public static final String MATERIALGROUP = "materialgroup";
	public static final String SUPPLIERID = "supplierid";

	public static final String EXECUTE = "execute";
	public static final String BATCHCHANGEFIELD = "batchchangefield";
	public static final String CHANGEMODE = "changemode";
	public static final String DATE = "date";
	public static final String BASEDATA = "basedata";
	/**
	 * SCOPE and BASEDATATYPE do not match their keys ("radiogroup", "itemclasstype"), so to trace
	 * a form control, search for the key value.
	 */
	public static final String SCOPE = "radiogroup";
	public static final String BASEDATATYPE = "itemclasstype";
	public static final String BTNOK = "btnok";
	/**
	 * ALL and SELECTED are upper case, unlike every other value in this class, so lower-case input
	 * never equals them.
	 */
	public static final String ALL = "ALL";
	public static final String SELECTED = "SELECTED";

	public static final String SELECTADJUST = "selectadjust";
}
