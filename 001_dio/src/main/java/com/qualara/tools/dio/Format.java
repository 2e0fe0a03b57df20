package com.qualara.tools.dio;

import java.io.Serializable;

/**
 * A format that implements IFormat
 * 
 */
public class Format implements IFormat, Serializable {

    private int fFormat;

    private int fWidth;

    private int fDecimals;

    /**
     * Creates format with type = 0, width = 0, and decimals = 0
     */
    public Format() {
        setFormat(0, 0, 0);
    }

    /**
     * Copy constructor creates a format based on values from the given format
     * 
     * @param format
     */
    public Format(IFormat format) {
        setFormat(format.getFormat(), format.getWidth(), format.getDecimals());
    }

    /**
     * 
     * @param format
     * @param width
     * @param decimals
     */
    public Format(int format, int width, int decimals) {
        setFormat(format, width, decimals);
    }

    /**
     * Gets the type of this format
     * 
     * @return
     */
    public int getFormat() {
        return fFormat;
    }

    /**
     * 
     * @return
     */
    public int getWidth() {
        return fWidth;
    }

    /**
     * 
     * @return
     */
    public int getDecimals() {
        return fDecimals;
    }

    /**
     * 
     * @param formatType
     * @param width
     * @param decimals
     */
    synchronized public void setFormat(int formatType, int width, int decimals) {
        fFormat = formatType;
        fWidth = width;
        fDecimals = decimals;
    }

}
