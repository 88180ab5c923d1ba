/*
 * A single-method callback that receives the clicked View; Utils.MessageBox uses it for its
 * buttons.
 */
package com.allebex.foodcameraapp.utils;

import android.view.View;

public interface OnClick {
    void onClick(View view);
}
