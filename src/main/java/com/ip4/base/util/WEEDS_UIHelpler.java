/*
 * Walks the fields by reflection, looks each field name up as an id in the app's package, and
 * writes the found view into the field.
 */
package com.ip4.base.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Binds an activity's View fields to the views of its content layout by name: a field named
 * like an id resource gets findViewById of that id. Call it right after setContentView.
 */
public class WEEDS_UIHelpler {
	public static void mappingViews(Activity activity)
	{
		String packageName = activity.getPackageName();
		// Only fields declared on the activity's own class are scanned; fields of superclasses are
		// left alone.
		for (Field field : activity.getClass().getDeclaredFields())
		{
			// Static and non-View fields are skipped, so constants such as FAQ_TEXT are never
			// written.
			if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType()))
				continue;

			// getIdentifier returns 0 when no id resource has the field's name.
			int id = activity.getResources().getIdentifier(field.getName(), "id", packageName);
			if (id == 0)
				continue;

			// A field with no such view, or a view of another type, stays null.
			View view = activity.findViewById(id);
			if (!field.getType().isInstance(view))
				continue;

			try {
				// Needed because the bound fields can be private, as they are in
				// AppContactsListActivity.
				field.setAccessible(true);
				field.set(activity, view);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
