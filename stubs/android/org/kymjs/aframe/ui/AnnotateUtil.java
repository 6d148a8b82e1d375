/*
 * Stand-in for the org.kymjs.aframe UI framework: binds every @BindView field of an
 * activity or fragment (its superclasses included) to its view, and wires click = true
 * views to the given listener.
 */
package org.kymjs.aframe.ui;

import java.lang.reflect.Field;

import android.view.View;

public class AnnotateUtil {

	public static void initBindView(Object target, View root, View.OnClickListener listener) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				BindView bind = field.getAnnotation(BindView.class);
				if (bind == null) {
					continue;
				}
				View view = root.findViewById(bind.id());
				if (view != null && bind.click()) {
					view.setOnClickListener(listener);
				}
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
