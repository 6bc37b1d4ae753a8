/*
 * Serves as the MIDlet entry point. The first startApp call runs a 3000 ms splash screen, with a
 * background image and the icon paths, and later calls show the main screen directly. Other
 * screens use its final methods to reach the display, open the main screen or exit.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AppData;
import unnamed.MainScreen;
import unnamed.SplashScreen;

public class BodyCalculator extends MIDlet
{
	private SplashScreen splashScreen = new SplashScreen(this, 3000L,
		"/res/flash/flashback.png", AppData.mainIconPaths);
    /**
     * Static, so the flag set on the first start stays set for later startApp calls, such as a
     * resume after pauseApp.
     */
    private static boolean started = false;

    public void startApp() throws MIDletStateChangeException
	{
		if (!started && splashScreen != null)
		{
			started = true;
			splashScreen.start();
		}
		else
			MainScreen.show(this);
	}

	public void destroyApp(boolean unconditional)
		throws MIDletStateChangeException
	{
	}

	public void pauseApp()
	{
	}

	public final void exitApp()
	{
		notifyDestroyed();
	}

	public final Display getDisplay()
	{
		return Display.getDisplay(this);
	}

	public final void openMainScreen()
	{
		MainScreen.show(this);
	}
}
