/*
 * A full-screen canvas that shows a splash image with a sequence of frame images over it, then
 * hands over to the main screen. start makes it current and launches a thread whose run repaints,
 * sleeps frameDelay and advances frameIndex until every frame has been shown. finish marks it
 * finished and calls openMainScreen on the calculator. frameDelay is duration split evenly across
 * the frames.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.BodyCalculator;

public final class SplashScreen extends Canvas implements Runnable {
    public BodyCalculator calculator = null;
    public long frameDelay = 0L; //ms
    public long duration = 0L; //ms
    public String splashPath = null;
    public String[] frames = null;
    public int frameIndex = 0;
    private boolean finished = true;

    public SplashScreen(BodyCalculator bodycalculator, long duration, String splashPath, String frames[]) {
        calculator = bodycalculator;
        this.duration = duration;
        this.splashPath = splashPath;
        this.frames = frames;
        if(this.frames != null && this.frames.length > 0)
            frameDelay = this.duration / this.frames.length;
    }

    public final void start() {
        setFullScreenMode(true);
        calculator.getDisplay().setCurrent(this);
        Thread thread = new Thread(this);
        // finished is cleared before the thread starts so the loop in run does not stop after its
        // first frame.
        finished = false;
        thread.start();
    }

    public final void paint(Graphics g) {
        drawSplash(g);
        drawFrame(g);
    }

    private void drawSplash(Graphics g) {
        if(splashPath == null)
            return;
        Image image = null;
		try{ 
           image = Image.createImage(splashPath);
        } catch (IOException exception) {
            System.out.print("Load splah image error");
        }
        // Centres the image, clamped to 0 on an axis where it is larger than the screen.
        int imageX = (getWidth() - image.getWidth()) / 2;
        int imageY = (getHeight() - image.getHeight()) / 2;
        g.drawImage(image, imageX > 0 ? imageX : 0, imageY > 0 ? imageY : 0, Graphics.LEFT | Graphics.TOP);
    }

    private void drawFrame(Graphics g) {
        // Skips drawing when frameIndex is out of range or the path is empty, as after run steps
        // past the last frame.
        if(frames == null || frames.length <= 0 || frameIndex < 0 || frameIndex >= frames.length || frames[frameIndex] == null || frames[frameIndex].length() == 0)
            return;
        Image image = null;
		try{ 
           image = Image.createImage(frames[frameIndex]);
        } catch (IOException exception) {
            System.out.print("Load splah image error");
        }
        int imageX = (getWidth() - image.getWidth()) / 2;
        int imageY = (getHeight() - image.getHeight()) / 2;
        g.drawImage(image, imageX > 0 ? imageX : 0, imageY > 0 ? imageY : 0, Graphics.LEFT | Graphics.TOP);
    }

    private void finish() {
        finished = true;
        calculator.openMainScreen();
    }

    /**
     * repaint only requests a paint, so each frame is drawn during the sleep that follows; an
     * interrupted sleep ends the splash early.
     */
    public final void run() {
        if(frames != null && frames.length > 0) {
            do {
                repaint();
                try {
                    Thread.sleep(frameDelay);
                } catch (Exception exception) {
                    finish();
                    return;
                }
                frameIndex++;
            } while(!finished && frameIndex < frames.length);
            finish();
        } else {
            // Without frames the main screen opens at once and duration is not used.
            finish();
        }
    }
}
