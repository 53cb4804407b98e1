/*
 * Category footer click handler that puts the footer back into its loading state and then asks the
 * activity to load categories again.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    private RendaBexActivity activity;

    FooterClickListener(RendaBexActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.categoryFooter.resetToLoading();
        activity.loadCategories();
    }
}
