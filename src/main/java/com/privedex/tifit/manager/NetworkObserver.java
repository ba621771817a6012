/*
 * Receives network results, either data or a throwable, each tagged with a request code.
 */
package com.privedex.tifit.manager;

public interface NetworkObserver {

    boolean getData(Object data,int code);

    boolean error(Throwable t,int code);
}
