/*
 * Carries a message, a cause, or both to RuntimeException unchanged, so throwing methods need not
 * declare it.
 */
package com.melraro.base.common.exception;

/**
 * Unchecked counterpart of MelraroException.
 */
public class MelraroRuntimeException
	extends RuntimeException
{
	public MelraroRuntimeException(String message)
    {
        super(message);
    }
	
	public MelraroRuntimeException(String message, Throwable e)
    {
        super(message, e);
    }

	public MelraroRuntimeException(Throwable e)
    {
        super(e);
    }

}
