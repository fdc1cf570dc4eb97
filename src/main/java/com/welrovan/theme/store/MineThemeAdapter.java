/*
 * Adapts MineThemeView's theme list to rows, reading its list, context and applied package
 * directly rather than holding a copy, so the view must change the list before the adapter is told
 * of it. A row's apply button hands its position back to MineThemeView.applyTheme, while
 * applyTheme here marks the chosen theme, records its package in the view and in preferences, and
 * redraws.
 */
package com.welrovan.theme.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.data.ThemeData;

import core.helper.prefs.PrefHelper;

/**
 * Rows of "my themes": each theme's name and its apply button, which reads "Applied" on the
 * applied theme.
 */
class MineThemeAdapter extends BaseAdapter {
    final MineThemeView mineThemeView;

    MineThemeAdapter(MineThemeView mineThemeView) {
        this.mineThemeView = mineThemeView;
    }

    @Override
    public int getCount() {
        return mineThemeView.mThemeDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mineThemeView.mThemeDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is rebound in full, so the name, label, enabled state and listener below
        // must be set for applied and unapplied themes alike.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_theme_item, parent, false);
        }
        ThemeData themeData = mineThemeView.mThemeDataList.get(position);
        ((TextView) view.findViewById(R.id.mine_theme_name)).setText(themeData.themeName);
        Button apply = view.findViewById(R.id.mine_theme_apply);
        apply.setText(themeData.applied ? R.string.mine_theme_applied : R.string.mine_theme_apply);
        // Disabling the applied theme's button keeps it from being applied again.
        apply.setEnabled(!themeData.applied);
        apply.setOnClickListener(v -> mineThemeView.applyTheme(position));
        return view;
    }

    /** Marks the theme that was just applied and keeps it as the applied one. */
    void applyTheme(int position, ThemeData themeData) {
        for (ThemeData data : mineThemeView.mThemeDataList) {
            // Matching by package clears every other theme's mark, so only themes with the chosen
            // package stay marked.
            data.applied = data.packageName.equals(themeData.packageName);
        }
        mineThemeView.mApplyThemePkg = themeData.packageName;
        PrefHelper prefHelper = PrefHelper.getInstance(mineThemeView.mContext);
        prefHelper.putString(MineThemeView.PREFS, MineThemeView.KEY_APPLY_THEME, themeData.packageName);
        prefHelper.commit(MineThemeView.PREFS);
        notifyDataSetChanged();
    }
}
