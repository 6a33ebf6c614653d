package app.preview;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask with the context it works in and the delegate it reports its result to.
 */
public abstract class BaseAsyncTask<Params, Progress, Result, Delegate> extends AsyncTask<Params, Progress, Result> {

    private Context context;
    private Delegate delegate;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
