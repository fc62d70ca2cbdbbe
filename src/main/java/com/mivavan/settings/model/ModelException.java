/*
 * Unchecked exception for errors in the action model, declared by CompoundAction.addAction. The
 * constructors only pass their arguments on to RuntimeException.
 */
package com.mivavan.settings.model;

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
