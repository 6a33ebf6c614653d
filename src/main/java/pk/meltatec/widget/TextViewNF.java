/*
 * A TextView that reports its line count once for each bound feed. After a draw, if a listener is
 * set and the view's tag still equals the bound NewsFeed's id, it writes the count into that
 * feed's linesCount and notifies the listener. It then clears the listener, the feed and the tag.
 */
package pk.meltatec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import pk.meltatec.models.database.NewsFeed;
import pk.meltatec.seeker.Navigator;

public class TextViewNF extends AppCompatTextView {

    private volatile OnLineCountChangeListener lineCountListener;
    private volatile int lineCount;
    private volatile Object currentTag;
    private volatile NewsFeed feeds;

    public TextViewNF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public NewsFeed getFeeds() {
        return feeds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (lineCountListener != null) {
            lineCount = getLineCount();

            currentTag = getTag();
            // The tag check skips draws made while the view shows a different item. Clearing the
            // three fields afterwards means later draws do nothing until setOnLineCountChange,
            // setFeeds and setTag are called again.
            if (currentTag != null && feeds.get_id().equals(currentTag)) {
                feeds.linesCount = lineCount;
                Navigator.logDebug("tvObserver", "onC " + lineCount + " =====            " + feeds.getAuto_id());
                lineCountListener.onLineCountChanged(this);
                lineCountListener = null;
                feeds = null;
                setTag(null);
            }
        }
    }

    public OnLineCountChangeListener getOnLineCountChange() {
        return lineCountListener;
    }

    public void setOnLineCountChange(OnLineCountChangeListener lineCountListener) {
        this.lineCountListener = lineCountListener;
    }

    public void setFeeds(NewsFeed feeds) {
        this.feeds = feeds;
    }

    public interface OnLineCountChangeListener {
        void onLineCountChanged(TextView tv);
    }
}
