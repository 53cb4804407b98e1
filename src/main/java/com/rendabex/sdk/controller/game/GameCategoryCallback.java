package com.rendabex.sdk.controller.game;

import com.rendabex.sdk.controller.ControllerCallback;

/**
 * Receives the outcome of a GameCategoryController request.
 */
public abstract interface GameCategoryCallback extends ControllerCallback
{
    public abstract void onCategoriesLoaded(GameCategoryMessage msg);

    public abstract void onFailed();

    public abstract void onError4(String errorDesc);
}
