/*
 * Checks every field of the app's R classes and the dialog library's R classes against the runtime
 * resource table. For each field, the name and type must resolve to the id compiled in, and that
 * id must map back to the same name and type. Only names that resolve add to checked, and the
 * final bound fails the run if almost none resolved.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource apk must give each resource the id that the committed R classes compile in. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void resourcesKeepTheirRJavaIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> r : new Class<?>[] { com.elroro.erp.R.class, com.alsavo.ddalert.R.class }) {
			for (Class<?> type : r.getClasses()) {
				for (Field f : type.getFields()) {
					String what = type.getSimpleName() + "." + f.getName();
					int id = f.getInt(null);
					int defined = res.getIdentifier(f.getName(), type.getSimpleName(), "com.elroro.erp");
					if (defined != 0) {
						assertEquals(what, id, defined);
						checked++;
					}
					try {
						// Resource entry names can hold dots where R field names have underscores,
						// so the dots are replaced before comparing.
						assertEquals(what, f.getName(), res.getResourceEntryName(id).replace('.', '_'));
						assertEquals(what, type.getSimpleName(), res.getResourceTypeName(id));
					} catch (Resources.NotFoundException notDefined) {
						// a name the R classes keep that no file defines
					}
				}
			}
		}
		assertTrue(checked > 100);
	}
}
