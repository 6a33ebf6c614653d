/*
 * Shows one image in a zoomable TouchImageView. It reads the photoUrl extra, has Navigator load
 * that URL into the view, and logs the scroll position whenever the image's zoom or pan changes.
 */
package pk.meltatec.ImageScales;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import pk.meltatec.seeker.Navigator;
import pk.meltatec.seeker.R;

public class ImagesScalesMainActivity extends Activity {
	TouchImageView touchImage;
	String photoUrl="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getIntent().getExtras();
		setContentView(R.layout.image_scale_main);
		// Requires the launching intent to carry extras; a missing photoUrl key leaves the URL
		// null when passed to Navigator.
		photoUrl=extras.getString("photoUrl");
		touchImage=(TouchImageView)findViewById(R.id.img);
		Navigator.loadImageForType(photoUrl,touchImage,"");
		touchImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			@Override
			public void onTouchImageChanged() {
				// The scroll position is read fresh on each change, and x and y are logged under
				// separate tags.
				PointF point =touchImage.getScrollPosition();
				
				Log.d("point X",String.valueOf(point.x));
				Log.d("point y",String.valueOf(point.y));
				touchImage.getZoomedRect();
				touchImage.getCurrentZoom();
				touchImage.isZoomed();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
