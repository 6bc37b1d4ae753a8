/*
 * Lets the user enter gram amounts for foods grouped into categories and adds up their calories.
 * Page 0 shows five foods of the current category at a time: left and right change the category,
 * up and down move the row, and digit keys type the amount into grams, which is indexed by global
 * food index (category offset plus cursor). Fire on page 0 computes the total. Menu switches to
 * page 1, a list of foods with a non-zero amount built once by showSelected; there, menu clears
 * all amounts, and fire or back return to page 0. cursor and scrollOffset are shared by both pages
 * and reset whenever the page changes.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CalorieScreen extends BaseView {
    private int categoryIndex;
    /**
     * First visible row, relative to the category start on page 0 and to selectedIndexes on page
     * 1.
     */
    private int scrollOffset;
    /**
     * Selected row on the same basis as scrollOffset.
     */
    private int cursor;
    public int focus;
    public static int constCounter;
    public static final int FOCUS_ITEMS;
    public int page;
    /**
     * Indexes of foods with a non-zero amount, in ascending order; null while on page 0 after
     * showInput.
     */
    private int[] selectedIndexes;
    /**
     * Grams per food, shared by both pages and kept across category changes.
     */
    private int[] grams = new int[AppData.foodNames.length];
    private String resultText;

    static {
        constCounter = 0;
        // the first value is skipped, so FOCUS_ITEMS starts at 1
        constCounter++;
        FOCUS_ITEMS = constCounter++;
    }

    public CalorieScreen(final String label, final ViewHost host, final String backgroundPath) {
        super(label, host, backgroundPath);
        // New int arrays are already zero-filled in Java, so this loop only restates the starting
        // value.
        for(int i = 0; i < grams.length; i++)
            grams[i] = 0;
    }

    public final void paint(final Graphics g) {
        // Only pages 0 and 1 are drawn; any other page value paints nothing.
        switch(page) {
            case 0:
                drawFoodButtons(g);
                drawFoodList(g);
                drawSoftKeys(g);
                drawResult(g);
                break;
            case 1:
                drawSelectedList(g);
                drawSoftKeys(g);
                break;
        }
    }
    
    private void drawSoftKeys(final Graphics g) {
        final int originalColor = g.getColor();
        g.setColor(0xffffff);
        final Font originalFont = g.getFont();
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        int rightSoftKeyX = 172 - Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth("\u5e2e\u52a9") - 1;
        switch(page) {
            case 0:
                g.drawString("\u8ba1\u7b97", 4, 200, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u6e05\u5355", rightSoftKeyX, 200, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawString("\u8fd4\u56de", 4, 200, Graphics.TOP | Graphics.LEFT);
                g.drawString("\u91cd\u7f6e", rightSoftKeyX, 200, Graphics.TOP | Graphics.LEFT);
                break;
        }
        g.setFont(originalFont);
        g.setColor(originalColor);
    }
    
    /**
     * Returns to page 0 with the first category and the input prompt as result text; it does not
     * clear grams, so onMenu zeroes them before calling it.
     */
    public final void reset() {
        focus = FOCUS_ITEMS;
        categoryIndex = 0;
        scrollOffset = 0;
        cursor = 0;
        resultText = "\u7528\u6570\u5b57\u952e\u8f93\u5165\u98df\u7269\u514b\u6570";
        page = 0;
        backgroundPath = "/res/ui/calorie.png";
    }

    private void drawFoodButtons(final Graphics g) {
        try {
            // The button images and every category icon are loaded from resources on every paint;
            // a load failure ends the remaining buttons and is only printed.
            Image foodBall = Image.createImage("/res/ui/itemball.png");
            Image selBall = Image.createImage("/res/ui/selball.png");
            
            for(int i = 0; i < AppData.foodCategoryCount; i++) {
                // Buttons are 24 pixels apart from x=5, and the selection ball marks categoryIndex
                // only while focus is FOCUS_ITEMS.
                final int x = 5 + 24 * i;
                g.drawImage(focus == FOCUS_ITEMS && i == categoryIndex ? selBall : foodBall, x, 164, Graphics.LEFT | Graphics.TOP);
                g.drawImage(Image.createImage(AppData.foodImagePaths[i]), x + 5, 169, Graphics.LEFT | Graphics.TOP);
            }
        } catch(final IOException e) {
            System.out.print("Load Btn image error");
        }
    }

    private void drawFoodList(final Graphics g) {
        final Font itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        final int highlightHeight = itemFont.getHeight() + 4;
        // The fill buffer covers one row at full screen width; drawRGB uses getWidth() as
        // scanlength and draws width minus 20 pixels from x=10.
        final int[] clearBuf = new int[highlightHeight * getWidth()];
        // semi-transparent ARGB fill behind the selected row
        for(int i = 0; i < clearBuf.length; i++)
            clearBuf[i] = 1623470848;
        final int originalColor = g.getColor();
        g.setColor(4392963);
        final Font originalFont = g.getFont();
        g.setFont(itemFont);
        g.setColor(4392963);
        int y = 50;
        // Rows start at the category's first global index plus scrollOffset; the loop stops after
        // five rows or at the end of the whole food list.
        int id = AppData.foodCategoryOffsets[categoryIndex] + scrollOffset;
        for(int i = 0; i < 5 && id < AppData.foodNames.length; i++) {
            // The row at category start plus cursor gets the fill and a frame from just right of
            // its name to x=166.
            if(id == AppData.foodCategoryOffsets[categoryIndex] + cursor) {
                g.drawRGB(clearBuf, 0, getWidth(), 10, y - 2, getWidth() - 20,
                    highlightHeight, true);
                drawFrame(g, 10 + itemFont.stringWidth(AppData.foodNames[id]) + 10,
                    y - 2, 166 - (10 + itemFont.stringWidth(AppData.foodNames[id]) + 10) - 1, itemFont.getHeight() + 2);
            }
            g.drawString(AppData.foodNames[id], 10, y, Graphics.TOP | Graphics.LEFT);
            // A food with an amount shows it right-aligned to x=156; the selected food with no
            // amount shows a lone g as an input hint.
            if(grams[id] > 0) {
                final StringBuffer buffer = new StringBuffer(32);
                buffer.append(grams[id]);
                buffer.append("g");
                final int x = 156 - itemFont.stringWidth(buffer.toString());
                g.drawString(buffer.toString(), x, y, Graphics.TOP
                    | Graphics.LEFT);
            } else if(id == AppData.foodCategoryOffsets[categoryIndex] + cursor) {
                final int x = 156 - itemFont.stringWidth("g");
                g.drawString("g", x, y, Graphics.TOP
                    | Graphics.LEFT);
            }
            id++;
            y += 20;
        }
        final int titleX = (176 - itemFont.stringWidth(AppData.foodCategories[categoryIndex])) / 2;
        g.drawString(AppData.foodCategories[categoryIndex], titleX,
            190, Graphics.TOP | Graphics.LEFT);
        g.setFont(originalFont);
        g.setColor(originalColor);
        drawCategoryScrollBar(g);
    }
    
    private void drawSelectedList(final Graphics g) {
        final Font itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        final int highlightHeight = itemFont.getHeight() + 2;
        final int[] clearBuf = new int[highlightHeight * getWidth()];
        for(int i = 0; i < clearBuf.length; i++)
            clearBuf[i] = 1623470848;
        final int originalColor = g.getColor();
        g.setColor(4392963);
        final Font originalFont = g.getFont();
        g.setFont(itemFont);
        g.setColor(4392963);
        int y = 18;
        int id = scrollOffset;
        for(int i = 0; i < 8 && id < selectedIndexes.length; i++) {
            g.drawString(AppData.foodNames[selectedIndexes[id]], 10, y, Graphics.TOP | Graphics.LEFT);
            final StringBuffer buffer = new StringBuffer(32);
            buffer.append(grams[selectedIndexes[id]]);
            buffer.append("g");
            final int x = 166 - itemFont.stringWidth(buffer.toString());
            g.drawString(buffer.toString(), x, y, Graphics.TOP | Graphics.LEFT);
            id++;
            y += 21;
        }
        final int titleX = (176 - itemFont.stringWidth("\u98df\u7269\u6e05\u5355")) / 2;
        g.drawString("\u98df\u7269\u6e05\u5355", titleX, 196,
            Graphics.TOP | Graphics.LEFT);
        g.setFont(originalFont);
        g.setColor(originalColor);
        drawItemScrollBar(g);
    }
	
    private void drawCategoryScrollBar(final Graphics g) {
        // A category's size is the gap between consecutive offsets, so foodCategoryOffsets needs
        // one more entry than there are categories.
        final int count = AppData.foodCategoryOffsets[categoryIndex+1]-
            AppData.foodCategoryOffsets[categoryIndex];
        if(count <= 5) {
            return;
        }
        // track of 104 pixels, 5 rows visible
        final int thumbHeight = 520 / count;
        // E.g. with 13 foods the thumb is 520 / 13 = 40; scrollOffset 4 gives top 104 * 4 / 13 =
        // 32, and from scrollOffset 8 on the thumb is pinned at 104 - 40 = 64 so it reaches the
        // bottom.
        int top = 104 * scrollOffset / count;
        if(scrollOffset + 5 >= count)
            top = 104 - thumbHeight;
        ScrollBarPainter.drawScrollBar(g, 166, 47, top,
            104, thumbHeight);
    }

    private void drawItemScrollBar(final Graphics g) {
        final int count = selectedIndexes.length;
        final int visibleCount = count < 8 ? count : 8;
        // With eight or fewer items visibleCount equals count, so no bar is drawn.
        if(count <= visibleCount) {
            return;
        }
        // E.g. with 20 items the thumb is 169 * 8 / 20 = 67, and from scrollOffset 12 on its top
        // is pinned at 169 - 67 = 102.
        final int thumbHeight = 169 * visibleCount / count;
        int top = 169 * scrollOffset / count;
        if(scrollOffset + 8 >= count)
            top = 169 - thumbHeight;
        ScrollBarPainter.drawScrollBar(g, 166, 16, top,
            169, thumbHeight);
    }

    private void drawResult(final Graphics g) {
        if(resultText==null) {
            return;
        }
        final int originalColor = g.getColor();
        g.setColor(0xffffff);
        final Font originalFont = g.getFont();
        final Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(textFont);
        final int titleX = (176 - textFont.stringWidth(resultText)) / 2;
        g.drawString(resultText, titleX, 20, Graphics.TOP | Graphics.LEFT);
        g.setFont(originalFont);
        g.setColor(originalColor);
    }

    /**
     * Category changes wrap in both directions and put the cursor and scroll back on the
     * category's first food.
     */
    private void nextCategory() {
        categoryIndex = ++categoryIndex%AppData.foodCategoryCount;
        scrollOffset = 0;
        cursor = 0;
        requestRepaint();
    }

    private void previousCategory() {
        categoryIndex = --categoryIndex >= 0 ? categoryIndex : AppData.foodCategoryCount - 1;
        scrollOffset = 0;
        cursor = 0;
        requestRepaint();
    }

    private void moveDown() {
        switch(page) {
            case 0:
                // At the category's last food the cursor wraps to the first; otherwise it advances
                // and scrolls by one when it passes the fifth visible row.
                if(cursor >= AppData.foodCategoryOffsets[categoryIndex+1]-
                    AppData.foodCategoryOffsets[categoryIndex] - 1) {
                    scrollOffset = 0;
                    cursor = 0;
                    requestRepaint();
                    return;
                } else {
                    cursor++;
                    if(cursor >= scrollOffset+5)
                        scrollOffset++;
                }
                break;
            case 1:
                // On page 1 with an empty list nothing moves and nothing is repainted.
                if(selectedIndexes != null && selectedIndexes.length>0) {
                    final int vis = selectedIndexes.length < 8 ? 
                        selectedIndexes.length : 8;
                    if(cursor >= selectedIndexes.length-1) {
                        scrollOffset = 0;
                        // Wrapping on page 1 puts the cursor on the last visible row, not on row
                        // 0.
                        cursor = vis - 1;
                        requestRepaint();
                        return;
                    } else {
                        cursor++;
                        if(cursor >= scrollOffset+vis)
                            scrollOffset++;
                    }
                    break;
                }
                return;
        }
        requestRepaint();
    }

    private void moveUp() {
        switch(page) {
            case 0:
                if(cursor <= 0) {
                    // From the first food, moving up jumps to the last one and scrolls so that it
                    // is the fifth visible row; e.g. 13 foods give cursor 12 and scrollOffset 8.
                    cursor = AppData.foodCategoryOffsets[categoryIndex+1]-
                        AppData.foodCategoryOffsets[categoryIndex]-1;
                    scrollOffset = cursor-5+1;
                    requestRepaint();
                    return;
                } else {
                    cursor--;
                    if(cursor < scrollOffset)
                        scrollOffset=cursor;
                }
                break;
            case 1:
                if(selectedIndexes != null && selectedIndexes.length>0) {
                    final int vis = selectedIndexes.length < 8 ? 
                        selectedIndexes.length : 8;
                    // Page 1 scrolls the window up by one, wraps to the last window, and keeps the
                    // cursor on the window's bottom row; e.g. 20 items from scrollOffset 0 go to
                    // 12 with cursor 19.
                    scrollOffset--;
                    if(scrollOffset<0)
                        scrollOffset = selectedIndexes.length-vis;
                    cursor = scrollOffset+vis-1;
                    break;
                }
                return;
        }
        requestRepaint();
    }

    public final void keyUp() {
        moveUp();
    }

    public final void keyDown() {
        moveDown();
    }

    public final void keyLeft() {
        previousCategory();
    }

    public final void keyRight() {
        nextCategory();
    }

    public final boolean onFire() {
        if(popups!=null && popups.size()>0) {
            return topPopup().onFire();
        }
        // Fire computes the total on page 0 and returns to the input page on page 1.
        switch(page) {
            case 0:
                computeTotal();
                break;
            case 1:
                showInput();
                break;
        }
        return true;
    }

    public final boolean onMenu() {
        if(popups!=null && popups.size()>0) {
            return topPopup().onMenu();
        }
        switch(page) {
            case 0:
                showSelected();
                break;
            case 1:
                // Menu on page 1 zeroes every amount, and reset then returns to page 0.
                for(int i = 0; i < grams.length; i++)
                    grams[i] = 0;
                reset();
                requestRepaint();
                break;
        }
        return true;
    }

    public final void onSelect() {
    }

    public final boolean onKey(final int key) {
        if(popups!=null && popups.size()>0) {
            return topPopup().onKey(key);
        }
        // Digits are used only on page 0, and false is returned even when a digit was taken.
        if(key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
            final int keyIndex = key - Canvas.KEY_NUM0;
            switch(page) {
                case 0:
                    appendDigit(keyIndex);
                  break;
            }
        }
        return false;
    }
	
    private void appendDigit(final int digit) {
        final int id = AppData.foodCategoryOffsets[categoryIndex] + cursor;
        // Appending stops once the amount reaches 1000, so it holds at most four digits, e.g. 999
        // then 9 gives 9999.
        if(grams[id] >= 1000)
            return;
        grams[id] = grams[id] * 10 + digit;
        // Any edit clears the result text, so no total is ever shown for changed amounts.
        clearResult();
    }
	
    public final boolean onBack() {
        // Back on page 1 returns to the input page; on page 0 it is left to the caller.
        if(super.onBack())
            return true;
        switch(page) {
            case 1:
                showInput();
                return true;
        }
        return false;
    }
	
    public final boolean onBackspace() {
        // Backspace always reports handled, even on page 1 where it changes nothing.
        if(super.onBackspace()) {
            return true;
        }
        switch(page) {
            case 0:
                final int id = AppData.foodCategoryOffsets[categoryIndex] + cursor;
                grams[id] = grams[id]/10;
                clearResult();
                break;
        }
        return true;
    }

    private void clearResult() {
        resultText = null;
        requestRepaint();
    }

    private void computeTotal() {
        resultText = null;
        int total = 0;
        // Sums each food's grams times its AppData.foodCalories value, e.g. 150 g of a food whose
        // value is 52 adds 7800, shown as 78.
        for(int i = 0; i < grams.length; i++)
            total += grams[i] * AppData.foodCalories[i];
        final StringBuffer buffer = new StringBuffer(64);
        // A zero total brings back the input prompt; a total below 100 or above 100000000 shows a
        // fixed message instead of a number.
        if(total == 0) buffer.append("\u7528\u6570\u5b57\u952e\u8f93\u5165\u98df\u7269\u514b\u6570");
        else if(total < 100) buffer.append("\u4e0d\u8db31\u5343\u5361");
        else if(total > 100000000) buffer.append("\u8d85\u8fc71000000\u5343\u5361");
        else {
            buffer.append("\u8ba1\u7b97\u7ed3\u679c\uff1a");
            // the sum is shown divided by 100
            buffer.append(total/100);
            buffer.append("\u5343\u5361");
        }
        resultText = buffer.toString();
        requestRepaint();
    }

    /**
     * The first pass counts non-zero amounts to size the array and the second fills it in food
     * order. The cursor starts on the last visible row, so an empty list gives cursor -1.
     */
    private void showSelected() {
        int count = 0;
        for(int i = 0;i < grams.length; i++)
            if(grams[i] > 0) ++count;
        selectedIndexes = new int[count];
        int id = 0;
        for(int i = 0; i < grams.length; i++)
            if(grams[i]>0) selectedIndexes[id++] = i;
        scrollOffset = 0;
        cursor = (selectedIndexes.length < 8 ? 
            selectedIndexes.length : 8) - 1;
        page = 1;
        backgroundPath = "/res/ui/list.png";
        requestRepaint();
    }

    /**
     * Drops the list and returns to page 0 at the first row, keeping categoryIndex and every
     * amount.
     */
    private void showInput() {
        selectedIndexes = null;
        page = 0;
        cursor = 0;
        scrollOffset = 0;
        backgroundPath = "/res/ui/calorie.png";
        requestRepaint();
    }
    
    /**
     * Outlines the rectangle in a fixed colour and restores the caller's colour afterwards.
     */
    static void drawFrame(final Graphics g, final int x, final int y, final int w, final int h) {
        final int originalColor = g.getColor();
        g.setColor(16762219);
        g.drawRect(x, y, w, h);
        g.setColor(originalColor);
    }
}
