/*
 * Checks the calculators' arithmetic and input limits by driving the same shared MIDlet through
 * Phone's key helpers. Each case opens its calculator fresh and resets the form before typing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.Test;

/**
 * The rules that the calculators rest on: formulas, digit limits, wrap-around and sums.
 */
public class RulesTest
{
	/**
	 * Fills the body form after a reset: age, height and weight in turn, then level DOWN presses
	 * into the activity rows. Returns the screen after the left soft key computes.
	 */
	private static String body(boolean male, String age, String height, String weight, int level) throws Exception
	{
		open(0);
		press(RIGHT_SOFT, DOWN);
		if (!male)
		{
			// The woman's cases press SELECT on the second row; the man's cases skip it.
			press(SELECT);
		}
		press(DOWN);
		type(age);
		press(DOWN);
		type(height);
		press(DOWN);
		type(weight);
		press(DOWN);
		// Each DOWN moves one row further into the activity levels, so level 0 selects the first.
		for (int i = 0; i < level; i++)
		{
			press(DOWN);
		}
		press(SELECT);
		return press(LEFT_SOFT);
	}

	/**
	 * The same man at levels 0 and 2 keeps a basal rate of 1696 but needs 1866 and 2205 a day.
	 */
	@Test
	public void bodyFormulasForManWomanAndActivityLevel() throws Exception
	{
		assertTrue(body(true, "30", "175", "70", 0).contains("基本代谢率：1696千卡\n日热量需要：1866千卡"));
		assertTrue(body(true, "30", "175", "70", 2).contains("基本代谢率：1696千卡\n日热量需要：2205千卡"));
		assertTrue(body(false, "25", "165", "60", 0).contains("基本代谢率：1410千卡\n日热量需要：1551千卡"));
	}

	/**
	 * A fourth digit is refused (1234 keeps 123), CLEAR drops the last digit, and computing with
	 * the height empty asks for it.
	 */
	@Test
	public void bodyNumbersTakeThreeDigitsAndAskForTheNextEmptyField() throws Exception
	{
		open(0);
		press(RIGHT_SOFT, DOWN, DOWN);
		type("1234");
		assertEquals(123, AppData.age);
		press(CLEAR);
		assertEquals(12, AppData.age);
		assertTrue(press(LEFT_SOFT).contains("请输入您的身高"));
	}

	@Test
	public void sportMinutesAndFoodGramsTakeFourDigits() throws Exception
	{
		open(1);
		press(SELECT, RIGHT_SOFT, RIGHT_SOFT);
		type("12345");
		assertTrue(press(RIGHT_SOFT).contains("1234分钟"));
		press(LEFT_SOFT, CLEAR);
		assertTrue(press(RIGHT_SOFT).contains("123分钟"));
		open(2);
		press(RIGHT_SOFT, RIGHT_SOFT);
		type("12345");
		assertTrue(press(RIGHT_SOFT).contains("1234g"));
	}

	@Test
	public void categoriesAndRowsWrapAround() throws Exception
	{
		open(2);
		assertTrue(press(LEFT).contains("点心饮料"));
		assertTrue(press(RIGHT).contains("主食"));
		press(RIGHT_SOFT, RIGHT_SOFT, UP, '5');
		assertTrue(press(RIGHT_SOFT).contains("黄豆\n5g"));
		open(1);
		press(SELECT, RIGHT_SOFT, RIGHT_SOFT);
		assertTrue(press(LEFT).contains("休闲"));
		assertTrue(press(RIGHT).contains("户外"));
		press(UP, '5');
		assertTrue(press(RIGHT_SOFT).contains("滑雪15km/h\n5分钟"));
	}

	@Test
	public void sportSumHoldsTheLargestInputsAndSaysWhenUnderOne() throws Exception
	{
		open(1);
		press(CLEAR, CLEAR, CLEAR);
		type("999");
		press(LEFT_SOFT, RIGHT_SOFT, RIGHT_SOFT, LEFT, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
		type("9999");
		// 9999 minutes x 999 kg x 352 (爬楼梯) = 3516128352 thousandths
		assertTrue(press(LEFT_SOFT).contains("计算结果：3516128千卡"));
		assertFalse(press(CLEAR).contains("计算结果"));

		press(BACK, SELECT);
		assertTrue(screen().contains("999kg"));
		press(CLEAR, CLEAR, SELECT, RIGHT_SOFT, RIGHT_SOFT, LEFT, '1');
		// 1 minute x 9 kg x 18 (休息) = 162 thousandths
		assertTrue(press(LEFT_SOFT).contains("不足1千卡"));
	}
}
