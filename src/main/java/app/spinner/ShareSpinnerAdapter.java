package app.spinner;

import android.content.Context;

import java.util.Arrays;

import pk.meltatec.seeker.R;
import pk.meltatec.sync.database.DataDictionary;

/**
 * Who a new post is shared with, public first. PostFeedFragment compares the selected id with
 * "Share with public".
 */
public class ShareSpinnerAdapter extends DictionarySpinnerAdapter {

    public ShareSpinnerAdapter(Context context) {
        super(context, Arrays.asList(new DataDictionary("Share with public", context.getString(R.string.share_with_public)),
                new DataDictionary("Share with connections", context.getString(R.string.share_with_connections))), null);
    }
}
