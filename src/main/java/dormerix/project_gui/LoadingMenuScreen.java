package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.MyGame;
import dormerix.system.Options;

/**
 * Loads the menu's drifting track, one loading step a frame, and plays the menu music. Then it
 * opens the main menu, or (leaving a story level) the level selection of the world just played.
 */
public class LoadingMenuScreen extends UIScreen
{
	protected static final int ID_STATIC_TEXT = 200;

	protected boolean m_bToMainMenu;
	protected boolean m_bStarted = false;

	public LoadingMenuScreen(boolean bToMainMenu)
	{
		m_bToMainMenu = bToMainMenu;
		loadFromFile("/loading_view.lrs");
		m_nModalScreen = 1;

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setAlignment(3);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));

		// Menu mode with no game: no jetpack is left standing on the menu track.
		CGEngine.m_nCurrentMode = CGEngine.eGameMode_Menu;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		CGEngine.m_Jetpack = null;
		ApplicationData.setMainMenuMode();
	}

	// back is ignored while loading
	public void onBack()
	{
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000L);
		MyGame game = (MyGame)ApplicationData.m_Game;
		LoadingScreen.DrawProgress(m_bStarted ? (float)game.m_nLoadingStepNr / LoadingScreen.LOADING_STEPS : 0);
	}

	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		if(readyForClose)
			return;

		MyGame game = (MyGame)ApplicationData.m_Game;
		if(!m_bStarted)
		{
			// The menu music starts with the loading, so Load2's CheckMusic finds it playing.
			ApplicationData.PlayMusicMenu();
			game.startLoading(LoadingScreen.LOADING_FILE);
			m_bStarted = true;
		}
		else if(game.m_nLoadingStepNr < LoadingScreen.LOADING_STEPS)
		{
			game.stepLoading(LoadingScreen.LOADING_FILE);
		}
		else
		{
			if(m_bToMainMenu)
			{
				UIScreen.SetNextScreen(new MainMenuScreen());
			}
			else
			{
				// Back from the level selection leads to the worlds, and from there to the menu.
				UIScreen.SetNextScreen(new SelectLevelScreen());
				UIScreen.GetNextScreen().setParent(new SelectWorldScreen());
			}
			readyForClose = true;
		}
	}
}
