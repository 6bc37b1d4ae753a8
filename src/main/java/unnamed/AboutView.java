/*
 * Shows an about screen: the background and title, then a fixed set of text lines spaced evenly
 * below an 18-pixel title band, each centered across the width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 关于视图模板
 */
/**
 * About view template
 */
public final class AboutView extends BaseView
{	
	private static String[] aboutLines;
	
	public AboutView(String label, ViewHost viewHost, String backgroundImagePath, String[] lines)
	{
		super(label,viewHost,backgroundImagePath);
		aboutLines = lines;
	}
	
	public final void paintView(Graphics g) 
	{
		drawBackground(g);
		drawTitle(g);

		if (aboutLines == null || aboutLines.length <= 0)
		{
			return;
		}
		
		int x = getWidth() / 2;
		int y = 18 + (getHeight()-18) / 2;
		// Each line gets an equal share of the height minus 32, and spcH centers the font in that
		// share. With height 208, 4 lines and a 16-pixel font, y starts at 113, h is 44 and spcH
		// is 14, so the first line is drawn at 113-88+14 = 39.
		int h = (getHeight() - 32) / aboutLines.length;
		int spcH = (h - g.getFont().getHeight()) / 2;
		
		y = y - h * aboutLines.length / 2 + spcH;

		for (int i=0; i<aboutLines.length; i++)
		{
			g.drawString(aboutLines[i], x, y, Graphics.HCENTER | Graphics.TOP);
			y += h;
		}
	}
	
	/**
	 * Method called when the view is show
	 */
	public final void onShow() 
	{
		clearCommands();
		addCommandFor("return");
		addCommandFor("exit");
	}
}
