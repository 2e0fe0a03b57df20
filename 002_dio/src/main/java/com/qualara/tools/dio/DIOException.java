package com.qualara.tools.dio;

public class DIOException extends Exception {

    private static final long serialVersionUID = 1547052236677096582L;
    private int fErrorCode = 0;

    public DIOException (Object cause) {
    }

    public DIOException (Object cause, String msg, int errorCode) {
        super (msg);
        fErrorCode = errorCode;
    }

    public DIOException (Object cause, String rbName, String propKey, Object[] args) {
        super (rbName);
    }


    public int getErrorCode() {
        return fErrorCode;
    }

}
