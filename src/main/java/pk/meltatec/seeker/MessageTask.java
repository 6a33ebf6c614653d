/*
 * Applies one web-socket message to the search field on the UI thread, using the state held by
 * ConnectionCallback. System-typed messages, and any that arrive while the timer is inactive, are
 * dropped. Others are parsed with Gson, cached raw, checked for staleness, and turned into the
 * callback's suggestion list and adapter. Any exception clears the search field.
 */
package pk.meltatec.seeker;

import org.json.JSONObject;

import app.adapters.SuggestionsAdapter;
import app.search.SuggestionResponse;
import com.google.gson.Gson;

class MessageTask implements Runnable {

    final ConnectionCallback callback;
    final String message;

    @Override
    public void run() {
        if (!this.callback.timerController.isActive()) {
            return;
        }

        Navigator.logDebug(Navigator.logTag, this.message);

        try {
            // A missing "type" key makes JSONObject.get throw, so such messages end in the catch
            // and clear the field.
            if (new JSONObject(this.message).get("type").equals("system")) {
                return;
            }

            Gson parser = new Gson();
            SuggestionResponse suggestionResponse = parser.fromJson(this.message, SuggestionResponse.class);

            // Caching comes before the staleness check, so responses rejected below are still
            // stored under their name and the search key.
            Navigator.sessionManager.cacheSuggestions(suggestionResponse.getName(), this.message, this.callback.searchKey);

            // Once loading is set, a response named differently from the field text is stale:
            // after typing "java", a late "jav" response clears the field instead of showing.
            if (this.callback.timerController.isLoading() && !this.callback.searchField.getText().toString()
                    .equals(suggestionResponse.getName())) {

                Navigator.logDebug(Navigator.logTag, "clearSearchFieldAdapter: 6");
                Navigator.clearSearchField(callback.searchField, callback.suggestionAdapter);
                return;
            }

            this.callback.timerController.setLoading(true);
            this.callback.timerController.setDefaultText(suggestionResponse.getName());
            this.callback.suggestions = suggestionResponse.getMessage()
                    .buildSuggestions(this.callback.activity, this.callback.searchKey);

            // The first response creates the adapter and attaches it to both timer and field;
            // later ones refill it in place and run an empty filter before notifying.
            if (this.callback.suggestionAdapter == null) {
                this.callback.suggestionAdapter = new SuggestionsAdapter(callback.activity, this.callback.suggestions);

                this.callback.timerController.setAdapter(this.callback.suggestionAdapter);
                this.callback.searchField.setAdapter(this.callback.suggestionAdapter);
            } else {
                this.callback.suggestionAdapter.clearSuggestions();
                this.callback.suggestionAdapter.addSuggestions(this.callback.suggestions);
                this.callback.suggestionAdapter.getFilter().filter("");
                this.callback.suggestionAdapter.notifyDataSetChanged();
            }

            this.callback.suggestionAdapter.setConstraint(suggestionResponse.getName());

            if (this.callback.suggestions.size() > 0) {
                // The dropdown needs the text to reach the threshold: with threshold 2, "ab"
                // (length 2 > 1) opens it while "a" clears the field, and an empty suggestion list
                // clears it too.
                if (this.callback.searchField.getText().length() > this.callback.searchField.getThreshold() - 1) {
                    if (!this.callback.searchField.isPopupShowing()) {
                        this.callback.searchField.showDropDown();
                    }
                } else {

                    Navigator.logDebug(Navigator.logTag, "clearSearchFieldAdapter: 5");
                    Navigator.clearSearchField(callback.searchField, callback.suggestionAdapter);
                }
            } else {

                Navigator.logDebug(Navigator.logTag, "clearSearchFieldAdapter: 4");
                Navigator.clearSearchField(callback.searchField, callback.suggestionAdapter);
            }
        } catch (Exception e) {

            Navigator.logDebug(Navigator.logTag, "clearSearchFieldAdapter: 3");
            Navigator.clearSearchField(callback.searchField, callback.suggestionAdapter);
        }
    }

    MessageTask(ConnectionCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }
}
