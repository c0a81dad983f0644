/*
 * Checked exception built from a message, a cause, or both, each passed straight to Exception.
 */
package com.melraro.base.common.exception;

public class MelraroException
	extends Exception
{
	public MelraroException(String message)
    {
        super(message);
    }
	
	public MelraroException(String message, Throwable e)
    {
        super(message, e);
    }

	public MelraroException(Throwable e)
    {
        super(e);
    }
}
