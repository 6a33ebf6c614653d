/*
 * Receives an ApiRequestTask outcome; failures also carry a message and numeric code.
 */
package pk.meltatec.seeker;

public interface ResponseListener {

    void onRequestSucceeded(String response, String url, Navigator.ApiRequest apiRequest, String requestTag);

    void onRequestFailed(String response, String url, Navigator.ApiRequest apiRequest, String requesTag, String errorMessage, int errorCode);
}
