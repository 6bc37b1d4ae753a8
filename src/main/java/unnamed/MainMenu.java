/*
 * Runs the home screen, where one of three calculators is chosen. Arrow keys cycle selectedIndex
 * through 0 to 2, which changes the title, the large centered icon and which of three small icons
 * is highlighted. Selecting opens the matching calculator as a sub view, created once and then
 * reused. While a sub view is present, painting and both soft keys are handed to it instead of the
 * menu.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends BaseView 
{
	/**
	 * the wanted menu selected index
	 */
	private int selectedIndex = 0;
	
	/**
	 * Define some BaseView object
	 */
	private CalorieView calorieView;
	private CalorieScreen calorieDetailView;
	private BodyScreen bodyCalView;
	
	public MainMenu(String label, ViewHost viewHost) 
	{
		super(label,viewHost);
	}

	/**
	 * Method called when the view is show
	 */
	public final void onShow() 
	{
		clearCommands();
	}
	
	/**
	 * The paint method
	 */
	public final void paintView(Graphics g) 
	{
		// The sub view list is checked first, so a non-empty list covers the whole menu.
		if (subViews != null && subViews.size()>0)
		{
			currentSubView().paintView(g);
		}
		else 
		{
			drawBackground(g);
			drawTitle(g);
			drawMenuIcons(g);			
			drawSoftKeys(g);
		}
	}
	
	public final void drawBackground(Graphics g)
	{
		Image backImage = null;
		// 读取图像文件
		try
		{
			// The background image is read from the resource again on every paint.
			backImage = Image.createImage("/res/ui/mainback.png");
		}
		catch (IOException exception)
		{
			System.out.print("Load splah image error");
		}
		
		// 图象的表现坐标
		int x = (getWidth() - backImage.getWidth()) / 2;
		int y = (getHeight() - backImage.getHeight()) / 2;
		
		// Centers the image but clamps negative offsets to 0, so an image larger than the screen
		// is pinned to the top-left corner.
		g.drawImage(backImage, (x > 0 ? x : 0), (y > 0 ? y : 0), Graphics.LEFT | Graphics.TOP);
	}		
	
	/**
	 * Draw the title for corresponding calculator
	 * @param g
	 */
	public final void drawTitle(Graphics g)
	{
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font oldFont = g.getFont();
		int oldColor = g.getColor();

		g.setFont(font);
		g.setColor(0x430803);
		// Centers the name of the selected calculator within a 176-pixel width, 20 pixels from the
		// top.
		g.drawString(AppData.calculatorNames[selectedIndex], (176 - font.stringWidth(AppData.calculatorNames[selectedIndex]))/2, 20, Graphics.TOP | Graphics.LEFT);

		g.setColor(oldColor);
		g.setFont(oldFont);
	}
	
	/**
	 * Draw the Three Menu icons
	 * @param g
	 */
	private void drawMenuIcons(Graphics g)
	{
		// 读取图像文件
		try
		{
			// iconPaths holds three groups: 0 to 2 are the large icons, 3 to 5 the highlighted
			// small icons, and 6 to 8 the plain small icons, each indexed by calculator.
			Image image = Image.createImage(AppData.iconPaths[selectedIndex]);

			int x = (getWidth() - image.getWidth()) / 2;
			g.drawImage(image, (x > 0 ? x : 0), 60, Graphics.TOP | Graphics.LEFT);			
			
			//Draw the three icons
			for (int i=0; i<3; i++)
			{
				int iconX;
				switch (i)
				{
					case 0:	iconX = 26; break;
					case 1: iconX = 75; break;
					case 2: iconX = 129; break;
					default: return;
				}
				
				// Only the selected position uses the highlighted variant. For selectedIndex 1,
				// icon 0 uses path 6, icon 1 uses path 4 and icon 2 uses path 8.
				if (i==selectedIndex)
					image = Image.createImage(AppData.iconPaths[3+i]);
				else
					image = Image.createImage(AppData.iconPaths[6+i]);
				
				g.drawImage(image, iconX, 160, Graphics.LEFT | Graphics.TOP);	
			}
		}
		catch (IOException exception)
		{
			// A failed image load stops the rest of the icon drawing for this paint.
			System.out.print("Load splah image error");
		}
		
	}
	
	/**
	 * Draw Help and Exit Label in SoftKeys
	 * @param g
	 */
	private static void drawSoftKeys(Graphics g) 
	{
		int oldColor = g.getColor();
		g.setColor(0xffffff);
		
		Font oldFont = g.getFont();
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		
		int y = 220 - Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() - 1;
	
		// Labels the left soft key exit and the right one help, matching onBack and onHelp below.
		g.drawString("退出", 4, y, Graphics.LEFT | Graphics.TOP);
		g.drawString("帮助", 172 - Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)
				.stringWidth("帮助") - 1, y, Graphics.LEFT | Graphics.TOP);
		
		g.setFont(oldFont);
		g.setColor(oldColor);
	}
	
	/**
	 * Step Forward for one step
	 *
	 */
	private void stepForward()
	{
		// Wraps around the three entries, so 2 moves to 0.
		selectedIndex = (selectedIndex+1)%3;
		repaint2();
	}
	
	/**
	 * Step back for one step
	 *
	 */
	private void stepBack()
	{
		// Wraps the other way, so 0 moves to 2.
		selectedIndex = selectedIndex-1;
		if (selectedIndex<0)
		{
			selectedIndex = 2;
		}
		
		repaint2();
	}
	
	public final void keyUp()
	{
		stepBack();
	}
	
	public final void keyDown()
	{
		stepForward();
	}
	
	public final void keyLeft()
	{
		stepBack();		
	}
	public final void keyRight()
	{
		stepForward();
	}
	
	/**
	 * Activate the selected one
	 */
	public final void onSelect()
	{
		// The order must match AppData.calculatorNames and iconPaths: 0 opens the body view, 1 the
		// calorie view and 2 the calorie detail view.
		switch (selectedIndex)
		{
			case 0: openBodyCalView(); break;
			case 1: openCalorieView(); break;
			case 2: openCalorieDetailView(); break;
		}
	}
	
	/**
	 * Back operation
	 * 
	 * Exit operation.
	 */
	public final boolean onBack() 
	{
		if (subViews != null && subViews.size()>0)
		{
			// While a calculator is open, the left soft key is entirely up to that view, including
			// the returned flag.
			return currentSubView().onBack();
		}
		else //exit
		{
			triggerCommand("exit");
			return true;
		}
		
	}
	
	/**
	 * Help operation.
	 */
	public final boolean onHelp() 
	{
		if (subViews != null && subViews.size()>0)
		{
			return currentSubView().onHelp();
		}
		else //help
		{
			triggerCommand("help");
		}
		return true;
	}
	
	/**
	 * Each open method creates its view only once and registers it as a sub view. Later calls
	 * reuse the same instance.
	 */
	private void openCalorieView()
	{
		if (calorieView == null)
		{
			calorieView = new CalorieView("", this, "/res/ui/calorie.png");
			addSubView(calorieView);
		}
		
		showSubView(calorieView, true);
	}
	
	private void openCalorieDetailView()
	{
		if (calorieDetailView == null)
		{
			calorieDetailView = new CalorieScreen("", this, "/res/ui/calorie.png");
			addSubView(calorieDetailView);
		}
		
		showSubView(calorieDetailView, true);
	}
	
	private void openBodyCalView()
	{
		if (bodyCalView == null)
		{
			bodyCalView = new BodyScreen("", this, "/res/ui/bodycal.png");
			addSubView(bodyCalView);
		}
		
		showSubView(bodyCalView, true);
	}
}
