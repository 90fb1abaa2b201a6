/*
 * The contract for a synchronous task that may throw AdException, run with or without a retry
 * count.
 */
package com.vivo.mobilead.net;

public abstract class BaseHttpTask {

    public abstract Object execute() throws AdException;

    public abstract Object execute(int retryTime) throws AdException;
}
