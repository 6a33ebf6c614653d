package app.core;

import jd.d0_2;
import jd.w_2;
import jd.z_2;

public class ApiClientFactory {

	public static z_2 createClient() {
		try {
			z_2 client = new z_2();
			z_2.a_2 builder = client.C();

			// Passes every request on as a rebuilt, otherwise unchanged copy
			builder.a(new w_2() {
				@Override
				public d0_2 a(w_2.a_2 chain) {
					return chain.a(chain.b().h().b());
				}
			});
			return builder.b();
		} catch (Exception e) {
			// Build failures are rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
