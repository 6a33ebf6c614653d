/*
 * Owns a SavedStateRegistry for one SavedStateRegistryOwner and drives that registry through the
 * owner's lifecycle. Instances come from create or Companion.create, which reject a null owner.
 * performAttach must run while the owner is still INITIALIZED; it adds a Recreator observer and
 * attaches the registry. performRestore attaches first if needed and must run before the owner
 * reaches STARTED, and performSave writes the registry into a bundle.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Restarter {

	private final SavedStateRegistry controller;
	private final SavedStateRegistryOwner owner;
	private boolean restored;

	public static final Factory Companion = new Factory(null);

	public static final class Factory {
		private Factory() {
		}

		public final Restarter create(SavedStateRegistryOwner owner) {
			Intrinsics.checkNotNullParameter(owner, "owner");

			return new Restarter(owner, null);
		}

		public Factory(DefaultConstructorMarker it) {
			this();
		}
	}

	private Restarter(SavedStateRegistryOwner it) {
		owner = it;
		controller = new SavedStateRegistry();
	}

	public Restarter(SavedStateRegistryOwner it, DefaultConstructorMarker marker) {
		this(it);
	}

	public final SavedStateRegistry getSavedStateRegistry() {
		return controller;
	}

	public final void performAttach() {
		Lifecycle lifecycle = owner.getLifecycle();
		// Any later state throws, so attach has to happen during the owner's early setup.
		if (!(lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED)) {
			throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
		}

		lifecycle.addObserver(new Recreator(owner));
		controller.performAttach(lifecycle);
		restored = true;
	}

	public final void performRestore(Bundle savedState) {
		// restored is set only by performAttach, so a restore with no prior attach attaches once
		// here.
		if (!restored) {
			performAttach();
		}

		Lifecycle lifecycle = owner.getLifecycle();
		// INITIALIZED and CREATED pass; STARTED or RESUMED throw.
		if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			throw new IllegalStateException(
					"performRestore cannot be called when owner is " + lifecycle.getCurrentState()
							.toString());
		}

		controller.performRestore(savedState);
	}

	public final void performSave(Bundle outBundle) {
		Intrinsics.checkNotNullParameter(outBundle, "outBundle");
		controller.performSave(outBundle);
	}

	public static final Restarter create(SavedStateRegistryOwner owner) {
		return Companion.create(owner);
	}

}
