package interfaces;

import pk.meltatec.models.SaftyNetApiModel.SafetyNetApiModel;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * reCAPTCHA's site verification, asked with the secret key and the user's response token.
 */
public interface SafetyNetApiService {

    @FormUrlEncoded
    @POST("recaptcha/api/siteverify")
    Call<SafetyNetApiModel> verify(@Field("secret") String secret, @Field("response") String token);
}
