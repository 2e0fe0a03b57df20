/*
 * Declares a format as a code, a width and a count of decimals, together with int constants whose
 * names pair each code with an SPSS format type. Format implements it, and the reader returns it
 * for each variable's write and print formats.
 */
package com.qualara.tools.dio;

public interface IFormat {

    /**
     * The codes are not contiguous: 13, 14, 18, 19 and 40 through 84 have no constant here. Code
     * that indexes by code or loops over a range must not assume every value in that range has a
     * name.
     */
    public static final int SPSS_FMT_A = 1;
    public static final int SPSS_FMT_AHEX = 2;
    public static final int SPSS_FMT_COMMA = 3;
    public static final int SPSS_FMT_DOLLAR = 4;
    public static final int SPSS_FMT_F = 5;
    public static final int SPSS_FMT_IB = 6;
    public static final int SPSS_FMT_PIBHEX = 7;
    public static final int SPSS_FMT_P = 8;
    public static final int SPSS_FMT_PIB = 9;
    public static final int SPSS_FMT_PK = 10;
    public static final int SPSS_FMT_RB = 11;
    public static final int SPSS_FMT_RBHEX = 12;
    public static final int SPSS_FMT_Z = 15;
    public static final int SPSS_FMT_N = 16;
    public static final int SPSS_FMT_E = 17;
    public static final int SPSS_FMT_DATE = 20;
    public static final int SPSS_FMT_TIME = 21;
    public static final int SPSS_FMT_DATE_TIME = 22;
    public static final int SPSS_FMT_ADATE = 23;
    public static final int SPSS_FMT_JDATE = 24;
    public static final int SPSS_FMT_DTIME = 25;
    public static final int SPSS_FMT_WKDAY = 26;
    public static final int SPSS_FMT_MONTH = 27;
    public static final int SPSS_FMT_MOYR = 28;
    public static final int SPSS_FMT_QYR = 29;
    public static final int SPSS_FMT_WKYR = 30;
    public static final int SPSS_FMT_PCT = 31;
    public static final int SPSS_FMT_DOT = 32;
    public static final int SPSS_FMT_CCA = 33;
    public static final int SPSS_FMT_CCB = 34;
    public static final int SPSS_FMT_CCC = 35;
    public static final int SPSS_FMT_CCD = 36;
    public static final int SPSS_FMT_CCE = 37;
    public static final int SPSS_FMT_EDATE = 38;
    public static final int SPSS_FMT_SDATE = 39;
    public static final int SPSS_FMT_MTIME = 85;
    public static final int SPSS_FMT_YMDHMS = 86;


    public int getFormat();
    public int getWidth ();
    public int getDecimals ();
    /**
     * Takes all three parts at once. Format stores them as given, without checking that the code
     * is one of the constants above or that the width and decimals are non-negative.
     */
    public void setFormat(int format, int iWidth, int iDecimals);

}
