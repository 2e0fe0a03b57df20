package com.qualara.tools.dio;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DIOException extends Exception {

    private int fErrorCode = 0;

    public DIOException(Object cause) {
        super(cause instanceof Throwable ? (Throwable) cause : null);
    }

    public DIOException(Object cause, String message, int errorCode) {
        super(message, cause instanceof Throwable ? (Throwable) cause : null);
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
        super(MessageFormat.format(ResourceBundle.getBundle(string).getString(messageKey), objects), cause instanceof Throwable ? (Throwable) cause : null);
    }

    public int getErrorCode() {
        return fErrorCode;
    }

}
