/*
 * Draws one static array of text lines, shared by all instances through setLines, centered on a
 * view starting at topIndex, with a scrollbar at the right edge. UP and DOWN keys move topIndex
 * and ask the main screen to redraw.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ScrollableTextBox extends BaseView
{
	public int topIndex = 0;
	public static String[] lines;

	public ScrollableTextBox(String label, ViewHost viewHost, String backgroundPath)
	{
		super(label, viewHost, backgroundPath);
	}

	public static void setLines(String[] text)
	{
		lines = text;
	}

	public int getMaxScroll()
	{
		// Rows that fit the view height less one for the title; e.g. height 160 and font height 16
		// give 9.
		return (lines != null && lines.length > 0) ?
			getHeight() / font.getHeight() - 1 : 0;
	}

	public void drawLines(Graphics g)
	{
		drawBackground(g);
		drawTitle(g);
		if (lines != null && lines.length > 0)
		{
			int fontHeight = font.getHeight();
			int cnt = this.getMaxScroll();
			int xPos = this.getWidth() >> 1;
			int yPos = fontHeight + 4;
			for (int i = this.topIndex; i < lines.length; i++)
			{
				g.drawString(lines[i], xPos, yPos, Graphics.HCENTER | Graphics.TOP);
				yPos += fontHeight;
				// Stops once getMaxScroll lines have been drawn from topIndex.
				if (i - this.topIndex + 1 >= cnt)
					break;
			}
			this.drawScrollbar(g);
		}
	}

	public void drawScrollbar(Graphics g)
	{
		int fontHeight = font.getHeight();
		int screenHeight = this.getHeight() - fontHeight;
		// thumb covers about 7 lines of the whole text
		int sbHeight = screenHeight * 7 / lines.length;
		int sbPos = fontHeight + screenHeight * this.topIndex / lines.length - sbHeight / 2;

		// Pins the thumb to the top at the first line and to the bottom when seven or fewer lines
		// remain from topIndex.
		if (this.topIndex == 0)
			sbPos = fontHeight;
		else if (lines.length - this.topIndex <= 7)
			sbPos = getHeight() - sbHeight;

		if (sbPos < fontHeight)
			sbPos = fontHeight;

		int prevColor = g.getColor();

		g.setColor(36, 58, 144);
		g.fillRect(this.getWidth() - 4, fontHeight,
			4, screenHeight);
		g.setColor(176, 189, 241);
		g.fillRect(this.getWidth() - 4 + 1, sbPos,
			2, sbHeight);

		g.setColor(prevColor);
	}

	public final boolean handleKey(int keyCode)
	{
		switch (keyCode)
		{
			case Canvas.UP:
				if (--this.topIndex < 0)
					topIndex = 0;
				MainScreen.refresh();
				return true;
			case Canvas.DOWN:
				// The step is undone once the visible window would pass the last line, so topIndex
				// stays at most lines.length minus getMaxScroll.
				if (++this.topIndex + this.getMaxScroll() > lines.length)
					this.topIndex--;
				MainScreen.refresh();
				return true;
			default:
				return false;
		}
	}

	public final void resetScroll()
	{
		this.topIndex = 0;
	}
}
