/*
 * Derives the ID columns of a quote row from the quote-unit entry key: bill ID, entry ID and entry
 * seq, in that fixed order. getAllKeys puts these columns first in every quote data set. getRowKey
 * turns a row's three values into the prefix of each QuoteEngine result key.
 */
package kd.scmc.plat.business.helper.pricemodel.pojo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.algo.Row;
import kd.scmc.plat.common.consts.pricemodel.PriceFieldConst;
import kd.scmc.plat.common.consts.pricemodel.QuoteConst;

/**
 * 取价常量：取价单元分录及左表ID字段（单据ID、分录ID、分录序号）
 */
public class QuoteKeyInfo {
    private final String entryEntity;
    private final List<String> leftIDFields;

    public QuoteKeyInfo(String entryEntity) {
        this.entryEntity = entryEntity;
        String prefix = entryEntity + QuoteConst.DONT;
        this.leftIDFields = Arrays.asList(PriceFieldConst.ID, prefix + PriceFieldConst.ID, prefix + PriceFieldConst.SEQ);
    }

    public String getEntryEntity() {
        return entryEntity;
    }

    public List<String> getLEFTIDFIELDS() {
        return leftIDFields;
    }

    /** The row's ID field values joined with "_", e.g. "100_200_1". */
    public String getRowKey(Row row) {
        // A null value appears as the text null.
        return leftIDFields.stream().map(field -> String.valueOf(row.get(field))).collect(Collectors.joining("_"));
    }
}
