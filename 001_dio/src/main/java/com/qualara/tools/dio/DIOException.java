package com.qualara.tools.dio;

public class DIOException extends Exception {

    private int fErrorCode = 0;

    public DIOException(Object cause) {
    }

    public DIOException(Object cause, String message, int errorCode) {
        super(message);
        this.fErrorCode = errorCode;
    }

    /**
     * 
     * @param cause
     * @param string
     * @param messageKey
     * @param objects
     */
    public DIOException(Object cause, String string, String messageKey, Object[] objects) {
        super(string);
    }

    public int getErrorCode() {
        return fErrorCode;
    }

}
