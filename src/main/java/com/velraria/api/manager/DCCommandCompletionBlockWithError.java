package com.velraria.api.manager;

/**
 * Called once per command: e is null when the machine answered with success.
 */
public interface DCCommandCompletionBlockWithError {
    /**
     * command tells apart commands that share one callback.
     */
    void completed(TCommand command, TError e);
}
