package savedstate;

/**
 * View.setTag(int, Object) accepts only app resource ids as keys.
 */
public final class ResourceIds {

	// view tag key under which the saved state registry owner is stored
	public static final int tagKey = pk.meltatec.seeker.R.id.view_tree_saved_state_registry_owner;
}
