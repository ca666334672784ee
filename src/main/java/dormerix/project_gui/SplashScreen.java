package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

/**
 * Shows /menu/splash.png for about 2 seconds, or until a tap, then loads the menu.
 */
public class SplashScreen extends UIScreen
{
	protected boolean m_bClosing = false;

	public SplashScreen()
	{
		loadFromFile("/splash_view.lrs");
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 300);
	}

	// back is ignored; the splash closes by itself
	public void onBack()
	{
	}

	public void drawBackground()
	{
		// black letterbox around the splash image
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000L);
	}

	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);

		// The out animation starts once, so it can run to its end.
		if(lifeTime > 2000 && !m_bClosing)
		{
			m_bClosing = true;
			StartAnimationOut();
		}
		if(m_bClosing && !readyForClose && IsAnimationOutOver())
		{
			UIScreen.SetNextScreen(new LoadingMenuScreen(true));
			readyForClose = true;
		}
	}

	// a tap skips the remaining display time
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		lifeTime += 3000;
		return true;
	}
}
