/*
 * Receives the outcome of a game-category request: a parsed GameCategoryMessage, a bare failure
 * signal, or an error description string.
 */
package com.rendabex.sdk.controller.game;

import com.rendabex.sdk.controller.ActionCallback;

public abstract interface GameCategoryCallback extends ActionCallback
{
    public abstract void onCategoriesLoaded(GameCategoryMessage msg);

    public abstract void onFailed();

    public abstract void onError4(String errorDesc);
}
