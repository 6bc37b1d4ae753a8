package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in MicroEmulator's Headless host, presses keys on its canvas, and
 * reads the strings it paints. Exits are counted and kept from ending the host.
 */
final class Phone extends Graphics
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5;
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8, BACK = -11;

	static int exits;
	static Displayable firstScreen;
	static long splashMillis;

	private final StringBuffer text = new StringBuffer();
	private int color;
	private Font font = Font.getDefaultFont();

	static synchronized void start() throws Exception
	{
		// The MIDlet starts once per JVM, so each test begins from the state the previous one
		// left.
		if (firstScreen != null)
		{
			return;
		}
		long begin = System.currentTimeMillis();
		Headless.main(new String[] {"--usesystemclassloader", "main.BodyCalculator"});
		Display display = null;
		// Polls every 10 ms and gives up after 20 s.
		while (display == null || display.getCurrent() != MainScreen.instance || MainScreen.instance == null)
		{
			assertTrue("the menu did not open", System.currentTimeMillis() - begin < 20000);
			if (display == null && MIDletBridge.getCurrentMIDlet() != null)
			{
				display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
			}
			if (firstScreen == null && display != null)
			{
				// The first screen seen is the one shown before the menu.
				firstScreen = display.getCurrent();
			}
			Thread.sleep(10);
		}
		splashMillis = System.currentTimeMillis() - begin;
		// An exit drops the MIDlet's context from the host; the tests' thread keeps it.
		MIDletBridge.setThreadMIDletContext(MIDletBridge.getMIDletContext());

		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		// notifyDestroyed is counted instead of forwarded, so an exit never stops the host.
		MIDletBridge.setMicroEmulator((MicroEmulator)Proxy.newProxyInstance(Phone.class.getClassLoader(),
			new Class[] {MicroEmulator.class}, new InvocationHandler()
			{
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
				{
					if (method.getName().equals("notifyDestroyed"))
					{
						exits++;
						return null;
					}
					// destroyMIDletContext is swallowed too; every other call goes to the real
					// emulator.
					return method.getName().equals("destroyMIDletContext") ? null : method.invoke(emulator, args);
				}
			}));
		// The tests paint after every key, as the phone's screen would; the host is shown a blank
		// canvas, so that its own repaints don't take the prompt that BodyScreen shows once.
		display.setCurrent(new Canvas()
		{
			protected void paint(Graphics g)
			{
			}
		});
	}

	/**
	 * The strings on the screen now, one a line.
	 */
	static String screen()
	{
		Phone g = new Phone();
		MainScreen.instance.paint(g);
		return g.text.toString();
	}

	/**
	 * Key codes, or '0'..'9'; the screen is painted after each, and the last one returned.
	 */
	static String press(int... keys)
	{
		String shown = screen();
		for (int i = 0; i < keys.length; i++)
		{
			MainScreen.instance.keyPressed(keys[i]);
			shown = screen();
		}
		return shown;
	}

	static String type(String digits)
	{
		int[] keys = new int[digits.length()];
		for (int i = 0; i < keys.length; i++)
		{
			// Characters '0' to '9' are 48 to 57, the MIDP codes KEY_NUM0 to KEY_NUM9.
			keys[i] = digits.charAt(i);
		}
		return press(keys);
	}

	/**
	 * Back to the bare menu, showing the calculator with the given index.
	 */
	static String menu(int calculator) throws Exception
	{
		start();
		// BACK is pressed only while off the bare menu, because BACK there would exit.
		while (MainScreen.instance.currentView() != MainScreen.mainMenu || MainScreen.mainMenu.currentSubView() != null)
		{
			press(BACK);
		}
		// This relies on the menu wrapping around; a name that never appears would loop forever.
		while (!screen().contains(AppData.calculatorNames[calculator]))
		{
			press(RIGHT);
		}
		return screen();
	}

	static String open(int calculator) throws Exception
	{
		menu(calculator);
		return press(SELECT);
	}

	public void drawString(String s, int x, int y, int anchor)
	{
		// Position and anchor are dropped, so the text order is the draw order.
		text.append(s).append('\n');
	}

	public void setColor(int rgb)
	{
		color = rgb;
	}

	public void setColor(int red, int green, int blue)
	{
		// (0x23, 0x40, 0x8d) packs to 0x23408d.
		color = (red << 16) | (green << 8) | blue;
	}

	public int getColor()
	{
		return color;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public Font getFont()
	{
		return font;
	}

	public void drawImage(Image img, int x, int y, int anchor)
	{
	}

	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor)
	{
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha)
	{
	}

	public void drawRect(int x, int y, int width, int height)
	{
	}

	public void fillRect(int x, int y, int width, int height)
	{
	}
}
