/*
 * Holder for a list row's label TextView, filled in by FileListAdapter.
 */
package com.rendabex.sdk.controller.view;

import android.widget.TextView;

/**
 * FileListAdapter中，用于存储显示菜单
 *
 */
final class ViewHolder {
    TextView label;
}
