/*
 * Keeps a single canvas for the application and sets up its main menu, about view and help view.
 * show loads AppData and creates the instance on the first call only, then makes it current every
 * time. refresh only works after show has run.
 */
package unnamed;

import main.BodyCalculator;

public final class MainScreen extends BaseCanvas 
{
	/**
	 * Program instance
	 */
	public static MainScreen instance;
	
	/**
	 * Main Menu instance
	 */
	public static MainMenu mainMenu;
	/**
	 * init
	 * @param calculator
	 */
	public static final void show(BodyCalculator calculator)
	{
		if (instance == null) 
		{
			AppData.load();
			instance = new MainScreen(calculator);
		}
		calculator.getDisplay().setCurrent(instance);
	}
	
	/**
	 * Repaints the one MainScreen.
	 */
	public static final void refresh()
	{
		instance.repaint2();
	}
	
	private MainScreen(BodyCalculator calculator) 
	{
		super(calculator);
	}
	
	/**
	 *  Start view
	 */
	public final void onInit()
	{
		// Runs inside the BaseCanvas constructor. The menu is shown here with no history yet, so
		// returning from it exits.
		super.onInit();
		if (mainMenu == null) 
		{
			mainMenu = new MainMenu("主菜单", this);
			addView(mainMenu);
		}
		
		setFullScreenMode(true);
		
		showView(mainMenu);
	}

	/**
	 * About view template
	 */
	public final boolean canShowAbout()
	{
		// First, init Default image
		initAboutView(AppData.appInfo, "/res/ui/default.png");
		return true;
	}
	
	public final boolean canShowHelp()
	{
		if (super.helpView == null) 
		{
			// The help lines are set through a static setter on ScrollableTextBox rather than on
			// this instance.
			super.helpView = new HelpView("帮助", this, "/res/ui/default.png");
			ScrollableTextBox.setLines(AppData.helpTexts);
			addView(super.helpView);
		}
		
		// Every time help is opened it starts again from the first line.
		super.helpView.resetScroll();
		return true;
	}
}
