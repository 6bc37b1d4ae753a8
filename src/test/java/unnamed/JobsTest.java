/*
 * Plays each user job as key presses on one shared, running MIDlet and reads back the painted
 * strings through Phone. Every test first calls menu or open, which press Back until the bare menu
 * shows, so no test depends on where another left the screens. AppData values such as weight and
 * age do carry over between tests, which is why tests clear or reset their input before typing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * One test a job of shared/jobs.md, through the running MIDlet.
 */
public class JobsTest
{
	@Test
	public void startShowsTheSplashFramesThenTheMenu() throws Exception
	{
		// Runs the MIDlet only on the first call. firstScreen is whatever was current before the
		// menu, and splashMillis is the wait until the menu took the display.
		start();
		assertTrue(firstScreen instanceof SplashScreen);
		assertEquals(3, ((SplashScreen)firstScreen).frameIndex);
		assertTrue("splash took " + splashMillis + " ms", splashMillis >= 2500);
		String shown = menu(0);
		assertTrue(shown, shown.contains("健康计算器") && shown.contains("退出") && shown.contains("帮助"));
	}

	@Test
	public void menuStepsWithWrapAroundAndOpensTheCalculatorShown() throws Exception
	{
		menu(0);
		// RIGHT and DOWN step forward, LEFT and UP step back, and the third name wraps round to
		// the first.
		assertTrue(press(RIGHT).contains("运动计算器"));
		assertTrue(press(RIGHT).contains("热量计算器"));
		assertTrue(press(RIGHT).contains("健康计算器"));
		assertTrue(press(LEFT).contains("热量计算器"));
		assertTrue(press(UP).contains("运动计算器"));
		assertTrue(press(DOWN).contains("热量计算器"));
		assertTrue(press(SELECT).contains("用数字键输入食物克数"));
		assertTrue(MainScreen.mainMenu.currentSubView() instanceof CalorieScreen);
	}

	@Test
	public void helpScrollsGoesBackAndExits() throws Exception
	{
		menu(0);
		// The right soft key on the menu opens help, which begins with its title and the first
		// text.
		String shown = press(RIGHT_SOFT);
		assertTrue(shown, shown.startsWith("帮助\n" + AppData.helpTexts[0]) && shown.contains("返回"));
		shown = press(DOWN);
		assertFalse(shown.contains(AppData.helpTexts[0]));
		assertTrue(shown.contains(AppData.helpTexts[1]));
		assertTrue(press(UP).contains(AppData.helpTexts[0]));
		press(LEFT_SOFT);
		assertSame(MainScreen.mainMenu, MainScreen.instance.currentView());
		int before = exits;
		// Two right soft presses from the menu count exactly one exit.
		press(RIGHT_SOFT, RIGHT_SOFT);
		assertEquals(before + 1, exits);
	}

	@Test
	public void aboutShowsNameAndVersionUntilBack() throws Exception
	{
		menu(0);
		MainScreen.instance.triggerCommand("about");
		String shown = screen();
		assertTrue(shown, shown.contains(AppData.appInfo[0] + "\n" + AppData.appInfo[1]));
		press(BACK);
		assertSame(MainScreen.mainMenu, MainScreen.instance.currentView());
	}

	@Test
	public void bodyCalculatorAsksComputesSavesAndResets() throws Exception
	{
		open(0);
		// The right soft key clears the form, so the left soft key finds age empty and asks for
		// it.
		press(RIGHT_SOFT);
		assertTrue(press(LEFT_SOFT).contains("请输入您的年龄"));
		type("30");
		press(DOWN);
		type("175");
		press(DOWN);
		type("78");
		// CLEAR and then 0 turn the weight 78 into 70; the other presses set the level and sex
		// that the asserts after load expect.
		press(CLEAR, '0', DOWN, DOWN, SELECT, UP, UP, UP, UP, UP, SELECT);
		String shown = press(LEFT_SOFT);
		assertTrue(shown, shown.contains("基本代谢率：1501千卡\n日热量需要：1801千卡"));

		// Zeroing these fields first shows that load reads the values from the record stores.
		AppData.age = 0;
		AppData.avoirdupois = 0;
		AppData.load();
		assertEquals(30, AppData.age);
		assertEquals(175, AppData.height);
		assertEquals(70, AppData.avoirdupois);
		assertEquals(BodyScreen.LEVEL_MID, AppData.degree);
		assertFalse(AppData.isMale);
		// load closes the stores it read; an open one could not be deleted
		RecordStore.deleteRecordStore("Age");

		// The right soft key resets the form, which drops the result and zeroes age and weight.
		assertFalse(press(RIGHT_SOFT).contains("千卡"));
		assertEquals(0, AppData.age);
		assertEquals(0, AppData.avoirdupois);
	}

	@Test
	public void sportCalculatorAsksWeightThenSumsMinutes() throws Exception
	{
		String shown = open(1);
		assertTrue(shown, shown.contains("请输入您的体重"));
		// The popup opens holding the saved weight of up to three digits, so three CLEARs empty
		// it.
		press(CLEAR, CLEAR, CLEAR);
		assertTrue(type("60").contains("60kg"));
		assertFalse(press(SELECT).contains("请输入您的体重"));
		assertEquals(60, AppData.weight);
		// On page 0 the right soft key shows the list, and on the list it clears every entry, so
		// minutes left by earlier tests are gone.
		press(RIGHT_SOFT, RIGHT_SOFT);

		// With all minutes at zero the total is 0, and the prompt comes back.
		assertTrue(press(LEFT_SOFT).contains("用数字键输入运动分钟数"));
		type("30");
		// RIGHT moves to the next category, with its first row under the cursor.
		press(RIGHT);
		type("20");
		// 30 x 60 x 63 (骑马) + 20 x 60 x 200 (跳绳) = 353400 thousandths
		assertTrue(press(LEFT_SOFT).contains("计算结果：353千卡"));
		shown = press(RIGHT_SOFT);
		assertTrue(shown, shown.contains("骑马\n30分钟\n跳绳\n20分钟\n运动清单"));
		// Clearing on the list returns to input, so no minutes line is left; the next list shown
		// is empty.
		assertFalse(press(RIGHT_SOFT).contains("分钟\n"));
		assertFalse(press(RIGHT_SOFT).contains("骑马"));
		assertTrue(press(LEFT_SOFT).contains("计算"));
	}

	@Test
	public void foodCalculatorSumsGramsListsAndResets() throws Exception
	{
		open(2);
		// Lists and then clears, as in the sport calculator, to drop grams left by earlier tests.
		press(RIGHT_SOFT, RIGHT_SOFT);
		assertTrue(press(LEFT_SOFT).contains("用数字键输入食物克数"));
		type("200");
		press(RIGHT, DOWN);
		type("50");
		// 200 x 160 (米饭) + 50 x 40 (冬瓜) = 34000 hundredths
		assertTrue(press(LEFT_SOFT).contains("计算结果：340千卡"));
		String shown = press(RIGHT_SOFT);
		assertTrue(shown, shown.contains("米饭\n200g\n冬瓜\n50g\n食物清单"));
		// Going back to input keeps the grams, so the list still shows them.
		press(LEFT_SOFT);
		assertTrue(press(RIGHT_SOFT).contains("米饭"));
		press(RIGHT_SOFT, RIGHT_SOFT);
		assertFalse(screen().contains("米饭"));
	}

	@Test
	public void backKeyClosesCalculatorsAndHelpThenExitsFromTheMenu() throws Exception
	{
		for (int i = 0; i < 3; i++)
		{
			open(i);
			press(BACK);
			assertTrue(MainScreen.mainMenu.currentSubView() == null);
		}
		// Back closes the calculator together with its popup; reopening it shows the weight popup
		// again, one deep.
		open(1);
		press(BACK, SELECT);
		assertEquals(1, MainScreen.mainMenu.currentSubView().popups.size());
		press(BACK, RIGHT_SOFT, BACK);
		assertSame(MainScreen.mainMenu, MainScreen.instance.currentView());
		// help, about, help, about: Back retraces them, last first
		press(RIGHT_SOFT);
		MainScreen.instance.triggerCommand("about");
		MainScreen.instance.triggerCommand("help");
		MainScreen.instance.triggerCommand("about");
		press(BACK, BACK);
		assertSame(MainScreen.instance.aboutView, MainScreen.instance.currentView());
		press(BACK, BACK);
		assertSame(MainScreen.mainMenu, MainScreen.instance.currentView());
		// Back on the bare menu, with nothing left to close, ends the MIDlet.
		int before = exits;
		press(BACK);
		assertEquals(before + 1, exits);
	}

	@Test
	public void exitSoftKeyEndsTheMidlet() throws Exception
	{
		menu(0);
		int before = exits;
		press(LEFT_SOFT);
		assertEquals(before + 1, exits);
	}
}
