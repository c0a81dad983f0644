package com.melraro.base.common;

/**
 * Common base of the plain holder classes, such as HMSDataSource.
 */
public abstract class AbstractPojo
{
}
