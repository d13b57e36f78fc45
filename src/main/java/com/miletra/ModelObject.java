package com.miletra;

/**
 * Pairs a title resource id with a layout resource id.
 */
public class ModelObject{

    private int mTitleResId;
    private int mLayoutResId;

    ModelObject(int titleResId) {
        mTitleResId = titleResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
