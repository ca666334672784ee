package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;

/**
 * Loads the menu's drifting track as LoadingScreen loads a level, and plays the menu music. Then
 * it opens the main menu, or (leaving a story level) the level selection of the world just played.
 */
public class LoadingMenuScreen extends LoadingScreen
{
	protected boolean m_bToMainMenu;

	public LoadingMenuScreen(boolean bToMainMenu)
	{
		m_bToMainMenu = bToMainMenu;

		// Menu mode with no game: no jetpack is left standing on the menu track.
		CGEngine.m_nCurrentMode = CGEngine.eGameMode_Menu;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		CGEngine.m_Jetpack = null;
		ApplicationData.setMainMenuMode();
	}

	protected void StartLoading()
	{
		// The menu music starts with the loading, so Load2's CheckMusic finds it playing.
		ApplicationData.PlayMusicMenu();
	}

	protected void EndLoading()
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
	}
}
