/*
 * Stores a SavedStateRegistryOwner on a view as a tag under the key from ResourceIds.
 */
package savedstate;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ViewOwners {

	public static final void tagOwner(View any, SavedStateRegistryOwner owner) {
		Intrinsics.checkNotNullParameter(any, "<this>");
		any.setTag(ResourceIds.tagKey, owner);
	}

}
