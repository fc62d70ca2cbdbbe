/*
 * Unchecked exception for model errors, such as a rejected addAction on a compound action. Each
 * constructor passes its message and cause straight to RuntimeException.
 */
package com.mivavan.quicksettings.model;

public class ModelException extends RuntimeException{

	private static final long serialVersionUID = -7239021374980142762L;

    public ModelException() {
        super();
    }

    public ModelException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ModelException(String detailMessage) {
        super(detailMessage);
    }

    public ModelException(Throwable throwable) {
        super(throwable);
    }

}
