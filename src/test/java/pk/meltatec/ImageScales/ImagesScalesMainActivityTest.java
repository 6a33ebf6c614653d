/*
 * Serves a generated 400 by 300 JPEG from the test server, opens the zoom screen with its URL as
 * the feed does, and drives TouchImageView with hand-built touch events. The touch helper turns
 * x,y pairs into a multi-pointer MotionEvent, used for a drag during loading, a two-finger pinch
 * and a one-finger drag afterwards. Every event in the pinch and drag shares one down time, and
 * the checks read zoom and scroll position straight from the view.
 */
package pk.meltatec.ImageScales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import pk.meltatec.seeker.R;
import testsupport.Accounts;
import testsupport.AppTest;

/** The photo zoom, started as a feed photo tap starts it: the photo from the server, pinched and dragged. */
@RunWith(RobolectricTestRunner.class)
public class ImagesScalesMainActivityTest extends AppTest {

    /**
     * Takes coordinates as x,y pairs, one pair per pointer, with each pointer id equal to its
     * index; an odd trailing value is dropped by the integer division.
     */
    private static MotionEvent touch(long down, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // After the coordinates come meta state, button state, x and y precision, device id, edge
        // flags, source and flags, all zero except the two precisions of 1.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aFeedPhotoOpensAndIsZoomedAndDragged() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A solid colour is enough, since only the decoded width is checked later.
        photo.eraseColor(0xff3366aa);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String url = server.serve("feed/photos/77.jpg", jpeg.toByteArray());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesScalesMainActivity.class).putExtra("photoUrl", url);
        ImagesScalesMainActivity screen = Robolectric.buildActivity(ImagesScalesMainActivity.class, intent).setup().visible().get();
        TouchImageView image = screen.findViewById(R.id.img);
        // A drag while the photo is still on its way reports a change too.
        image.dispatchTouchEvent(touch(SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10));
        image.dispatchTouchEvent(touch(SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 30, 30));
        // Waits for the served photo itself, recognised by its 400 pixel width, before checking
        // that the early drag left the zoom at 1.
        Accounts.until(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 400);
        assertEquals(1f, image.getCurrentZoom(), 0.001f);

        float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, cx - 100, cy));
        // Or-ing in 1 shifted by the pointer index shift marks pointer 1 as the one going down;
        // pointer 0 keeps its place.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 100, cy, cx + 100, cy));
        for (int step = 1; step <= 10; step++) {
            // Each step moves both fingers 20 pixels outward, so the span grows from 200 to 600
            // over ten steps, a factor of 3, while the check below only asks for more than 2.
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, cx - 100 - 20 * step, cy, cx + 100 + 20 * step, cy));
        }
        // The up event repeats the last move's positions, cx minus and plus 300, so lifting the
        // second finger adds no further spread.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 300, cy, cx + 300, cy));
        assertTrue(image.isZoomed());
        assertTrue(image.getCurrentZoom() > 2f);

        PointF before = image.getScrollPosition();
        // With pointer 1 lifted, pointer 0 moves from cx - 300 to cx - 40, a 260 pixel drag to the
        // right that pans the zoomed photo.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, cx - 40, cy));
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, cx - 40, cy));
        // Only x is compared, since the drag is purely horizontal.
        assertNotEquals(before.x, image.getScrollPosition().x, 0.001f);
    }
}
