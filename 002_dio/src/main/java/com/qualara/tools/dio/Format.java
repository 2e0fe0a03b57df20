/*
 * Holds a format code, a field width and a count of decimals as three ints. All three constructors
 * pass through the one synchronized setter, the no-argument constructor gives all zeros, and the
 * copy constructor reads from any IFormat.
 */
package com.qualara.tools.dio;

import java.io.Serializable;

public class Format implements IFormat, Serializable{
    private static final long serialVersionUID = 7618701992769347917L;

    private int fFormat;
    private int fWidth;
    private int fDecimals;

    public Format() {
        setFormat(0,0,0);
    }

    public Format(IFormat format) {
        setFormat(format.getFormat(), format.getWidth(), format.getDecimals());
    }

    public Format(int format, int iWidth, int iDecimals) {
        setFormat (format, iWidth, iDecimals);
    }

    @Override
    synchronized public void setFormat(int format, int iWidth, int iDecimals) {
        fFormat = format;
        fWidth = iWidth;
        fDecimals = iDecimals;
    }

    @Override
    public int getFormat() {
        return fFormat;
    }

    @Override
    public int getWidth (){
        return fWidth;
    }

    @Override
    public int getDecimals (){
        return fDecimals;
    }
}
