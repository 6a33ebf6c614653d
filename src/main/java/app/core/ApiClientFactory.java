/*
 * Builds an OkHttp client with one added interceptor that forwards each request as a freshly built
 * copy of itself. Any exception during construction is rethrown wrapped in a RuntimeException.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class ApiClientFactory {

	public static OkHttpClient createClient() {
		try {
			OkHttpClient client = new OkHttpClient();
			OkHttpClient.Builder builder = client.newBuilder();

			// Passes every request on as a rebuilt, otherwise unchanged copy
			builder.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Interceptor.Chain chain) throws IOException {
					return chain.proceed(chain.request().newBuilder().build());
				}
			});
			return builder.build();
		} catch (Exception e) {
			// Callers need no checked-exception handling, and the original cause stays attached to
			// the wrapper.
			throw new RuntimeException(e);
		}
	}
}
