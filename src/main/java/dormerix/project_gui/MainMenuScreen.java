package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Main menu over the drifting track: story, survival, shop, achievements, missions and options.
 * Back opens the exit popup.
 */
public class MainMenuScreen extends UIScreen
{
	public static final int ID_BUTTON_STORY			= 10;
	public static final int ID_BUTTON_SURVIVAL		= 20;
	public static final int ID_BUTTON_SHOP			= 30;
	public static final int ID_BUTTON_ACHIEVEMENTS	= 40;
	public static final int ID_BUTTON_MISSIONS		= 50;
	public static final int ID_BUTTON_OPTIONS		= 60;
	protected static final int ID_STATIC_TITLE		= 100;

	public MainMenuScreen()
	{
		loadFromFile("/mainmenu_view.lrs");

		findByID(ID_BUTTON_STORY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_SURVIVAL).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_SHOP).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_ACHIEVEMENTS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_MISSIONS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TITLE);
		st.setAlignment(3);
		st.setFontSize(50);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TITLE"));

		// Opened from a level (pause, menu, yes), it leaves play: the track drifts on with no game
		// and no jetpack on it.
		CGEngine.m_nCurrentMode = CGEngine.eGameMode_Menu;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		CGEngine.m_Jetpack = null;
		ApplicationData.setMainMenuMode();

		m_nModalScreen = 1;
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);
	}

	// The track shows through: no fill, only the layout's title and buttons.
	public void drawBackground()
	{
	}

	public void onBack()
	{
		UIScreen.SetNextScreen(new AbortAppScreen());
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
	}

	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
		if(nID == ID_BUTTON_SURVIVAL)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			CGEngine.m_nCurrentMode = CGEngine.eGameMode_Survival;
			// No parent: the game replaces the menu.
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
		}
		else if(nID == ID_BUTTON_STORY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			OpenChild(new SelectWorldScreen());
		}
		else if(nID == ID_BUTTON_SHOP)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			OpenChild(new ShopScreen());
		}
		else if(nID == ID_BUTTON_ACHIEVEMENTS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			OpenChild(new AchievementsScreen());
		}
		else if(nID == ID_BUTTON_MISSIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			OpenChild(new MissionsScreen());
		}
		else if(nID == ID_BUTTON_OPTIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			OpenChild(new OptionsScreen());
		}
		else
		{
			bResult = false;
		}
		return bResult;
	}

	// The child comes back to this menu when it closes.
	private void OpenChild(UIScreen child)
	{
		UIScreen.SetNextScreen(child);
		child.setParent(this);
		readyForClose = true;
	}
}
