package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sport calorie view: each time it opens a weight popup comes first; then page 0 enters minutes
 * per activity by category and page 1 lists every activity with minutes entered. Minutes are kept
 * per activity index across both pages.
 */
public final class CalorieView extends BaseView {
    private static final String PROMPT = "\u7528\u6570\u5b57\u952e\u8f93\u5165\u8fd0\u52a8\u5206\u949f\u6570";
    private int categoryIndex;
    private int scrollOffset;
    private int cursor;
    public int page;
    private int[] selectedIndexes;
    /**
     * One entry per activity in AppData.sportNames, indexed by global activity id.
     */
    private int[] minutes = new int[AppData.sportNames.length];
    private String resultText;
    private final WeightPopup weightPopup = new WeightPopup();

    public CalorieView(final String label, final ViewHost host, final String backgroundPath) {
        super(label, host, backgroundPath);
    }

    /**
     * Returns to page 0 at the first row of the first category and asks for the weight; minutes
     * are left untouched here.
     */
    public final void reset() {
        // Minutes survive a reset and every reopening; only onMenu on page 1 clears them.
        categoryIndex = 0;
        scrollOffset = 0;
        cursor = 0;
        resultText = PROMPT;
        page = 0;
        backgroundPath = "/res/ui/calorie.png";
        // The popup starts from the saved weight. As the top popup it takes every key until it is
        // closed.
        weightPopup.weight = AppData.weight;
        showPopup(weightPopup);
    }

    public final void paint(final Graphics g) {
        final Font itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        final int originalColor = g.getColor();
        final Font originalFont = g.getFont();
        g.setFont(itemFont);
        if(page == 0) {
            drawSportButtons(g);
            g.setColor(4392963);
            drawSportList(g, itemFont);
            drawSoftKeys(g, "\u8ba1\u7b97", "\u6e05\u5355");
            if(resultText != null)
                g.drawString(resultText, 88, 20, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.setColor(4392963);
            drawSelectedList(g, itemFont);
            drawSoftKeys(g, "\u8fd4\u56de", "\u91cd\u7f6e");
        }
        // Font and colour are restored for whatever the host draws next.
        g.setFont(originalFont);
        g.setColor(originalColor);
    }

    /**
     * White labels at y = 200; the right one placed as CalorieScreen places it. Leaves the colour
     * white for the result line.
     */
    private static void drawSoftKeys(final Graphics g, final String left, final String right) {
        g.setColor(0xffffff);
        g.drawString(left, 4, 200, Graphics.TOP | Graphics.LEFT);
        g.drawString(right, 172 - g.getFont().stringWidth("\u5e2e\u52a9") - 1, 200, Graphics.TOP | Graphics.LEFT);
    }

    private void drawSportButtons(final Graphics g) {
        try {
            // Every image is loaded on each paint, and one failed load skips the remaining buttons
            // for that paint.
            final Image ball = Image.createImage("/res/ui/itemball.png");
            final Image selBall = Image.createImage("/res/ui/selball.png");
            // Buttons are 24 pixels apart from x = 5; the icon sits 5 pixels inside its ball.
            for(int i = 0; i < AppData.sportCategoryCount; i++) {
                final int x = 5 + 24 * i;
                g.drawImage(i == categoryIndex ? selBall : ball, x, 164, Graphics.LEFT | Graphics.TOP);
                g.drawImage(Image.createImage(AppData.sportImagePaths[i]), x + 5, 169, Graphics.LEFT | Graphics.TOP);
            }
        } catch(final IOException e) {
            System.out.print("Load Btn image error");
        }
    }

    /**
     * Five rows of 20 pixels from y = 50, the cursor row framed, then the category name.
     */
    private void drawSportList(final Graphics g, final Font itemFont) {
        // sportCategoryOffsets needs sportCategoryCount + 1 entries: category i covers ids
        // offsets[i] to offsets[i + 1] - 1.
        final int first = AppData.sportCategoryOffsets[categoryIndex];
        final int end = AppData.sportCategoryOffsets[categoryIndex + 1];
        int y = 50;
        // Ids here are global, while cursor and scrollOffset count from the category's first id.
        for(int id = first + scrollOffset; id < end && id < first + scrollOffset + 5; id++) {
            if(id == first + cursor)
                CalorieScreen.drawFrame(g, 6, y - 2, 164, itemFont.getHeight() + 2);
            g.drawString(AppData.sportNames[id], 10, y, Graphics.TOP | Graphics.LEFT);
            // An activity with zero minutes shows no number.
            if(minutes[id] > 0)
                g.drawString(minutesText(id), 156, y, Graphics.TOP | Graphics.RIGHT);
            y += 20;
        }
        g.drawString(AppData.sportCategories[categoryIndex], 88, 190, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Up to eight rows of 21 pixels from y = 18, under the title "运动清单".
     */
    private void drawSelectedList(final Graphics g, final Font itemFont) {
        int y = 18;
        // selectedIndexes is filled by showSelected, the only place in this class that sets page
        // to 1.
        for(int i = scrollOffset; i < selectedIndexes.length && i < scrollOffset + 8; i++) {
            g.drawString(AppData.sportNames[selectedIndexes[i]], 10, y, Graphics.TOP | Graphics.LEFT);
            g.drawString(minutesText(selectedIndexes[i]), 166, y, Graphics.TOP | Graphics.RIGHT);
            y += 21;
        }
        g.drawString("\u8fd0\u52a8\u6e05\u5355", 88, 196, Graphics.TOP | Graphics.HCENTER);
    }

    private String minutesText(final int id) {
        final StringBuffer buffer = new StringBuffer(16);
        buffer.append(minutes[id]);
        buffer.append("\u5206\u949f");
        return buffer.toString();
    }

    public final void keyUp() {
        move(-1);
    }

    public final void keyDown() {
        move(1);
    }

    public final void keyLeft() {
        // Stepping by count - 1 goes back one modulo count and keeps the dividend non-negative.
        // With 6 categories, index 0 goes to 5.
        changeCategory(AppData.sportCategoryCount - 1);
    }

    public final void keyRight() {
        changeCategory(1);
    }

    /**
     * On page 0 the cursor wraps within the category and the five visible rows follow it; on page
     * 1 the list scrolls one row while rows are hidden.
     */
    private void move(final int step) {
        if(page == 0) {
            final int count = AppData.sportCategoryOffsets[categoryIndex + 1] - AppData.sportCategoryOffsets[categoryIndex];
            // Adding count keeps the dividend non-negative for step -1. With 8 rows, cursor 0 goes
            // to 7.
            cursor = (cursor + step + count) % count;
            // The window follows the cursor: cursor 7 gives scrollOffset 3, which shows rows 3 to
            // 7.
            if(cursor < scrollOffset)
                scrollOffset = cursor;
            else if(cursor >= scrollOffset + 5)
                scrollOffset = cursor - 4;
        } else {
            scrollOffset += step;
            // The upper clamp runs first. For fewer than 8 rows it goes negative, and the lower
            // clamp then sets 0.
            if(scrollOffset > selectedIndexes.length - 8)
                scrollOffset = selectedIndexes.length - 8;
            if(scrollOffset < 0)
                scrollOffset = 0;
        }
        requestRepaint();
    }

    /**
     * Steps the category with wrap-around; the list restarts at its top.
     */
    private void changeCategory(final int step) {
        if(page != 0)
            return;
        categoryIndex = (categoryIndex + step) % AppData.sportCategoryCount;
        scrollOffset = 0;
        cursor = 0;
        requestRepaint();
    }

    /**
     * Left soft key, once the popup is closed: calculate on page 0, back to input on page 1.
     */
    public final boolean onFire() {
        if(page == 0)
            computeTotal();
        else
            showInput();
        return true;
    }

    /**
     * Right soft key: the list on page 0; on page 1 every entry is cleared and input shown again.
     */
    public final boolean onMenu() {
        if(page == 0) {
            showSelected();
        } else {
            for(int i = 0; i < minutes.length; i++)
                minutes[i] = 0;
            resultText = PROMPT;
            showInput();
        }
        return true;
    }

    public final boolean onKey(final int key) {
        // This repeats the popup routing of BaseView.onKey, which this override replaces; the open
        // popup answers every key.
        if(popups.size() > 0)
            return topPopup().onKey(key);
        if(page != 0 || key < Canvas.KEY_NUM0 || key > Canvas.KEY_NUM9)
            return false;
        final int id = AppData.sportCategoryOffsets[categoryIndex] + cursor;
        // Digits are refused once the minutes reach 1000, so the largest value is 9999.
        if(minutes[id] < 1000) {
            minutes[id] = minutes[id] * 10 + key - Canvas.KEY_NUM0;
            clearResult();
        }
        return true;
    }

    public final boolean onBackspace() {
        // A popup or sub view takes the key first. The minutes change only when neither is open.
        if(super.onBackspace())
            return true;
        if(page != 0)
            return false;
        // The last digit is dropped: 123 becomes 12, and 0 stays 0.
        minutes[AppData.sportCategoryOffsets[categoryIndex] + cursor] /= 10;
        clearResult();
        return true;
    }

    private void clearResult() {
        resultText = null;
        requestRepaint();
    }

    /**
     * Minutes x kg x sportCalories, which are thousandths of a kilocalorie per kg and minute. The
     * sum is a long: 9999 minutes at 999 kg of one activity already passes the int range.
     */
    private void computeTotal() {
        long total = 0;
        for(int i = 0; i < minutes.length; i++)
            total += (long)minutes[i] * AppData.weight * AppData.sportCalories[i];
        final StringBuffer buffer = new StringBuffer(64);
        // Division truncates, so a total of 353400 shows 353. Totals from 1 to 999 get their own
        // message instead of 0.
        if(total == 0) buffer.append(PROMPT);
        else if(total < 1000) buffer.append("\u4e0d\u8db31\u5343\u5361");
        else {
            buffer.append("\u8ba1\u7b97\u7ed3\u679c\uff1a");
            buffer.append(total / 1000);
            buffer.append("\u5343\u5361");
        }
        resultText = buffer.toString();
        requestRepaint();
    }

    private void showSelected() {
        // Two passes, count then fill, make the array exactly as long as the list and keep it in
        // ascending activity order.
        int count = 0;
        for(int i = 0; i < minutes.length; i++)
            if(minutes[i] > 0) ++count;
        selectedIndexes = new int[count];
        count = 0;
        for(int i = 0; i < minutes.length; i++)
            if(minutes[i] > 0) selectedIndexes[count++] = i;
        scrollOffset = 0;
        page = 1;
        backgroundPath = "/res/ui/list.png";
        requestRepaint();
    }

    private void showInput() {
        page = 0;
        cursor = 0;
        scrollOffset = 0;
        backgroundPath = "/res/ui/calorie.png";
        requestRepaint();
    }

    /**
     * The weight input: digits type kg (three digits at most, as BodyScreen's weight), C drops a
     * digit, and the select or left soft key saves it with AppData.setWeight and closes it.
     */
    private final class WeightPopup extends BaseView {
        private int weight;

        WeightPopup() {
            super("", CalorieView.this);
        }

        public final void paint(final Graphics g) {
            final int originalColor = g.getColor();
            g.setColor(0xffffff);
            g.fillRect(18, 80, 140, 56);
            g.setColor(4392963);
            g.drawRect(18, 80, 140, 56);
            g.drawString("\u8bf7\u8f93\u5165\u60a8\u7684\u4f53\u91cd", 88, 88, Graphics.TOP | Graphics.HCENTER);
            if(weight > 0)
                g.drawString(new StringBuffer().append(weight).append("kg").toString(), 88, 110, Graphics.TOP | Graphics.HCENTER);
            g.setColor(originalColor);
        }

        public final boolean onKey(final int key) {
            // Digits are refused from 100 on, so 99 * 10 + 9 = 999 is the largest weight.
            if(key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 && weight < 100) {
                weight = weight * 10 + key - Canvas.KEY_NUM0;
                requestRepaint();
            }
            // Every key is consumed, so nothing reaches the view below while the popup is open.
            return true;
        }

        public final boolean onBackspace() {
            weight /= 10;
            requestRepaint();
            return true;
        }

        public final void onSelect() {
            AppData.setWeight(weight);
            // The popup is the top one, so closePopup removes this popup.
            CalorieView.this.closePopup();
        }

        /**
         * BaseView.onBack on the popup ends here, so the left soft key saves the weight as select
         * does.
         */
        public final boolean onFire() {
            onSelect();
            return true;
        }
    }
}
