package app.widget;

/**
 * Which of the three native ad units an ad position uses: 1, 2, 3, 1, 2, 3 ...
 */
public class SlotIndex {

    public static int cycleIndex(int position) {
        return position % 3 + 1;
    }
}
