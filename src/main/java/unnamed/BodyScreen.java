/*
 * A form that takes sex, age, height, weight and an activity level and turns them into a basal
 * rate and a daily calorie figure. selectedRow cycles over eight rows whose indexes come from
 * constCounter in declaration order, and the arrow keys move it. Digit keys and backspace edit the
 * numeric rows, and onSelect picks the radio rows. Each edit goes through persistSettings, which
 * writes the profile to AppData and drops the shown results, so results appear only after onFire
 * calls recalculate. paint draws the rows, the buttons, and then either the results or a one-shot
 * error message.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BodyScreen extends BaseView {
   public int selectedRow;
   /**
    * Each row constant's initializer increments this in textual order, so the rows get 0 to 7 and
    * the counter ends at 8, the row count that previousField and nextField wrap by.
    */
   public static int constCounter = 0;
   public static final int MALE_ROW = constCounter++;
   public static final int FEMALE_ROW = constCounter++;
   public static final int AGE_ROW = constCounter++;
   public static final int HEIGHT_ROW = constCounter++;
   public static final int WEIGHT_ROW = constCounter++;
   public static final int LEVEL_LOW = constCounter++;
   public static final int LEVEL_MID = constCounter++;
   public static final int LEVEL_HIGH = constCounter++;
   private boolean male;
   private int age;
   private int height;
   private int weight;
   /**
    * Holds one of the row constants LEVEL_LOW, LEVEL_MID or LEVEL_HIGH (5, 6 or 7), not a 0-based
    * level; recalculate subtracts LEVEL_LOW to get 0 to 2.
    */
   private int activity;
   private int baseRate;
   private int dailyCalories;
   private String basalRateText;
   private String dailyText;
   /**
    * Set by recalculate when a field is missing, and cleared by drawResult after it has been
    * painted once.
    */
   private String errorMessage;

   private int highlightColor = 16762219;

    public BodyScreen(final String label, final ViewHost host, final String backgroundPath) {
      super(label, host, backgroundPath);
    }

    /**
     * Reloads the profile stored in AppData and runs recalculate(true) at once, so a stored
     * profile with age, height and weight shows its results immediately, while an empty one shows
     * the age prompt with the cursor on the age row.
     */
    public final void reset() {
        selectedRow = MALE_ROW;
        male = AppData.isMale;
        age = AppData.age;
        height = AppData.height;
        weight = AppData.avoirdupois;
        activity = AppData.degree;
        // A stored level of 0 is taken as nothing saved; 0 is not a valid row constant here
        // because LEVEL_LOW is 5.
        if(activity == 0)
        	activity = LEVEL_LOW;
        baseRate = 0;
        dailyCalories = 0;
        errorMessage = null;
        basalRateText = null;
        dailyText = null;
        recalculate(true);
    }
    
    public final void paint(final Graphics g) {
        drawGenderRow(g);
        drawAgeRow(g);
        drawHeightRow(g);
        drawWeightRow(g);
        drawActivityRows(g);
        drawButtons(g);
        // The result text is drawn last, so it lies over the rows and buttons.
        drawResult(g);
    }
    
    private void drawResult(final Graphics g) {
        final int originalColor = g.getColor();
        g.setColor(0xffffff);
        final Font originalFont = g.getFont();
        final Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(textFont);
        // An error message takes precedence over results, and results are drawn only when both
        // text lines exist, since persistSettings clears both together.
        if(errorMessage==null) {
            if(basalRateText==null) {
                return;
            }
            if(dailyText==null) {
                return;
            }
            final int rateY = 12;
            final int dailyY = 28;
            g.drawString(basalRateText, 10, rateY, Graphics.TOP | Graphics.LEFT);
            g.drawString(dailyText, 10, dailyY, Graphics.TOP | Graphics.LEFT);
        } else {
            // Centres the message on a 176-pixel-wide layout; a message wider than that gets a
            // negative x.
            final int messageX = (176 - textFont.stringWidth(errorMessage)) / 2;
            final int messageY = 18;
            g.drawString(errorMessage, messageX, messageY, Graphics.TOP | Graphics.LEFT);
            // the prompt is shown only once
            errorMessage = null;
        }
        g.setFont(originalFont);
        g.setColor(originalColor);
    }
	
    private static void drawButtons(final Graphics g) {
        final int originalColor = g.getColor();
        g.setColor(0xffffff);
        final Font originalFont = g.getFont();
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        // Places the labels so that their bottom edge is one pixel above y=220.
        final int textTop = 220-Font.getFont(Font.FACE_SYSTEM,
            	Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight()-1;
        g.drawString("\u8ba1\u7b97", 4, textTop,
            Graphics.TOP | Graphics.LEFT);
        g.drawString("\u91cd\u7f6e", 172 - Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth("\u5e2e\u52a9")-1, textTop,
            Graphics.TOP | Graphics.LEFT);
        g.setFont(originalFont);
        g.setColor(originalColor);
    }
	
    private void drawHighlight(final Graphics g, final int x, final int y,
        final int w, final int h) {
        final int originalColor = g.getColor();
        g.setColor(highlightColor);
        g.drawRect(x, y, w, h);
        g.setColor(originalColor);
    }

    /**
     * The two gender boxes sit side by side on one line, and the radio mark shows the current sex
     * whichever row is selected.
     */
    private void drawGenderRow(final Graphics g) {
        if(selectedRow == MALE_ROW) {
            drawHighlight(g, 55, 57, 35, 18);
        } else if(selectedRow == FEMALE_ROW) {
            drawHighlight(g, 90, 57, 35, 18);
        }
        if(male) {
            CalorieDigits.drawRadio(g, 58, 61);
        } else {
            CalorieDigits.drawRadio(g, 95, 61);
        }
    }

    private void drawAgeRow(final Graphics g) {
        if(selectedRow == AGE_ROW)
            drawHighlight(g, 55, 78, 95, 16);
        // Zero means nothing has been entered, so the row stays blank instead of showing 0.
        if(age == 0) {
            return;
        }
        CalorieDigits.drawNumber(g, 108, 82, age);
    }

    private void drawHeightRow(final Graphics g) {
        if(selectedRow == HEIGHT_ROW) {
            drawHighlight(g, 55, 94, 95, 16);
        }
        if(height == 0) {
            return;
        }
        CalorieDigits.drawNumber(g, 108, 98, height);
    }

    private void drawWeightRow(final Graphics g) {
        if(selectedRow == WEIGHT_ROW) {
            drawHighlight(g, 55, 111, 95, 16);
        }
        if(weight == 0) {
            return;
        }
        CalorieDigits.drawNumber(g, 108, 115, weight);
    }
	
    /**
     * The highlight follows selectedRow while the radio mark follows activity, so moving over the
     * level rows does not change the choice until onSelect.
     */
    private void drawActivityRows(final Graphics g) {
        if(selectedRow == LEVEL_LOW)
            drawHighlight(g, 55, 130, 78, 16);
        else if(selectedRow == LEVEL_MID)
            drawHighlight(g, 55, 148, 78, 16);
        else if(selectedRow == LEVEL_HIGH)
            drawHighlight(g, 55, 163, 78, 16);
        if(activity == LEVEL_LOW)
            CalorieDigits.drawRadio(g, 58, 134);
        else if(activity == LEVEL_MID)
            CalorieDigits.drawRadio(g, 58, 152);
        else if(activity == LEVEL_HIGH)
            CalorieDigits.drawRadio(g, 58, 168);
    }

    /**
     * Up and left both move back, and down and right both move forward, over all eight rows
     * including the radio rows.
     */
    public final void keyUp() {
        previousField();
    }

    public final void keyDown() {
        nextField();
    }

    public final void keyLeft() {
        previousField();
    }

    public final void keyRight() {
        nextField();
    }

    /**
     * With a popup open the key goes to the topmost popup; otherwise it recalculates, which shows
     * either the results or a prompt for the first missing field.
     */
    public final boolean onFire() {
        if(popups!=null && popups.size()>0) {
            return topPopup().onFire();
        }
        recalculate(true);
        return true;
    }

    /**
     * Clears every field to its default and stores that empty profile in AppData without
     * recalculating, so neither a result nor a prompt shows until the next fire.
     */
    public final boolean onMenu() {
        if(popups!=null && popups.size()>0) {
            return topPopup().onMenu();
        }
        selectedRow=MALE_ROW;
        male = true;
        age = 0;
        height = 0;
        weight = 0;
        activity = LEVEL_LOW;
        baseRate = 0;
        dailyCalories = 0;
        errorMessage = null;
        basalRateText = null;
        dailyText = null;
        AppData.setProfile(male, age, height, weight, activity);
        requestRepaint();
        return true;
    }

    public final boolean onKey(final int key) {
        if(popups!=null && popups.size()>0) {
            return topPopup().onKey(key);
        }
        // Digits edit only the three numeric rows; on any other row false is returned and the key
        // is left to the caller.
        if(key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
            final int num = key - Canvas.KEY_NUM0;
            if(selectedRow == AGE_ROW) {
                appendAge(num);
                return true;
            } else if(selectedRow == HEIGHT_ROW) {
                appendHeight(num);
                return true;
            } else if(selectedRow == WEIGHT_ROW) {
                appendWeight(num);
                return true;
            }
        }
        return false;
    }
	
    public final boolean onBackspace() {
        // The base class gets backspace first, and if it consumes it no field changes.
        if(super.onBackspace()) {
            return true;
        }
        if(selectedRow == AGE_ROW) {
            // Integer division drops the last digit, e.g. 175 becomes 17 and 7 becomes 0, which
            // counts as empty.
            age /= 10;
        } else if(selectedRow == HEIGHT_ROW) {
            height /= 10;
        } else if(selectedRow == WEIGHT_ROW) {
            weight /= 10;
        } else {
            return false;
        }
        persistSettings();
        return true;
    }
    
    /**
     * Acts only when the choice actually changes; reselecting the current sex or level returns
     * without persisting anything.
     */
    public final void onSelect() {
        if(selectedRow == MALE_ROW) {
            if(male) {
                return;
            }
            persistSettings();
            male = true;
        } else if(selectedRow == FEMALE_ROW) {
            if(!male) {
                return;
            }
            persistSettings();
            male = false;
        } else if(selectedRow == LEVEL_LOW) {
            if(activity == LEVEL_LOW) {
                return;
            }
            activity = LEVEL_LOW;
        } else if(selectedRow == LEVEL_MID) {
            if(activity == LEVEL_MID) {
                return;
            }
            activity = LEVEL_MID;
        } else if(selectedRow == LEVEL_HIGH) {
        	if(activity == LEVEL_HIGH) {
                return;
            }
        	activity = LEVEL_HIGH;
        } else {
        	return;
        }
        persistSettings();
    }
	
    private void appendAge(final int num) {
        // A digit is appended only while the value is below 100, so at most three digits fit: 17
        // then 5 gives 175, and 99 then 9 gives 999.
        if(age < 100) {
            age = age * 10 + num;
            persistSettings();
        }
    }
	
    private void appendHeight(final int num) {
        if(height < 100) {
            height = height * 10 + num;
            persistSettings();
        }
    }
    
    private void appendWeight(final int num) {
        if(weight < 100) {
            weight = weight*10+num;
            persistSettings();
        }
    }

    private void previousField() {
        // Adding constCounter before the modulo keeps the result non-negative, so from row 0 it
        // wraps to row 7.
        selectedRow = (--selectedRow+constCounter)%constCounter;
        refresh();
    }
    
    private void nextField() {
        // From row 7 the modulo wraps back to row 0.
        selectedRow = ++selectedRow%constCounter;
        refresh();
    }
    
    private void refresh() {
        requestRepaint();
    }

    /**
     * Every edit clears both result lines, so results for old inputs never stay on screen.
     */
    private void persistSettings() {
        AppData.setProfile(male, age, height, weight, activity);
        basalRateText = null;
        dailyText = null;
        requestRepaint();
    }
    
    /**
     * Checks age, height and then weight, stopping at the first one that is not positive: it sets
     * a prompt and moves the cursor to that row. When all three are positive it builds both result
     * lines from the two formulas. With refreshView false any prompt is dropped at once instead of
     * being painted.
     */
    private void recalculate(final boolean refreshView) {
        if(age <= 0) {
            errorMessage = "\u8bf7\u8f93\u5165\u60a8\u7684\u5e74\u9f84";
            selectedRow = AGE_ROW;
        } else if(height <= 0) {
            errorMessage = "\u8bf7\u8f93\u5165\u60a8\u7684\u8eab\u9ad8";
            selectedRow = HEIGHT_ROW;
        } else if(weight <= 0) {
            errorMessage = "\u8bf7\u8f93\u5165\u60a8\u7684\u4f53\u91cd";
            selectedRow = WEIGHT_ROW;
        } else {
            baseRate = computeBaseRate(male, age, height, weight);
            // Subtracting LEVEL_LOW maps the low, mid and high rows to 0, 1 and 2.
            dailyCalories = computeDailyCalories(male, age, height, weight, activity - LEVEL_LOW);
            // One buffer serves both lines; setLength(0) empties it between them.
            final StringBuffer buffer = new StringBuffer(64);
            buffer.append("\u57fa\u672c\u4ee3\u8c22\u7387\uff1a");
            buffer.append(baseRate);
            buffer.append("\u5343\u5361");
            basalRateText = buffer.toString();
            buffer.setLength(0);
            buffer.append("\u65e5\u70ed\u91cf\u9700\u8981\uff1a");
            buffer.append(dailyCalories);
            buffer.append("\u5343\u5361");
            dailyText = buffer.toString();
        }
        if(refreshView) {
            requestRepaint();
        } else {
            errorMessage = null;
        }
    }
    
    // basal metabolic rate from weight, height and age, in integer arithmetic
    private static int computeBaseRate(final boolean isMale, final int age, final int height, final int weight) {
        // E.g. a man of 70 kg, 175 cm, 30 years: (9590 + 8750 - 2040 + 665) / 10 = 1696.
        if(isMale) {
            return (137*weight+50*height-
                68*age+665)/10;
        } else {
            // Here 655 is added after the division; e.g. a woman of 60 kg, 165 cm, 30 years: (5760
            // + 2970 - 1410) / 10 + 655 = 732 + 655 = 1387.
            return (96*weight+18*height-
                47*age)/10+655;
        }
    }

    // daily need: the rate scaled by (11 + activity level) / 10
    private static int computeDailyCalories(final boolean isMale, final int age, final int height, final int weight, final int activityLevel) {
        if(isMale) {
            // E.g. same man at level 0: (9590 + 8750 - 2040) * 11 / 10 = 17930, plus 665 * 11 / 10
            // = 731, total 18661 / 10 = 1866.
            return ((137*weight+50*height-
                68*age)*(11+activityLevel)/10+
                665*(11+activityLevel)/10)/10;
        } else {
            // E.g. the same woman at level 0: 7320 * 11 / 10 = 8052, 655 * 11 = 7205, so (8052 +
            // 7205) / 10 = 1525.
            return ((96*weight+18*height-
                47*age)*(11+activityLevel)/10+
                655*(11+activityLevel))/10;
        }
    }
}
