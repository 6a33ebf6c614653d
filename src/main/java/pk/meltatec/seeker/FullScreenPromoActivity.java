/*
 * Shows a full-screen promotion built from JSON held in the user session. onCreate sets the
 * layout, clears the session's promotion state, and binds the views in init. It then fills those
 * views in loadPromotion and attaches the button handlers in setupListeners. init must run first,
 * because the other two steps use the views it binds. The download handler reads the promotion
 * object that loadPromotion sets.
 */
package pk.meltatec.seeker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;

import app.core.UserSession;

import com.google.gson.Gson;
import pk.meltatec.models.HeartBeatModel.FullScreenPromotion;

public class FullScreenPromoActivity extends BaseActivity {
    Button downloadButton;
    Button closeButton;
    private ImageView imageView;
    private TextView messageView;
    private FullScreenPromotion promotion;

    private void init() {
        imageView = findViewById(R.id.iv_careem_par_meltatec);
        messageView = findViewById(R.id.tv_message);
        downloadButton = findViewById(R.id.btn_download);
        closeButton = findViewById(R.id.btn_close);
    }

    private void loadPromotion() {
        promotion = new FullScreenPromotion();
        // Gson parses the promotion from the JSON string kept by UserSession, and the message,
        // caption and download handler all read from this object.
        promotion = new Gson().fromJson(UserSession.getInstance(getSelf()).getFullScreenPromotionJson(), FullScreenPromotion.class);
        // The image comes from a fixed file name in app-private storage; when loading fails,
        // loadImage returns null and the view shows no bitmap.
        imageView.setImageBitmap(loadImage(getApplicationContext(), "my_image.jpeg"));
        messageView.setText(promotion.getMessage());
        downloadButton.setText(promotion.getBtn_caption());
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getSelf(), ShowCVActivity.class);
                intent.putExtra("url", promotion.getDownload_url());
                intent.putExtra("tittle", promotion.getHeading());
                intent.putExtra("is_download_able", promotion.getIs_download_able());
                // Finishing right after the launch means going back from ShowCVActivity does not
                // return to the promotion.
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_promo_activity);
        // The stored promotion state is reset to an empty string each time this screen is created,
        // before any view is filled.
        UserSession.getInstance(getSelf()).setPromotionState("");
        init();
        loadPromotion();
        setupListeners();
    }

    public Bitmap loadImage(Context context, String imageName) {
        Bitmap bitmap = null;
        FileInputStream fiStream;
        try {
            // openFileInput reads from the app's internal files directory; any exception, such as
            // a missing file, is printed and null is returned.
            fiStream = context.openFileInput(imageName);
            bitmap = BitmapFactory.decodeStream(fiStream);
            fiStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
