package com.privedex.tifit.manager;

/**
 * Empty marker interface with no declared calls.
 */
public interface NetworkApi {
}
