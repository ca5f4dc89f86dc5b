package com.garbemex.monitoring.protocols;

/**
 * Checked exception that carries a numeric error code next to the usual message and cause.
 */
public class ProtocolException extends Exception {
    public static final long serialVersionUID = -954026383517356797L;
    /**
     * The error code carried by this exception.
     */
    public final int mErrorCode;

    /**
     * This form sets no message, so getMessage() returns null and callers must rely on
     * errorCode().
     */
    public ProtocolException(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Returns the error code carried by this exception.
     */
    public int errorCode() {
        return mErrorCode;
    }

    public ProtocolException(int errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public ProtocolException(int errorCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        mErrorCode = errorCode;
    }
}
