/*
 * A format is described by a type code, a width and a decimal count, which setFormat takes
 * together in one call and the three getters return one at a time; the SPSS_FMT_ constants list
 * the type codes by name.
 */
package com.qualara.tools.dio;

public interface IFormat {

    /**
     * The codes are not contiguous. No constant here takes 13, 14, 18 or 19, so a code read from a
     * file may match none of these names.
     */
    public final static int SPSS_FMT_A = 1;
    public final static int SPSS_FMT_AHEX = 2;
    public final static int SPSS_FMT_COMMA = 3;
    public final static int SPSS_FMT_DOLLAR = 4;
    public final static int SPSS_FMT_F = 5;
    public final static int SPSS_FMT_IB = 6;
    public final static int SPSS_FMT_PIBHEX = 7;
    public final static int SPSS_FMT_P = 8;
    public final static int SPSS_FMT_PIB = 9;
    public final static int SPSS_FMT_PK = 10;
    public final static int SPSS_FMT_RB = 11;
    public final static int SPSS_FMT_RBHEX = 12;
    public final static int SPSS_FMT_Z = 15;
    public final static int SPSS_FMT_N = 16;
    public final static int SPSS_FMT_E = 17;
    /**
     * Values from 20 up are spaced one apart except for the gaps noted above, so range checks on
     * these codes must allow for the holes.
     */
    public final static int SPSS_FMT_DATE = 20;
    public final static int SPSS_FMT_TIME = 21;
    public final static int SPSS_FMT_DATE_TIME = 22;
    public final static int SPSS_FMT_ADATE = 23;
    public final static int SPSS_FMT_JDATE = 24;
    public final static int SPSS_FMT_DTIME = 25;
    public final static int SPSS_FMT_WKDAY = 26;
    public final static int SPSS_FMT_MONTH = 27;
    public final static int SPSS_FMT_MOYR = 28;
    public final static int SPSS_FMT_QYR = 29;
    public final static int SPSS_FMT_WKYR = 30;
    public final static int SPSS_FMT_PCT = 31;
    public final static int SPSS_FMT_DOT = 32;
    public final static int SPSS_FMT_CCA = 33;
    public final static int SPSS_FMT_CCB = 34;
    public final static int SPSS_FMT_CCC = 35;
    public final static int SPSS_FMT_CCD = 36;
    public final static int SPSS_FMT_CCE = 37;
    public final static int SPSS_FMT_EDATE = 38;
    public final static int SPSS_FMT_SDATE = 39;

    /**
     * 
     * @return
     */
    int getFormat();

    /**
     * 
     * @return
     */
    int getWidth();

    /**
     * 
     * @return
     */
    int getDecimals();

    /**
     * 
     * @param formatType
     * @param width
     * @param decimals
     */
    void setFormat(int formatType, int width, int decimals);

}
