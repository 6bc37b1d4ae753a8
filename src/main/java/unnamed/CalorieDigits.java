/*
 * Draws two bitmap resources: a whole radio image, and numbers made by cutting single digits out
 * of one strip image. Both images are loaded the first time they are needed and kept in static
 * fields for later calls.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CalorieDigits 
{
	private static Image radioImage;
	private static Image digitImage;
	
	/**
	 * Horizontal start of each digit in the strip; digit c spans from digitOffsets[c] to
	 * digitOffsets[c+1]. For example, digit 3 starts at 28 and is 36-28 = 8 pixels wide.
	 */
	private static final int[] digitOffsets = new int[]
	{
		1, 10, 19, 28, 36, 45, 54, 63, 71, 80, 89, 92
	};
	
	private static void loadRadioImage()
	{
		// 读取图像文件
		try
		{
			radioImage = Image.createImage("/res/ui/radio.png");
		}
		catch (IOException exception)
		{
			System.out.print("Load radio image error");
		}
	}
	
	private static void loadDigitImage()
	{
		// 读取图像文件
		try
		{
			digitImage = Image.createImage("/res/ui/digit.png");
		}
		catch (IOException exception)
		{
			System.out.print("Load digit image error");
		}
	}
	
	public static void drawRadio(Graphics g, int x, int y)
	{
		if (radioImage == null)
		{
			loadRadioImage();
		}
		
		g.drawRegion(radioImage, 0, 0, radioImage.getWidth(), radioImage.getHeight(), 0, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * x is the left edge of the lowest digit, and higher digits move leftward from there. For 42,
	 * '2' is drawn at x, then x drops by 19-10+1 = 10 and '4' is drawn there. A value of 0 draws a
	 * single '0'.
	 */
	public static void drawNumber(Graphics g, int x, int y, int number)
	{
		if (digitImage == null)
		{
			loadDigitImage();
		}
		
		int c;
		// Digits are drawn right to left, starting with the lowest one
		while (true)
		{
			
			c = number % 10;
			number /= 10;
			
			if (number <= 0)
			{
				g.drawRegion(digitImage, digitOffsets[c], 0, digitOffsets[c+1]-digitOffsets[c], 
						digitImage.getHeight(), 0, x, y, Graphics.TOP | Graphics.LEFT);
				
				break;
			}
			else
			{
				g.drawRegion(digitImage, digitOffsets[c], 0, digitOffsets[c+1]-digitOffsets[c], 
						digitImage.getHeight(), 0, x, y, Graphics.TOP | Graphics.LEFT);
				
				x -= (digitOffsets[c+1]-digitOffsets[c] + 1);
			}
		}
	}
}
