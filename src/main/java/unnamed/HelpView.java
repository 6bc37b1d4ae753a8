/*
 * Draws the scrolling help screen. It shows a centered title, then as many text lines as fit,
 * starting at topIndex, followed by a proportional scrollbar and labels for the two soft keys. The
 * soft keys first go to the parent's handling; otherwise left returns to the previous screen and
 * right exits.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 帮助视图模板
 */
/**
 Help view template
 */
public final class HelpView extends ScrollableTextBox
{	
	public HelpView(String label, ViewHost viewHost, String backgroundImagePath)
	{
		super(label,viewHost, backgroundImagePath);
	}

	public final void drawTitle(Graphics g) 
	{
		if (label == null || label.length() == 0) 
		{
			return;
		}
		
		final int oldColor = g.getColor();
		final Font oldFont = g.getFont();

		g.setColor(0x23408d);
		// Centers the title vertically in the 18-pixel band; x = 88 is the middle of a
		// 176-pixel-wide screen.
		final int y = (18 - font.getHeight()) / 2;
		
		// Title centered
        g.setFont(font);
        g.setColor(titleColor);
        g.drawString(label, 88, y, Graphics.HCENTER | Graphics.TOP);
		
		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	/**
	 * Returns the number of lines shown per page, not a scroll limit: the height divided by the
	 * line height, minus two. For example, 220 / 16 - 2 = 11. It is 0 when there is no text.
	 */
	public final int getMaxScroll()
	{
		int maxLines=0;
		if (lines != null && lines.length>0)
		{
			final int h = font.getHeight();
			maxLines = getHeight() / h - 2;
		}
		
		return maxLines;
	}
	
	public final void paintView(Graphics g)
	{
		drawBackground(g);
		drawTitle(g);
		
		if (lines == null || lines.length<=0)
		{
			return;
		}
		
		final int h = font.getHeight();
		final int maxLines = getMaxScroll();

		// Starts the text one line height plus 4 pixels from the top, just under the title band.
		int y = 18+h-14;
		for (int i=this.topIndex; i<lines.length; i++)
		{
			g.drawString(lines[i], 10, y, Graphics.LEFT | Graphics.TOP);
			y += h;
			
			if (i-this.topIndex+1 >= maxLines)
			{
				break;
			}
		}
		
		drawScrollbar(g);
		drawSoftKeys(g);		
	}
	
	public final void drawScrollbar(Graphics g)
	{
		final int TRACK_H = 190;
		
		final int lineCount = lines.length;
		final int maxLines = getMaxScroll();
		if (lineCount <= maxLines)
		{
			return;
		}
		
		// Thumb size and position are scaled to a 190-pixel track. For 30 lines with 11 visible,
		// the thumb is 190*11/30 = 69 pixels; at topIndex 10 its top is at 63.
		final int thumbHeight = TRACK_H * maxLines / lineCount;
		int thumbY = TRACK_H * topIndex / lineCount;
		// Once the last page is in view, the thumb is pinned to the bottom so rounding never
		// leaves a gap. At topIndex 19 it sits at 190-69 = 121.
		if (topIndex + maxLines >= lineCount)
		{
			thumbY = TRACK_H - thumbHeight;
		}
		
		int barX = 171;
		ScrollBarPainter.drawScrollBar(g, barX, 18, thumbY, TRACK_H, thumbHeight);
	}
	
	private static void drawSoftKeys(Graphics g) 
	{
		int oldColor = g.getColor();
		g.setColor(0xffffff);
		final Font oldFont = g.getFont();
		
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		
		int y = 220 - Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() - 1;

		//key left
		g.drawString("返回", 4, y, Graphics.LEFT | Graphics.TOP);
		//key right
		g.drawString("退出", 172 - Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)
				.stringWidth("帮助") - 1, y, Graphics.LEFT | Graphics.TOP);
		
		g.setFont(oldFont);
		g.setColor(oldColor);
	}

	/**
	 * Bound to the left soft key by the hosting canvas, which is labelled back here.
	 */
	public final boolean onBack()
	{
		if (super.onBack()) 
		{
			return true;
		}
		
		triggerCommand("return");
		return true;
	}
	
	/**
	 * Bound to the right soft key, which is labelled exit on this screen.
	 */
	public final boolean onHelp()
	{
		if (super.onHelp()) 
		{
			return true;
		}
		
		triggerCommand("exit");
		return true;
	}
}
