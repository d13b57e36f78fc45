/*
 * Pairs a title resource id with a layout resource id, both set once by the package-private
 * constructor and only read afterwards.
 */
package com.miletra;

public class ModelObject{

    private int mTitleResId;
    private int mLayoutResId;

    ModelObject(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
