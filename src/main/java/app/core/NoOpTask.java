/*
 * Background task whose work step does nothing and returns null.
 */
package app.core;

import app.preview.BaseAsyncTask;

public class NoOpTask extends BaseAsyncTask<Void, Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
