/*
 * Stand-in for the org.kymjs.aframe UI framework (not served by any registry):
 * marks a field that the framework fills from findViewById(id) before initData();
 * with click = true the view's clicks go to widgetClick(View).
 */
package org.kymjs.aframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	int id();

	boolean click() default false;
}
