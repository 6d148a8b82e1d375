/*
 * Stand-in for the org.kymjs.aframe UI framework's host activity for framework fragments:
 * the same life cycle as BaseActivity (setRootView, @BindView, initData, initWidget).
 */
package org.kymjs.aframe.ui.activity;

public abstract class HKFragmentActivity extends BaseActivity {
}
